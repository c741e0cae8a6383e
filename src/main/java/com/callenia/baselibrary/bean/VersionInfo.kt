/*
 * Moshi model of a required Int a and optional Strings b, c and d.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VersionInfo(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?
)
