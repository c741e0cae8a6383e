package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 首充礼包弹窗信息
 */
data class FirstPayGiftCheckData(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: List<RechargeCategory>?
) {
    /**
     * 首充商品，字段同充值商品（RechargeCategoryBean）
     */
    data class RechargeCategory(
        @Json(name = "a") val a: Int,
        @Json(name = "b") val b: Int,
        @Json(name = "c") val c: Long,
        @Json(name = "d") val d: String,
        @Json(name = "e") val e: Boolean,
        @Json(name = "f") val f: Int,
        @Json(name = "g") val g: Int,
        @Json(name = "h") val h: String?,
        @Json(name = "i") val i: Int,
        @Json(name = "j") val j: String?,
        @Json(name = "k") val k: String?,
        @Json(name = "l") val l: Boolean,
        @Json(name = "m") val m: String?,
        @Json(name = "n") val n: Boolean,
        @Json(name = "o") val o: List<String>?
    )
}
