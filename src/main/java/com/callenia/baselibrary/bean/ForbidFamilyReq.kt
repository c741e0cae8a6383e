package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族禁言请求：b 家族id，c 对方用户id，d 1 禁言 0 解除
 */
data class ForbidFamilyReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Long,
    @Json(name = "d") val d: Int
)
