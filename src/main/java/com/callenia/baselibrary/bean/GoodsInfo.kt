package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 充值商品
 */
data class GoodsInfo(
    @Json(name = "a") val a: Int,
    @Json(name = "c") val c: Long,
    @Json(name = "d") val d: String,
    @Json(name = "e") val e: Boolean,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: Int,
    @Json(name = "i") var i: Int,
    @Json(name = "j") val j: String?,
    @Json(name = "k") val k: String?,
    @Json(name = "l") val l: Boolean,
    @Json(name = "m") val m: String?,
    @Json(name = "n") val n: Boolean,
    @Json(name = "o") val o: List<String>?
)
