package com.callenia.baselibrary.event

/**
 * 视频页事件回调
 */
data class VideoPageEventRsp(
    val eventType: PageEventType
)
