package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 心跳请求
 */
data class Heart(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: String,
    @Json(name = "e") val e: String
)
