/*
 * Moshi data class with a Long, a list of Longs and an Int under keys a, b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class superUserRecommendReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: List<Long>,
    @Json(name = "c") val c: Int
)
