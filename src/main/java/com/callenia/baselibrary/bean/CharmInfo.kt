package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 魅力信息
 */
data class CharmInfo(
    @Json(name = "a") val a: Boolean,
    @Json(name = "b") val b: Boolean,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?
)
