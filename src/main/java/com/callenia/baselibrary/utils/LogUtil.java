/*
 * Thin wrapper over android.util.Log. Every method except reportLog passes through d, e or w,
 * which log only while isOpen is true. print, logLogic and logWendy send debug output under their
 * fixed tags, and their two-argument forms put the caller's tag in front of the message.
 */
package com.callenia.baselibrary.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志工具：print/logLogic/logWendy 各用一个固定标签，d/e/w 可带标签
 */
public class LogUtil {

    private static final String TAG = "LogUtil";
    private static final String TAG_PRINT = "print";
    private static final String TAG_LOGIC = "logLogic";
    private static final String TAG_WENDY = "logWendy";

    // 日志开关
    private static boolean isOpen = true;

    public static boolean state() {
        return isOpen;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isOpen) {
            // String.valueOf writes a null message as the text null instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isOpen) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (isOpen) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void print(String msg) {
        d(TAG_PRINT, msg);
    }

    public static void print(String tag, String msg) {
        // Example: print("Net", "ok") logs "Net ok" at debug level under the tag print.
        d(TAG_PRINT, tag + " " + msg);
    }

    public static void logLogic(String msg) {
        d(TAG_LOGIC, msg);
    }

    public static void logLogic(String tag, String msg) {
        d(TAG_LOGIC, tag + " " + msg);
    }

    public static void logWendy(String msg) {
        d(TAG_WENDY, msg);
    }

    /**
     * 需要留意的日志，不受开关影响
     */
    public static void reportLog(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * 把json格式化成便于阅读的文本，不是json时原样返回
     */
    public static String formatDataFromJson(String json) {
        if (json == null) {
            return "";
        }
        try {
            String text = json.trim();
            if (text.startsWith("{")) {
                // Indents by two spaces; text that only starts like JSON fails to parse, is
                // caught, and the original string, untrimmed, is returned.
                return new JSONObject(text).toString(2);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
