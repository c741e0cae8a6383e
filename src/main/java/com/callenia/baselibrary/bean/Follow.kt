package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 关注请求
 */
data class Follow(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: List<Long>
)
