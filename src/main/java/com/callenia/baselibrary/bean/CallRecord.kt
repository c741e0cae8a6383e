package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 通话记录
 */
data class CallRecord(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: String
)
