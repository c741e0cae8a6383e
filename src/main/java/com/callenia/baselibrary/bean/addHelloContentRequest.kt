package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 添加打招呼内容请求
 */
data class addHelloContentRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: String = ""
)
