package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 评论请求
 */
data class DynamicCommentRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String
)
