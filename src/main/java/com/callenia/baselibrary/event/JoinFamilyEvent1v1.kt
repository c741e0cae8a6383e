package com.callenia.baselibrary.event

/**
 * 私聊加入家族
 */
data class JoinFamilyEvent1v1(
    val familyId: String,
    val otherId: Long
)
