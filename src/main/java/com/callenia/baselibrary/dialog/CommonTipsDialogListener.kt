package com.callenia.baselibrary.dialog

/**
 * 通用提示弹框的按钮回调：isSureClick 为 true 点了确定，false 点了取消或关闭
 */
fun interface CommonTipsDialogListener {
    fun onClick(isSureClick: Boolean)
}
