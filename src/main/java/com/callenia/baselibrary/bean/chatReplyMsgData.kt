package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 回复消息
 */
data class chatReplyMsgData(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Long
)
