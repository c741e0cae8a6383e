package com.callenia.baselibrary.event

/**
 * 切换直播间
 */
data class LiveItemStart(
    val firstjoin: Boolean,
    val postion: Int,
    val userid: Long
)
