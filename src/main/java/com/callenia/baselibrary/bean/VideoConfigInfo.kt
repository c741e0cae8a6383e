/*
 * Moshi model holding five required PriceData lists (c, d, h, k and t), ten Ints, a Boolean p and
 * optional Strings r, s and w. Keys a, b, j and q are not mapped, so Moshi skips them by default.
 * Under Moshi's Kotlin adapters an absent list or Int fails the parse rather than becoming empty
 * or zero.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VideoConfigInfo(
    @Json(name = "c") val c: List<PriceData>,
    @Json(name = "d") val d: List<PriceData>,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: Int,
    @Json(name = "h") val h: List<PriceData>,
    @Json(name = "i") val i: Int,
    @Json(name = "k") val k: List<PriceData>,
    @Json(name = "l") val l: Int,
    @Json(name = "m") val m: Int,
    @Json(name = "n") val n: Int,
    @Json(name = "o") val o: Int,
    @Json(name = "p") val p: Boolean,
    @Json(name = "r") val r: String?,
    @Json(name = "s") val s: String?,
    @Json(name = "t") val t: List<PriceData>,
    @Json(name = "u") val u: Int,
    @Json(name = "v") val v: Int,
    @Json(name = "w") val w: String?
)
