// Stand-in for the NetEase Yidun anti-cheat SDK (com.netease.htprotect): a risk token and its code.
package com.netease.htprotect.result;

public class AntiCheatResult {
    public static final int OK = 200;
    public static final int NOT_AVAILABLE = -1;

    public int code;
    public String token;

    public AntiCheatResult(int code, String token) {
        this.code = code;
        this.token = token;
    }
}
