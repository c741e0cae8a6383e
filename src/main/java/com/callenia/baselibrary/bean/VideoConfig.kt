/*
 * Moshi model of a Long a and seven Ints b to h. All are required, so a missing key fails
 * Kotlin-adapter parsing.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VideoConfig(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: Int,
    @Json(name = "h") val h: Int
)
