package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 应用启动初始化请求
 */
data class AppInitRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String
)
