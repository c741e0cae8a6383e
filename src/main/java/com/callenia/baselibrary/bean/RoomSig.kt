/*
 * Moshi model of seventeen fields keyed a to s, skipping g and q. Only k, l, r and s are nullable.
 * Under Moshi's Kotlin adapters, if any other key is missing or null, including the Strings a, j
 * and m, the parse fails.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RoomSig(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Long,
    @Json(name = "h") val h: Boolean,
    @Json(name = "i") val i: Long,
    @Json(name = "j") val j: String,
    @Json(name = "k") val k: String?,
    @Json(name = "l") val l: String?,
    @Json(name = "m") val m: String,
    @Json(name = "n") val n: Long,
    @Json(name = "o") val o: Long,
    @Json(name = "p") val p: Long,
    @Json(name = "r") val r: String?,
    @Json(name = "s") val s: String?
)
