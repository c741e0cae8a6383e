/*
 * Thirteen fields keyed a to m. Only g and h are var, so they can be reassigned after
 * construction. Both i and m carry lists of Long.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class publishDynamicRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: String,
    @Json(name = "e") val e: String,
    @Json(name = "f") val f: String,
    @Json(name = "g") var g: Int,
    @Json(name = "h") var h: Int,
    @Json(name = "i") val i: List<Long>,
    @Json(name = "j") val j: Int,
    @Json(name = "k") val k: String,
    @Json(name = "l") val l: Int,
    @Json(name = "m") val m: List<Long>
)
