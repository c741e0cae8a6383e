package com.callenia.baselibrary.event

/**
 * 回复红包倒计时
 */
data class RedpackretEve(
    val time: Int
)
