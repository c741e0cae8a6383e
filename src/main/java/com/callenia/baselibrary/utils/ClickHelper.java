/*
 * Throttles repeated clicks per calling method, telling the caller when a click should be ignored.
 */
package com.callenia.baselibrary.utils;

import android.text.TextUtils;

public class ClickHelper {

    private String clickMethodName = "";
    private long lastClickTime;

    /**
     * Returns true to block. Example with setTime 500: the first call at t=0 passes, t=300 is
     * blocked (300 < 500) and leaves lastClickTime unchanged, t=600 passes and restarts the
     * window.
     */
    public boolean forbidClick(long setTime) {

        String methodName = getClickMethodName();

        LogUtil.logLogic("xxx哈哈哈哈啦啦啦：" + methodName);

        if (!TextUtils.equals(methodName, clickMethodName)) {
            lastClickTime = 0;
            clickMethodName = methodName;
        }

        // Zero marks that no click is recorded for the current method, so a call from a different
        // method always passes.
        if (lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }

        long time = System.currentTimeMillis() - lastClickTime;

        if (time >= setTime) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        LogUtil.logLogic("xxx哈哈哈哈啦啦啦：yayaya");
        return true;
    }


    /**
     * Takes the method name at a fixed depth above this helper in the current stack; with fewer
     * than five frames the name is empty and is compared like any other.
     */
    private String getClickMethodName() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null || stackTrace.length < 5) {
            return "";
        }
        return stackTrace[4].getMethodName();
    }
}
