package com.daltavia.frame.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup

object StatusBarUtils {

    /**
     * For a bar drawn under a translucent status bar: its top padding, and a fixed height, grow by
     * the status bar's height, so its content starts below the status bar.
     */
    fun setTitleBarTranslucent(view: View) {
        val statusBarHeight = getStatusBarHeight(view.context)
        view.layoutParams?.let {
            if (it.height > 0) {
                it.height += statusBarHeight
                view.layoutParams = it
            }
        }
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    /**
     * Makes the view exactly as tall as the status bar.
     */
    fun setStatusBarHeight(view: View) {
        val params = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        params.height = getStatusBarHeight(view.context)
        view.layoutParams = params
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    private fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
