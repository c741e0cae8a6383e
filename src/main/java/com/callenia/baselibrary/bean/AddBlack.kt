package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 拉黑请求
 */
data class AddBlack(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long
)
