package com.callenia.baselibrary.event

/**
 * 邀请加入家族
 */
data class FamilyInviteEvent(
    val otherId: Long
)
