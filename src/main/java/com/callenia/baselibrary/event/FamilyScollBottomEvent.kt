package com.callenia.baselibrary.event

/**
 * 家族聊天滚动到底部
 */
data class FamilyScollBottomEvent(
    val msg: String
)
