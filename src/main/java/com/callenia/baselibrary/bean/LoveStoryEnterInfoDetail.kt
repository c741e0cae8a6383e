/*
 * Entry in LoveStoryEnterInfoRespond.b; g and o default to null, so Kotlin callers may leave them
 * out.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LoveStoryEnterInfoDetail(
    @Json(name = "i") val i: String?,
    @Json(name = "j") val j: String?,
    @Json(name = "n") val n: String?,
    @Json(name = "g") val g: String? = null, //标题
    @Json(name = "o") val o: String? = null //大标题
)
