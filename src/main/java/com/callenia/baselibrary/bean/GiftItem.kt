package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 礼物列表项
 */
data class GiftItem(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: String,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: String,
    @Json(name = "h") val h: String,
    @Json(name = "i") val i: Long,
    @Json(name = "j") val j: String?
)
