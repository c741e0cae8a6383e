/*
 * Tracks whether the soft keyboard is open by watching layout changes on an activity's decor view
 * and comparing the visible frame height with the largest height recorded. addKeyboardListener
 * lazily builds one layout listener and registers it. Each layout pass goes through
 * updateKeyboardView, which turns a height drop into a margin and hands it to updateContentMargin.
 * updateContentMargin reports 1 (hidden) or 2 (shown) through the CallbackInt and updates
 * isShowKeyboard. removeKeyboardListener resets the recorded heights and unregisters the listener.
 * showSoftInput and hideSoftInput set the same flag directly when they drive the input method.
 */
package zyxd.fish.imnewlib.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;

/**
 * 聊天页面键盘的监听器，聊天页面的表情以及工具栏时根据键盘来判断的
 */
public class IMChatPageKeyboardHelper {

    private final String TAG = "IMChatPageKeyboardHelper";

    /**
     * Reference visible height with the keyboard closed; 0 means not yet recorded, and the next
     * changed layout pass stores its height here.
     */
    private int maxHeight = 0;
    /**
     * Last margin passed to updateContentMargin, stored even when it is below the status bar
     * threshold.
     */
    private int margin;
    // 记录上一次的高度
    private int lastHeight = 0;
    /**
     * Created at most once per registration and reused, so it captures the activity and callback
     * of the first addKeyboardListener call until it is cleared.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    private boolean isShowKeyboard;

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int height) {
        maxHeight = height;
    }

    public int getMargin() {
        return margin;
    }

    /**
     * Does nothing if the window is null; any exception from registration is printed and
     * swallowed.
     */
    public void addKeyboardListener(Activity activity, CallbackInt listener) {
        try {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }

            initKeyboardListener(activity, listener);
            window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void initKeyboardListener(Activity activity, CallbackInt listener) {
        if (keyboardListener != null) {
            return;
        }

        // The lambda keeps references to activity and listener until keyboardListener is cleared.
        keyboardListener = () -> updateKeyboardView(activity, listener);
    }

    /**
     * Runs on every global layout pass, so unchanged heights return early to avoid repeated
     * callbacks.
     */
    private void updateKeyboardView(Activity activity, CallbackInt listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // 检测键盘的高度
        Rect rect = new Rect();
        // 获取View可视区域的bottom
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int currentHeight = rect.height();

        // Layout passes often fire without a size change; skipping equal heights prevents
        // duplicate hidden or shown callbacks.
        if (currentHeight == lastHeight) {
            return;
        }

        lastHeight = currentHeight;
        LogUtil.d(TAG, "当前的软键盘的高度：" + currentHeight + "_" + maxHeight);

        // The first changed height becomes the reference and produces no callback; if the keyboard
        // is already open at that moment, the reference is the smaller height.
        if (maxHeight == 0) {
            maxHeight = currentHeight;
            LogUtil.d(TAG, "当前的软键盘的高度：maxHeight == 0");
        } else {
            int margin = 0;
            // Example: maxHeight 2000 and current 1200 give margin 800. A current height above
            // maxHeight gives a negative margin, which updateContentMargin treats as hidden.
            if (maxHeight != currentHeight) {
                margin = maxHeight - currentHeight;
                LogUtil.d(TAG, "当前的软键盘的高度,margin：" + margin + "_" + AppUtils.getStatusBarHeight());
            }
            updateContentMargin(activity, listener, margin);
        }
    }

    /**
     * Public, so callers can also push a margin directly; does nothing once the activity is
     * finishing.
     */
    public void updateContentMargin(Activity activity, CallbackInt listener, int newMargin) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        margin = newMargin;
        // 小于状态栏高度时视为键盘未弹出
        if ((newMargin < AppUtils.getStatusBarHeight() ? 0 : newMargin) == 0) {
            isShowKeyboard = false;
            LogUtil.print("当前的软键盘的高度 aa");
            if (listener != null) {
                // 1：键盘隐藏
                listener.onBack(1);
            }
        } else {
            isShowKeyboard = true;
            LogUtil.print("当前的软键盘的高度 bb");
            if (listener != null) {
                LogUtil.print("当前的软键盘的高度 cc");
                // 2：键盘弹出
                listener.onBack(2);
            }
        }
    }

    /**
     * 移除键盘的监听
     *
     * @param activity
     */
    public void removeKeyboardListener(Activity activity) {
        try {
            // 监听的高度清空
            maxHeight = 0;
            // Clearing lastHeight and maxHeight makes the next registration record a fresh
            // reference instead of skipping its first pass as unchanged.
            lastHeight = 0;
            if (keyboardListener == null) {
                return;
            }

            // Must be the same activity the listener was added to, or removal from this decor
            // view's observer has no matching listener.
            Window window = activity.getWindow();
            if (window == null) {
                keyboardListener = null;
                return;
            }

            isShowKeyboard = false;
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        keyboardListener = null;
    }

    /**
     * Only drops the reference and flag; the listener stays registered on the view tree unless
     * removeKeyboardListener is used.
     */
    public void recycle() {
        keyboardListener = null;
        isShowKeyboard = false;
    }

    public boolean isShowKeyboard() {
        return isShowKeyboard;
    }

    public void remove() {

    }

    public void release() {

    }

    /**
     * 隐藏键盘
     *
     * @param et
     */
    public void hideSoftInput(EditText et) {
        if (et == null) {
            return;
        }
        try {
            // The flag is set before the input method call, so it reads hidden even if the call
            // throws.
            isShowKeyboard = false;
            InputMethodManager imm = (InputMethodManager) KBaseAgent.Companion.getContext()
                    .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出键盘
     *
     * @param et
     */
    public void showSoftInput(EditText et) {
        if (et == null) {
            return;
        }
        try {
            isShowKeyboard = true;
            // The field must be focusable and focused before showSoftInput, since the input method
            // only opens for the focused view.
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            InputMethodManager imm = (InputMethodManager) KBaseAgent.Companion.getContext()
                    .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
