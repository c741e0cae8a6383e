package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 活动礼物播放凭证
 */
data class ActivityGift(
    @Json(name = "a") val a: String?,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "h") val h: String?
)
