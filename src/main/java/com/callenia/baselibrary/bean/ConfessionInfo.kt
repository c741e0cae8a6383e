package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 表白消息
 */
data class ConfessionInfo(
    @Json(name = "body") val body: ConfessionContent?
)
