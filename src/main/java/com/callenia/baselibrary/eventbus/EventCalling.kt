package com.callenia.baselibrary.eventbus

/**
 * 通话操作类型
 */
data class EventCalling(
    var actionType: Int = 0
)
