package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 来电展示
 */
data class callDisplayBean(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Boolean,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: String?,
    @Json(name = "i") val i: String?,
    @Json(name = "j") val j: String?
)
