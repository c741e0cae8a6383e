/*
 * Keeps at most one loading dialog. show closes any earlier dialog before creating one for the
 * activity, and close clears the reference before dismissing.
 */
package com.callenia.baselibrary.loading

import android.app.Activity

/**
 * 全局唯一的加载中弹框
 */
object MyLoadViewManager {

    private var loadView: MyLoadView? = null

    @JvmStatic
    fun getInstance(): MyLoadViewManager = this

    @JvmStatic
    fun hasCreated(): Boolean = loadView != null

    @JvmStatic
    fun show(activity: Activity?) {
        // Because the old dialog closes first, a rejected activity still leaves no dialog showing.
        close()
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        try {
            loadView = MyLoadView(activity).also { it.show() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun close() {
        val view = loadView ?: return
        // The field is cleared before dismiss, so hasCreated turns false even if dismiss throws.
        loadView = null
        try {
            if (view.isShowing) view.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
