package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族送礼请求
 */
data class GiveFamilyGiftReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: List<Long>,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: Long,
    @Json(name = "h") var h: Int
)
