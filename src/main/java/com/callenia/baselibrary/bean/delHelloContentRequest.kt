package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 删除打招呼内容请求
 */
data class delHelloContentRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int
)
