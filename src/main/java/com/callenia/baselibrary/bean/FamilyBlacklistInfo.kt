package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族黑名单成员
 */
data class FamilyBlacklistInfo(
    @Json(name = "b") val b: Long,
    @Json(name = "d") val d: String,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: String,
    @Json(name = "g") val g: String
)
