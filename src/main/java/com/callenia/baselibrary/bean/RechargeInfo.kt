/*
 * Moshi model of a required GoodsInfo list, three Longs, an Int, three Booleans, an optional
 * String and an optional nested RechargeFirstInfo.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RechargeInfo(
    @Json(name = "a") val a: List<GoodsInfo>,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Long,
    @Json(name = "d") val d: Long,
    @Json(name = "f") val f: Int,
    @Json(name = "h") val h: RechargeFirstInfo?,
    @Json(name = "i") val i: Boolean,
    @Json(name = "k") val k: String?,
    @Json(name = "l") val l: Boolean,
    @Json(name = "n") val n: Boolean
) {
    /**
     * Returns a on every access and has no field of its own, so it takes no part in equals,
     * hashCode, copy or toString.
     */
    val goodsList: List<GoodsInfo> get() = a
}
