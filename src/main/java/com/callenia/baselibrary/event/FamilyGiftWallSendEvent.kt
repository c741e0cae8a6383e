package com.callenia.baselibrary.event

/**
 * 礼物墙送礼结果
 */
data class FamilyGiftWallSendEvent(
    val isSuccess: Boolean
)
