package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Every field is non-null with no default, so Moshi rejects JSON missing any key.
 */
data class HomeTabObject(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String,
    @Json(name = "c") var c: Int,
    @Json(name = "d") val d: Boolean
)
