package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族审核成员
 */
data class FamilyManagerItem(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Int,
    @Json(name = "g") var g: Int,
    @Json(name = "h") val h: Long
)
