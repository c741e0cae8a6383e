/*
 * Shows or hides the soft keyboard for a given EditText through InputMethodManager. Both methods
 * return silently when the activity or the field is null.
 */
package zyxd.fish.live.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

/**
 * 描述：控制键盘显示或隐藏
 */

public class KeyboardHelper {

    // 隐藏键盘，关闭键盘
    public static void hideKeyBoard(Activity context, EditText editText) {
        if (context == null) {
            return;
        }

        if (editText == null) {
            return;
        }
        LogUtil.logLogic("KeyboardHelper--隐藏键盘--");
        // Hiding goes through the window token of the field's window.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    // 显示键盘,调起键盘, 通过EditText显示键盘
    public static void openKeyBoard(final Activity context, final EditText editText) {
        if (context == null) {
            return;
        }

        if (editText == null) {
            return;
        }
        LogUtil.logLogic("KeyboardHelper--调起键盘--");
        // The field is made focusable and given focus first, because showSoftInput targets the
        // focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        // The 200 ms delay gives the focus request time to settle before the keyboard is
        // requested. The cursor then moves to the end of the existing text, so "abc" puts the
        // selection at 3.
        ZyBaseAgent.HANDLER.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
            editText.setSelection(editText.getText().length());
        },200);
    }

}
