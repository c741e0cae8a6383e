package com.callenia.baselibrary.event

/**
 * 用户是否已加入家族
 */
data class FamilyUserFamilyEvent(
    val isJoined: Boolean
)
