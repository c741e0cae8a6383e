package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 编辑打招呼内容请求
 */
data class editHelloContentRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String, //招呼内容id
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: Int
)
