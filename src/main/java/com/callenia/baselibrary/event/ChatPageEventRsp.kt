package com.callenia.baselibrary.event

/**
 * 聊天页事件回调
 */
data class ChatPageEventRsp(
    var flag: Int = 0
)
