package com.callenia.baselibrary.dialog

/**
 * 通用提示弹框的内容
 * @param showBackImg 是否显示右上角关闭图标
 * @param backImgRes 关闭图标，0 用默认
 * @param cancelOnTouchOutside 点外面是否关闭
 * @param cancelable 返回键是否关闭
 * @param getDialogParam 内容下方的补充说明（逐条显示其值），空时不显示
 */
data class CommonTipsDialogConfig(
    val title: String? = "",
    val content: String? = "",
    val cancelText: String? = "取消",
    val sureText: String? = "确定",
    val showBackImg: Boolean = false,
    val backImgRes: Int = 0,
    val cancelOnTouchOutside: Boolean = true,
    val cancelable: Boolean = true,
    val getDialogParam: Map<String, String>? = null
)
