package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 发家族红包：a 用户id，b 家族id，c 金币数，d 红包个数
 */
data class sendFamilyRedPackageReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Long,
    @Json(name = "d") val d: Int
)
