package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 加入家族请求
 */
data class FamilyJoinReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Long
)
