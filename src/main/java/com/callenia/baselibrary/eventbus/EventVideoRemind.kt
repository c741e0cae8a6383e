package com.callenia.baselibrary.eventbus

/**
 * 视频通话提醒
 */
data class EventVideoRemind(
    val userName: String
)
