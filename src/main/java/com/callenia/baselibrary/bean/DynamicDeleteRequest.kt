package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 删除动态请求
 */
data class DynamicDeleteRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String
)
