/*
 * Upload body in which a and h are Longs, c is an Int and b is a required string, while d to g may
 * be null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PointUpload(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: Long
)
