package com.callenia.baselibrary.event

/**
 * 查找未读会话
 */
data class EventInitUnReadConversation(
    val userId: String
)
