package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 创建家族请求
 */
data class CreateFamilyReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String
)
