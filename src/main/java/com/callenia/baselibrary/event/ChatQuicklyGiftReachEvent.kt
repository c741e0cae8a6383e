package com.callenia.baselibrary.event

/**
 * 快捷礼物到达
 */
data class ChatQuicklyGiftReachEvent(
    val updateEvent: String
)
