package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * banner 请求
 */
data class bannerRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String
)
