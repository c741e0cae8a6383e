package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 特惠视频池请求
 */
data class DisCountVideoPoolReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int
)
