package com.callenia.baselibrary.dialog

/**
 * 渐变背景提示弹框的内容
 * @param isTwoBtn true 显示左右两个按钮，false 只显示左按钮
 */
data class CommonGradientTipsDialogConfig(
    val content: String? = "",
    val subContent: String? = "",
    val leftBtnText: String? = "",
    val rightBtnText: String? = "",
    val isTwoBtn: Boolean = false
)
