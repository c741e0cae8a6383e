package com.callenia.baselibrary.event

/**
 * 拨打方通话计时，每秒一次
 */
data class EventCallTime(
    val what: Int
)
