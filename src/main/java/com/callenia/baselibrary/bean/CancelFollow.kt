package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 取消关注请求
 */
data class CancelFollow(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long
)
