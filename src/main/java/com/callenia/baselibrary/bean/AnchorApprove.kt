package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 视频认证请求
 */
data class AnchorApprove(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String
)
