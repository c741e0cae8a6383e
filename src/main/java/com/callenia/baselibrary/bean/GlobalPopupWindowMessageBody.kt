package com.callenia.baselibrary.bean

/**
 * title: 标题文字
 * subTitle: 副标题文字
 * itemNum: 道具数量
 * buttonDesc: 按钮文字
 */
data class GlobalPopupWindowMessageBody(
    val title: String?,
    val subTitle: String?,
    val itemIcon: String?,
    val itemNum: String?,
    val buttonDesc: String?
)
