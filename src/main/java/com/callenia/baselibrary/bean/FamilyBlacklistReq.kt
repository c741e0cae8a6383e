package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族黑名单请求
 */
data class FamilyBlacklistReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int
)
