package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动态详情用户信息
 */
data class DynamicDetailUserInfo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Boolean,
    @Json(name = "g") val g: Boolean,
    @Json(name = "h") val h: Boolean,
    @Json(name = "i") val i: Boolean
)
