package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 守护列表请求
 */
data class GuardRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int
)
