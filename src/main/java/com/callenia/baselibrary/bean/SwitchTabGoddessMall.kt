/*
 * Moshi model of a required Boolean a and optional Strings b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SwitchTabGoddessMall(
    @Json(name = "a") val a: Boolean,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?
)
