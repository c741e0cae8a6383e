package com.callenia.baselibrary.event

/**
 * 家族聊天底部按钮
 */
data class FamilyChatBottomEvent(
    val type: Int,
    val gameId: Int
)
