package com.callenia.baselibrary.event

/**
 * 娱乐页选中的位置
 */
data class DatingDiscountEvent(
    val checkPosition: Int
)
