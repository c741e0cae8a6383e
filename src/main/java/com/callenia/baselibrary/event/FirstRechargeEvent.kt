package com.callenia.baselibrary.event

/**
 * 首充入口，pageType 0 充值 1 客服
 */
data class FirstRechargeEvent(
    val pageType: Int,
    val source: String
)
