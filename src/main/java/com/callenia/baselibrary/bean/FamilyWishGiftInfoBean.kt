package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族心愿礼物
 */
data class FamilyWishGiftInfoBean(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: String,
    @Json(name = "g") val g: String?
)
