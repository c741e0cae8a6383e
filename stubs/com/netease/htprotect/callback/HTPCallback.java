// Stand-in for the NetEase Yidun anti-cheat SDK (com.netease.htprotect): the result of init.
package com.netease.htprotect.callback;

public interface HTPCallback {
    void onReceive(int code, String msg);
}
