package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 自定义消息内容
 */
data class CustomMsgContent(
    @Json(name = "senderShort") val senderShort: String?,
    @Json(name = "receiverShort") val receiverShort: String?
)
