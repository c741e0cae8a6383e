package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 阿里云实名认证请求
 */
data class AliSdkRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: String,
    @Json(name = "e") val e: String,
    @Json(name = "f") val f: String,
    @Json(name = "g") val g: String
)
