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
    @Json(name = "e") val e: String?
)
