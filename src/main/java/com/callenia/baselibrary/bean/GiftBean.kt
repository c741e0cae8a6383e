package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 活动礼物信息
 */
data class GiftBean(
    @Json(name = "a") val a: Boolean,
    @Json(name = "b") val b: Gift2?,
    @Json(name = "h") val h: GiftBean?
)
