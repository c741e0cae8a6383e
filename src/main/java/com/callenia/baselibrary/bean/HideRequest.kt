package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 隐身设置请求
 */
data class HideRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Boolean
)
