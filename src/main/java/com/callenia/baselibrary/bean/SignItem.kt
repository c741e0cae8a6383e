/*
 * Moshi model of optional Strings b and f and required Booleans d and e.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SignItem(
    @Json(name = "b") val b: String?,
    @Json(name = "d") val d: Boolean,
    @Json(name = "e") val e: Boolean,
    @Json(name = "f") val f: String?
)
