package com.callenia.baselibrary.event

/**
 * 快捷打招呼状态
 */
data class EventQuickHell(
    val isShow: Boolean
)
