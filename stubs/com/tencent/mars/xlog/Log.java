// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Log): the static logging front that hands
// each line to the implementation set by setLogImp (Xlog). Only the members the app calls.
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void logI(String tag, String log);

        void appenderFlush(boolean isSync);

        void appenderClose();

        void setConsoleLogOpen(boolean isOpen);
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        if (logImp != null) {
            logImp.setConsoleLogOpen(isOpen);
        }
    }

    public static void i(String tag, String msg) {
        if (logImp != null) {
            logImp.logI(tag, msg);
        }
    }

    public static void appenderFlush(boolean isSync) {
        if (logImp != null) {
            logImp.appenderFlush(isSync);
        }
    }

    public static void appenderClose() {
        if (logImp != null) {
            logImp.appenderClose();
        }
    }
}
