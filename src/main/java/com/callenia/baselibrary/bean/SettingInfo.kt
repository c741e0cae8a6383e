/*
 * Moshi model of Ints, optional Strings f and q, a Boolean p and an untyped optional list o. Moshi
 * decodes the JSON numbers inside o as Double.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Only a is mutable. Changing it changes equals and hashCode, so take the instance out of any
 * hash-based set or map first.
 */
data class SettingInfo(
    @Json(name = "a") var a: Int,
    @Json(name = "f") val f: String?,
    @Json(name = "h") val h: Int,
    @Json(name = "k") val k: Int,
    @Json(name = "l") val l: Int,
    @Json(name = "m") val m: Int,
    @Json(name = "n") val n: Int,
    @Json(name = "o") val o: List<Any>?,
    @Json(name = "p") val p: Boolean,
    @Json(name = "q") val q: String?,
    @Json(name = "r") val r: Int
)
