package com.callenia.baselibrary.event

/**
 * 点击家族成员头像
 */
data class FamilyUserIconClickEvent(
    val userId: String
)
