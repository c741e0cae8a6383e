/*
 * Binds only the keys a, b, e, f and g, and Moshi skips any other key in the JSON.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class IntimacyInfo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?
)
