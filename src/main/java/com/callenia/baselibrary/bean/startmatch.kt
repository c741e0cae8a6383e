package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 速配返回：a 每分钟金币价格，b 用户 token
 */
data class startmatch(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String
)
