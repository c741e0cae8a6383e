/*
 * Sets up Mars Xlog logging inside the app's internal files directory, writing logs under zyxd/log
 * and cache under xlog, and turns console output off.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

/**
 * 用于初始化Xlog日志
 */

public class XLogUtil {
    public static void init(Context context) {
        String filePath = context.getFilesDir().getAbsolutePath();
        final String logPath = filePath + "/zyxd/log";
        final String cachePath = filePath + "/xlog";
        Log.setLogImp(new Xlog());
        Xlog.open(true, 2, 0, cachePath, logPath, "zyxd", "4663a5e7073807bbb90a447e3d59d642140f3fdc33f42078ba72462b8c2227b0");
        Log.setConsoleLogOpen(false);
    }
}
