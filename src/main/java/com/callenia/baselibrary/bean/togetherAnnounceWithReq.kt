/*
 * Moshi data class with three non-null Longs and two non-null Strings under keys a to e.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class togetherAnnounceWithReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Long,
    @Json(name = "d") val d: String,
    @Json(name = "e") val e: String
)
