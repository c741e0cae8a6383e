package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 送礼结果
 */
data class Gold(
    @Json(name = "a") val a: Long,
    @Json(name = "e") val e: Long,
    @Json(name = "f") val f: Long,
    @Json(name = "h") val h: GiftBean?,
    @Json(name = "i") val i: Int?,
    @Json(name = "j") val j: String?,
    @Json(name = "l") val l: ActivityGift?
)
