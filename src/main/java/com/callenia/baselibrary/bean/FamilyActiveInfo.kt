package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族活动
 */
data class FamilyActiveInfo(
    @Json(name = "a1") val a1: String,
    @Json(name = "a2") val a2: String,
    @Json(name = "b1") val b1: String,
    @Json(name = "b2") val b2: String,
    @Json(name = "c1") val c1: String,
    @Json(name = "c2") val c2: String
)
