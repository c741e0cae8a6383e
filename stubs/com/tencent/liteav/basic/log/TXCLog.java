// Stand-in for Tencent's LiteAV logger (com.tencent.liteav.basic.log), whose served SDK is native
// code: writes to logcat.
package com.tencent.liteav.basic.log;

import android.util.Log;

public final class TXCLog {
    private TXCLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
