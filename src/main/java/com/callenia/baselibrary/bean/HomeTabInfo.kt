package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 首页底部按钮样式
 */
data class HomeTabInfo(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: String,
    @Json(name = "e") val e: String,
    @Json(name = "f") val f: String
)
