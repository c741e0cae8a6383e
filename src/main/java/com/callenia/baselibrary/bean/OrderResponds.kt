/*
 * Response in which c is Any?, so Moshi hands back a map, a list or a primitive for it.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OrderResponds(
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Any?,
    @Json(name = "d") val d: Float,
    @Json(name = "e") val e: Boolean
)
