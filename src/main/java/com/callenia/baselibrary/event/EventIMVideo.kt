package com.callenia.baselibrary.event

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 视频消息下载完成
 */
data class EventIMVideo(
    val message: V2TIMMessage
)
