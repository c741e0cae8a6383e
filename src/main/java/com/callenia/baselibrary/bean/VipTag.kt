/*
 * Moshi model of required Strings a and b and an Int c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VipTag(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int
)
