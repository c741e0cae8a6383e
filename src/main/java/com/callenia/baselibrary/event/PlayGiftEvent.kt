package com.callenia.baselibrary.event

/**
 * 播放礼物动画
 */
data class PlayGiftEvent(
    val gifts: List<String>
)
