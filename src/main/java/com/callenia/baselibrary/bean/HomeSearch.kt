package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 搜索用户请求
 */
data class HomeSearch(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: String
)
