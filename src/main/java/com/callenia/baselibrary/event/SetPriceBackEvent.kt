package com.callenia.baselibrary.event

/**
 * 价格设置返回
 */
data class SetPriceBackEvent(
    val isRefresh: Boolean
)
