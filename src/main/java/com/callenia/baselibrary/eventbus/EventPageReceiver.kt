package com.callenia.baselibrary.eventbus

/**
 * 页面消息
 */
data class EventPageReceiver(
    val eventBusName: EventBusName?,
    val msgLong: Long
)
