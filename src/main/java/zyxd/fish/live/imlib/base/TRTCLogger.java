/*
 * Static helpers that forward each tag and message unchanged to the TXCLog method of the same
 * level: d, i, w or e.
 */
package zyxd.fish.live.imlib.base;

import com.tencent.liteav.basic.log.TXCLog;

public class TRTCLogger {
    public static void d(String tag, String message) {
        TXCLog.d(tag,message);
    }
    public static void i(String tag,String message) {
        TXCLog.i(tag,message);
    }

    public static void w(String tag,String message) {
        TXCLog.w(tag,message);
    }

    public static void e(String tag, String message) {
        TXCLog.e(tag,message);
    }
}
