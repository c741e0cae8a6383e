package com.callenia.baselibrary.event

/**
 * 通话状态变化，暂停视频秀播放
 */
data class CallVideoEvent(
    val isCall: Boolean
)
