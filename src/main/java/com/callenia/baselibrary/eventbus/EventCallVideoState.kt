package com.callenia.baselibrary.eventbus

/**
 * 通话状态
 */
data class EventCallVideoState(
    val code: Int
)
