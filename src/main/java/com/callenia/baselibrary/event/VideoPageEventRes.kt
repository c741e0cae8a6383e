package com.callenia.baselibrary.event

/**
 * 视频页事件
 */
data class VideoPageEventRes(
    val eventType: PageEventType
)
