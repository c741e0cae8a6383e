package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 女神补贴
 */
data class CharmObj(
    @Json(name = "a") val a: Boolean,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: Boolean
)
