/*
 * Moshi model of two Booleans, a required String list b, an Int c, an optional SignItem list g and
 * optional Strings j and k.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SignInfo(
    @Json(name = "a") val a: Boolean,
    @Json(name = "b") val b: List<String>,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Boolean,
    @Json(name = "g") val g: List<SignItem>?,
    @Json(name = "j") val j: String?,
    @Json(name = "k") val k: String?
)
