package com.callenia.baselibrary.event

/**
 * 接听方通话计时，每秒一次
 */
data class EventAnswerTime(
    val what: Int
)
