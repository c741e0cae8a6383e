package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 编辑打招呼内容请求
 */
data class editHelloContentRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: String
)
