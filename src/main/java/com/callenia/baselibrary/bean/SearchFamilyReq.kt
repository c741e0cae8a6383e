/*
 * Moshi model of a required String a, two Ints b and c, and a Long d.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SearchFamilyReq(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Long
)
