/*
 * Response made of a nullable string a and the two nullable string lists b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PicOrVideoList(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: List<String>?,
    @Json(name = "c") val c: List<String>?
)
