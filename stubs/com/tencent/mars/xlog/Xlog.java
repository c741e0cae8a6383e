// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Xlog), whose native appender no registry
// serves. It writes plain-text lines, with no native code, compression or encryption, to
// <logDir>/<prefix>_<yyyyMMdd>.xlog, one file a day as xlog names them. Lines below the level given
// to open are dropped; cacheDir, mode and pubkey are taken and not used.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log.setLogImp sends lines here. open only records the level, folder and prefix; write opens the
 * day's file on the first line and reopens it when the date changes.
 */
public class Xlog implements Log.LogImp {

    public static final int LEVEL_INFO = 2;

    private static String logDir;
    private static String namePrefix;
    private static int level = LEVEL_INFO;
    private static boolean consoleOpen = true;
    private static String fileDay;
    private static Writer writer;

    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir,
                                         String logDir, String nameprefix, String pubkey) {
        Xlog.level = level;
        Xlog.logDir = logDir;
        Xlog.namePrefix = nameprefix;
    }

    @Override
    public void logI(String tag, String log) {
        if (level > LEVEL_INFO) {
            return;
        }
        if (consoleOpen) {
            android.util.Log.i(tag, String.valueOf(log));
        }
        write("I", tag, log);
    }

    private static synchronized void write(String levelName, String tag, String log) {
        if (logDir == null) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        try {
            if (writer == null || !day.equals(fileDay)) {
                closeWriter();
                File dir = new File(logDir);
                dir.mkdirs();
                writer = new FileWriter(new File(dir, namePrefix + "_" + day + ".xlog"), true);
                fileDay = day;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
            writer.write("[" + levelName + "][" + time + "][" + tag + "] " + log + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * isSync is ignored, so the flush always runs at once on the calling thread.
     */
    @Override
    public void appenderFlush(boolean isSync) {
        synchronized (Xlog.class) {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            closeWriter();
            // With logDir cleared, write drops file output until open runs again, while console
            // output goes on.
            logDir = null;
        }
    }

    @Override
    public void setConsoleLogOpen(boolean isOpen) {
        consoleOpen = isOpen;
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            writer = null;
            fileDay = null;
        }
    }
}
