/*
 * Moshi maps five properties to JSON keys a–e; only d may be null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class IdT(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Long
)
