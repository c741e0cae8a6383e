package com.callenia.baselibrary.event

/**
 * 家族广告
 */
data class FamilyAdvertEvent(
    val type: Int
)
