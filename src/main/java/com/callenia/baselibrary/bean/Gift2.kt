package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 活动礼物
 */
data class Gift2(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: Int,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String,
    @Json(name = "g") val g: String,
    @Json(name = "h") val h: Int
)
