package com.callenia.baselibrary.event

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 通话中的自定义消息
 */
data class EventVideoInfo(
    var info: String,
    var msg: V2TIMMessage?
)
