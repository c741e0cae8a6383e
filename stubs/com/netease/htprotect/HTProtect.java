// Stand-in for the NetEase Yidun anti-cheat SDK (com.netease.htprotect), a remote risk service: init
// completes (code 200) on the main thread, and a token request answers an empty token with a
// not-available code, which the app's server then judges.
package com.netease.htprotect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.result.AntiCheatResult;

public final class HTProtect {
    private HTProtect() {
    }

    public static void init(Context context, String appId, HTPCallback callback, HTProtectConfig config) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onReceive(AntiCheatResult.OK, "init ok"));
    }

    public static AntiCheatResult getToken(int timeout, String businessId) {
        return new AntiCheatResult(AntiCheatResult.NOT_AVAILABLE, "");
    }
}
