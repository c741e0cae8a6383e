package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动图列表请求
 */
data class emjReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int
)
