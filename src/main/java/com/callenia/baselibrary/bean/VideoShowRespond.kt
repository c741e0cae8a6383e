/*
 * Moshi model of optional Strings a and g and a required Boolean f.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VideoShowRespond(
    @Json(name = "a") val a: String?,
    @Json(name = "f") val f: Boolean,
    @Json(name = "g") val g: String?
)
