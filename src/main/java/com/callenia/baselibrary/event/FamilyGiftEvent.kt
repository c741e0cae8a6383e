package com.callenia.baselibrary.event

/**
 * 家族送礼，source 0 聊天页 1 网页
 */
data class FamilyGiftEvent(
    val source: Int,
    val userId: Long,
    val name: String,
    val avatar: String,
    val giftType: Int,
    val giftId: Int,
    val giftNum: Int,
    val giftIcon: String
)
