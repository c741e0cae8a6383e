package com.callenia.baselibrary.event

/**
 * 余额不足倒计时
 */
data class NoGoldEve(
    val time: Int
)
