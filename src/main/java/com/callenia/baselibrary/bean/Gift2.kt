package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 活动礼物
 */
data class Gift2(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String?
)
