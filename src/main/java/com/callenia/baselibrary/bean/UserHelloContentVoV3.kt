/*
 * Moshi model with a required String a and Int b. d and e are mutable Booleans that default to
 * false, and f, g and h default to null, 0 and null when absent.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserHelloContentVoV3(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: String?,
    @Json(name = "d") var d: Boolean = false,
    @Json(name = "e") var e: Boolean = false,
    @Json(name = "f") val f: String? = null,
    @Json(name = "g") val g: Int = 0,
    @Json(name = "h") val h: String? = null
)
