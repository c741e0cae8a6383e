/*
 * Keyboard helpers for a call page's input: the resize mode, hiding the keyboard, and setting the
 * message list height in dp.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.callenia.baselibrary.utils.AppUtils

/**
 * 通话页输入框的软键盘和消息列表高度
 */
class SoftManager(private val activity: Activity? = null) {

    /**
     * 输入时页面随键盘调整
     */
    fun init(): SoftManager {
        // Without an activity this does nothing.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return this
    }

    fun hideKeyboard(view: View?) {
        view ?: return
        // Clearing focus first keeps the field from holding input focus after the keyboard hides.
        view.clearFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 键盘弹出、收起时改变消息列表的高度（dp）
     */
    fun dynamicChangeListViewH(heightDp: Int, view: View?) {
        view ?: return
        val params = view.layoutParams ?: return
        // The height is converted from dp with AppUtils.dip2px, and assigning the params back
        // makes the view lay out again.
        params.height = AppUtils.dip2px(heightDp.toFloat())
        view.layoutParams = params
    }
}
