package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 分页请求
 */
data class HomeFollow(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int
)
