package com.callenia.baselibrary.event

/**
 * 直播间触摸状态
 */
data class LiveTouch(
    val isTouch: Boolean
)
