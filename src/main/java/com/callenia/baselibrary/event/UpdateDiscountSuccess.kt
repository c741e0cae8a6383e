package com.callenia.baselibrary.event

/**
 * 特惠更新成功
 */
data class UpdateDiscountSuccess(
    val type: Int
)
