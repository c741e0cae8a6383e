package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 表白消息内容
 */
data class ConfessionContent(
    @Json(name = "receiverShortStr") val receiverShortStr: String?
)
