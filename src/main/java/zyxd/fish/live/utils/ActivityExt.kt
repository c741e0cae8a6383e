/*
 * Toast helpers for Kotlin callers; both overloads pass only the message to ToastUtil.showToast.
 */
package zyxd.fish.live.utils

import android.content.Context
import com.callenia.baselibrary.utils.ToastUtil

/**
 * 显示提示信息
 */
fun showToast(context: Context?, activity: Context?, message: String?) {
    ToastUtil.showToast(message)
}

fun showToast(context: Context?, message: String?) {
    ToastUtil.showToast(message)
}
