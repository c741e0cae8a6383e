package com.callenia.baselibrary.event

/**
 * 家族解散或退出
 */
data class FamilyDissEvent(
    val groupid: String,
    val type: Int
)
