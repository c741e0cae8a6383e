/*
 * Every field is nullable, including the Boolean under "c". Only liveId uses a spelled-out key;
 * the rest use single letters a to h.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class startlivepageData(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: Boolean?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: String?,
    @Json(name = "liveId") val liveId: String?
)
