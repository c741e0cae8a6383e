/*
 * Static facade that passes each tag and message unchanged to the TXCLog method of the same level:
 * error, warning, info or debug.
 */
package zyxd.garvirio.live.imlib.base;

import com.tencent.liteav.basic.log.TXCLog;

/**
 * Description: 日志
 */
public class TRTCLogger {

    public static void e(String tag, String msg) {
        TXCLog.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        TXCLog.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        TXCLog.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        TXCLog.d(tag, msg);
    }
}
