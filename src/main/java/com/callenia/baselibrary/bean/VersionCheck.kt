/*
 * Moshi model of six required Strings and a Long c. Under Moshi's Kotlin adapters any missing key
 * fails the parse.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VersionCheck(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Long,
    @Json(name = "d") val d: String,
    @Json(name = "e") val e: String,
    @Json(name = "f") val f: String,
    @Json(name = "g") val g: String
)
