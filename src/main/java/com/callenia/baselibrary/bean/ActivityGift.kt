package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 活动礼物播放凭证
 */
data class ActivityGift(
    @Json(name = "a") val a: String?
)
