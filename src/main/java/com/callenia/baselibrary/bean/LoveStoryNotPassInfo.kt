/*
 * Holds two Long keys, the nullable string lists e and g, the nullable strings c, d, f, h and i,
 * and a plain Int j.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LoveStoryNotPassInfo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: List<String>?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: List<String>?,
    @Json(name = "h") val h: String?,
    @Json(name = "i") val i: String?,
    @Json(name = "j") val j: Int
)
