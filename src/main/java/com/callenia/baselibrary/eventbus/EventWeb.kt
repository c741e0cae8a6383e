package com.callenia.baselibrary.eventbus

/**
 * 网页事件，20 收益 21 邀请
 */
data class EventWeb(
    val code: Int
)
