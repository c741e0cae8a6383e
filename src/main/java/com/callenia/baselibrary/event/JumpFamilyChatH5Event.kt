package com.callenia.baselibrary.event

/**
 * 家族聊天打开网页
 */
data class JumpFamilyChatH5Event(
    val type: Int,
    val url: String
)
