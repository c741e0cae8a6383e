package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 心跳间隔
 */
data class HeartTime(
    @Json(name = "a") val a: Int?,
    @Json(name = "c") val c: Long,
    @Json(name = "d") val d: Long?
)
