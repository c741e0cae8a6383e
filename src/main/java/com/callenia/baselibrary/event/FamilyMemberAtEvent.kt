package com.callenia.baselibrary.event

/**
 * 艾特成员
 */
data class FamilyMemberAtEvent(
    val userName: String,
    val userId: String
)
