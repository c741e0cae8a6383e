package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 打招呼规则
 */
data class HelloCheckInfo(
    @Json(name = "a") val a: List<List<Int>>?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: List<String>,
    @Json(name = "d") val d: String?
)
