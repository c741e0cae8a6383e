/*
 * Moshi model of Longs a and b, an Int c and an optional String d.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VideoCall(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: String?
)
