package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 备注名：a 本人 id，b 对方 id，c 备注名
 */
data class RemarkNameRes(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: String
)
