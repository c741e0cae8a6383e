/*
 * Holds keyboard state in static fields: a shown flag, an optional `CallbackInt` listener, a
 * `Runnable` that may be pending on `ZyBaseAgent.HANDLER`, and a weak reference to an `EditText`.
 * `init` stores the display's pixel height in `CacheData`. `hideSoftInput` first notifies and
 * drops the listener and cancels the pending task. It then clears the text and hides the input
 * method only when the shown flag is set.
 */
package com.callenia.baselibrary.manager;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.lang.ref.WeakReference;

public abstract class SoftKeyBoardManager {

    private static boolean isShowKeyboard;
    private static Runnable keyBoardTask;
    private static CallbackInt keyboardCallback;
    private static WeakReference<EditText> editRef;

    //屏幕可视高度
    private static int screenVisibilityMaxHeight;

    public static void init(Activity activity) {
        // Finishing or null activities, and activities without a window, are skipped, so no height
        // is recorded for them.
        if (activity == null || activity.isFinishing())
            return;
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        screenVisibilityMaxHeight = CacheData.INSTANCE.getScreenVisibilityHeight();
        //获取手机屏幕的可视高度
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        window.findViewById(android.R.id.content);
        // The default display's pixel height is kept in memory and written back to `CacheData` for
        // later reads.
        screenVisibilityMaxHeight = metrics.heightPixels;
        CacheData.INSTANCE.setScreenVisibilityHeight(screenVisibilityMaxHeight);
    }

    public static void removeListener() {
        // The listener is told 0 before it is dropped, so it hears about the removal once.
        if (keyboardCallback != null) {
            keyboardCallback.onBack(0);
            keyboardCallback = null;
        }
        if (keyBoardTask != null) {
            // Removing the task from the handler stops it from running after the listener is gone.
            ZyBaseAgent.HANDLER.removeCallbacks(keyBoardTask);
            keyBoardTask = null;
            keyboardCallback = null;
        }
    }

    public static boolean isShowKeyboard() {
        return isShowKeyboard;
    }

    public static void setShowKeyboard(boolean showKeyboard) {
        isShowKeyboard = showKeyboard;
    }

    public static void hideSoftInput(Context context, EditText etRef) {
        try {
            if (keyboardCallback != null) {
                keyboardCallback.onBack(0);
                keyboardCallback = null;
            }
            EditText editText = etRef;
            // With no `EditText` passed in, the weakly referenced one is used. It may be null if
            // the view has been collected.
            if (editText == null && editRef != null) {
                editText = editRef.get();
            }
            // This runs even when no `EditText` is found, so the listener and the pending task are
            // always cleared. The listener was already nulled above, so it is not notified twice.
            removeListener();
            if (editText == null || context == null) {
                return;
            }
            // Nothing is cleared or hidden unless the keyboard is marked as shown (SoftKeyBoardHelper
            // marks it when it opens the keyboard and unmarks it when it closes).
            if (!isShowKeyboard) {
                return;
            }
            isShowKeyboard = false;
            // The field is emptied before the keyboard is hidden.
            editText.setText("");
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            LogUtil.logLogic("SoftKeyBoardManager_当前窗口可见高度,展示：");
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // The weak reference is dropped only after a successful hide. Paths that return early
            // keep it.
            if (editRef != null) {
                editRef.clear();
                editRef = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
