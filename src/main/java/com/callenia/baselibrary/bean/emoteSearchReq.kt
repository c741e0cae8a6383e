package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动图搜索请求
 */
data class emoteSearchReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int
)
