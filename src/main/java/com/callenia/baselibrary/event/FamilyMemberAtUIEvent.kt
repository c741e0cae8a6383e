package com.callenia.baselibrary.event

/**
 * 艾特小红点
 */
data class FamilyMemberAtUIEvent(
    val isShow: Boolean
)
