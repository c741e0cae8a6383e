package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 新人引导奖励请求
 */
data class AwardUserNewGuideReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int
)
