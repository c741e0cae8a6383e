/*
 * Sends error-level messages to LogUtil under the fixed IMNLog_ tag.
 */
package zyxd.fish.imnewlib.util;

import com.callenia.baselibrary.utils.LogUtil;

/**
 * IM 模块的日志
 */
public class IMNLog {

    private static final String TAG = "IMNLog_";

    public static void e(String msg) {
        LogUtil.e(TAG, msg);
    }
}
