/*
 * Shows and hides the soft keyboard for an EditText, and estimates the keyboard height by polling
 * the window's visible frame. showSoftInput focuses the field, opens the input method and calls
 * addListener, which posts a task on ZyBaseAgent.HANDLER that reposts itself every 200 ms. Each
 * run subtracts the visible height from the display height stored by init and passes the result to
 * keyboardCallback. hideSoftInput closes the input method and calls removeListener, which stops
 * the polling and sends 0. All state is static, so one field and one listener are tracked at a
 * time.
 */
package com.garvirio.baselibrary.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garvirio.baselibrary.callback.CallbackInt;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.CacheData;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import java.lang.ref.WeakReference;

public class SoftKeyBoardManager
{
    private static final String TAG = "SoftKeyBoardManager_";

    private static Runnable keyBoardTask;

    /**
     * visibleHeight and keyboardHeight keep their values between listeners; removeListener does
     * not reset keyboardHeight.
     */
    private static int visibleHeight, keyboardHeight, lastHeight;

    /**
     * Held weakly so the remembered field does not keep its view alive.
     */
    private static WeakReference<EditText> editRef;

    private static CallbackInt keyboardCallback;

    public static CallbackInt getKeyboardCallback()
    {
        return keyboardCallback;
    }

    public static void setKeyboardCallback(CallbackInt callback)
    {
        keyboardCallback = callback;
    }

    /**
     * screenVisibilityMaxHeight stays 0 until init runs, and addListener calls init in that case.
     */
    private static int maxHeight, screenVisibilityMaxHeight;

    public static void init(Activity activity)
    {
        if (activity == null || activity.isFinishing())
        {
            return;
        }

        if (activity.getWindow() == null)
        {
            return;
        }

        // The cached value is read and then replaced by the display's heightPixels, and the new
        // value is written back to CacheData.
        screenVisibilityMaxHeight = CacheData.INSTANCE.getScreenVisibilityHeight();
        WindowManager manager = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        activity.getWindow().findViewById(android.R.id.content);
        screenVisibilityMaxHeight = metrics.heightPixels;
        CacheData.INSTANCE.setScreenVisibilityHeight(screenVisibilityMaxHeight);
    }

    /**
     * obtain current screen visible content height(deduct status bar and virtual bar)
     */
    private static int getScreenVisibilityHeight(Activity act)
    {
        if (AppUtils.isPageFinish(act))
        {
            return 0;
        }

        Window w = act.getWindow();
        if (w == null)
        {
            return 0;
        }

        Rect rect = new Rect();
        View contentView = w.getDecorView();
        contentView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight;
        visibleHeight = rect.bottom;

        // Example with a frame from top 60 to bottom 1200: a virtual bar height of 80 gives
        // rect.height() of 1140, while a height of 0 or one above 100 keeps rect.bottom of 1200.
        // When isUsefulVirtualBar is true, rect.bottom is used.
        if (!AppUtils.isUsefulVirtualBar(act))
        {
            int vitalBarH = AppUtils.getVirtualBarHeigh(act);
            if (vitalBarH <= 100)
            {
                visibleHeight = rect.height();
            }

            if (vitalBarH == 0)
            {
                visibleHeight = rect.bottom;
            }

            LogUtil.logLogic(TAG + "当前窗口可见高度：" + rect.height() + "_"
                    + rect.bottom + "_viH:" + vitalBarH);
        }

        LogUtil.logLogic(TAG + "当前窗口可见高度：" + rect.height() + "_"
                + rect.bottom + "_");

        return visibleHeight;
    }

    public static void addListener(final Activity activity)
    {
        // removeListener also sends 0 to keyboardCallback and clears it, so a callback must be set
        // after addListener, and so after showSoftInput, to receive heights.
        removeListener();
        // The task holds the activity only weakly, and stops itself once the activity is gone or
        // finishing.
        final WeakReference<Activity> actRef = new WeakReference<>(activity);
        keyBoardTask = () -> {
            Activity act = actRef.get();
            if (act == null || AppUtils.isPageFinish(act))
            {
                removeListener();
                return;
            }
            visibleHeight = getScreenVisibilityHeight(act);
            int calHeight = screenVisibilityMaxHeight - visibleHeight;
            // Example with a screen height of 2000: a visible height of 1200 gives 800, which is
            // stored because keyboardHeight was 0. A later visible 1800 gives 200, below 800, so
            // keyboardHeight drops to 0. The poll after that, again at 200, stores 200.
            if (keyboardHeight == 0)
            {
                keyboardHeight = calHeight;
            }
            else if (calHeight < keyboardHeight)
            {
                keyboardHeight = 0;
            }
            else
            {
                keyboardHeight = calHeight;
            }
            LogUtil.logLogic(TAG + "当前窗口可见高度,screenH:" + screenVisibilityMaxHeight + "_" +
                    "visibleHeight:" + visibleHeight + "_软键盘高度" + keyboardHeight);
            // The task schedules itself again, so polling continues every 200 ms until
            // removeListener removes it.
            ZyBaseAgent.HANDLER.postDelayed(keyBoardTask, 200);
            if (keyboardCallback != null)
            {
                keyboardCallback.onBack(keyboardHeight);
            }
        };

        if (screenVisibilityMaxHeight == 0)
        {
            init(activity);
        }

        ZyBaseAgent.HANDLER.postDelayed(keyBoardTask, 200);
    }

    public static void removeListener()
    {
        // A set callback is told 0 before it is dropped, whether or not a polling task exists.
        if (keyboardCallback != null)
        {
            keyboardCallback.onBack(0);
            keyboardCallback = null;
        }

        if (keyBoardTask != null)
        {
            ZyBaseAgent.HANDLER.removeCallbacks(keyBoardTask);
            keyBoardTask = null;
            keyboardCallback = null;
        }
    }

    private static boolean isShowKeyboard;

    public static boolean isShowKeyboard()
    {
        return isShowKeyboard;
    }

    public static void hideSoftInput(Context context, EditText edittext)
    {
        try
        {
            // The callback is told 0 and cleared here. removeListener then still stops the
            // polling, even when no field is given or nothing is shown.
            if (keyboardCallback != null)
            {
                keyboardCallback.onBack(0);
                keyboardCallback = null;
            }

            if (edittext == null && editRef != null)
            {
                edittext = editRef.get();
            }

            removeListener();
            if (edittext == null || context == null)
            {
                return;
            }

            // Returns early unless showSoftInput ran since the last hide, so a repeated hide
            // neither clears the text nor calls the input method again.
            if (!isShowKeyboard)
            {
                return;
            }
            isShowKeyboard = false;
            // Hiding also empties the field's text.
            edittext.setText("");
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context
                    .INPUT_METHOD_SERVICE);

            LogUtil.logLogic(TAG + "当前窗口可见高度,展示：");
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

            if (editRef != null)
            {
                editRef.clear();
                editRef = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public static void showSoftInput(Activity activity, EditText editText)
    {
        if (editText == null || activity == null)
        {
            return;
        }

        try
        {
            // Any earlier field reference is replaced, so only the latest field is remembered for
            // a later hideSoftInput called with a null edittext.
            if (editRef != null)
            {
                editRef.clear();
                editRef = null;
            }
            editRef = new WeakReference<>(editText);
            isShowKeyboard = true;
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
            // Polling starts last, and doing so clears any keyboardCallback that was set
            // beforehand.
            addListener(activity);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
