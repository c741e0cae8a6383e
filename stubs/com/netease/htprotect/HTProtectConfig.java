// Stand-in for the NetEase Yidun anti-cheat SDK (com.netease.htprotect): optional init settings.
package com.netease.htprotect;

public class HTProtectConfig {
}
