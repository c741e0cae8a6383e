package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 守护信息
 */
data class GuardInfo(
    @Json(name = "a") val a: List<String>,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: Int,
    @Json(name = "guard") val guard: Boolean
)
