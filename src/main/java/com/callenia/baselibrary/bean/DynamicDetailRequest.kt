package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动态详情请求
 */
data class DynamicDetailRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String
)
