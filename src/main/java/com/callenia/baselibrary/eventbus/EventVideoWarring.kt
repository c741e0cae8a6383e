package com.callenia.baselibrary.eventbus

/**
 * 视频违规提醒
 */
data class EventVideoWarring(
    val warring: String
)
