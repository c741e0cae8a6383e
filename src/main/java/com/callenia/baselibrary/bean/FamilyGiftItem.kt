package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族礼物
 */
data class FamilyGiftItem(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String,
    @Json(name = "d") val d: Long,
    @Json(name = "e") val e: String,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: Long,
    @Json(name = "i") val i: Long,
    @Json(name = "j") val j: String?
)
