/*
 * Moshi data class with a Long, a String, a nullable String and a Boolean under keys a, b, c and
 * j. Only j is mutable.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class superUserRecommendBean(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String?,
    @Json(name = "j") var j: Boolean
)
