package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 私聊任务红包
 */
data class c2cmsgData(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: Int
)
