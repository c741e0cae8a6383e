/*
 * Moshi model of Ints a, g and j, a required String m, and optional Strings b, c, h, k, l and n.
 * Under Moshi's Kotlin adapters a missing m fails the parse, while an absent optional String
 * becomes null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TaskInfo(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "g") val g: Int,
    @Json(name = "h") val h: String?,
    @Json(name = "j") val j: Int,
    @Json(name = "k") val k: String?,
    @Json(name = "l") val l: String?,
    @Json(name = "m") val m: String,
    @Json(name = "n") val n: String?
)
