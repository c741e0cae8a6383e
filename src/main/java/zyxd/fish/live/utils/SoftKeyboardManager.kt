/*
 * Sets a page to resize for the keyboard and hides the keyboard on demand.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * 编辑页的软键盘：输入时调整页面，保存或取消时收起键盘
 */
class SoftKeyboardManager(private val activity: Activity) {

    fun init(): SoftKeyboardManager {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Returns itself so creation and init chain in one expression.
        return this
    }

    fun hideSoftInput(view: View?) {
        // With no view given, the focused view is used; with neither, nothing happens.
        val target = view ?: activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(target.windowToken, 0)
    }
}
