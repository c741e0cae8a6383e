package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 表白请求
 */
data class ConfessionRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int
)
