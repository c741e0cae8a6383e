package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 绑定账号请求：用户 ID、绑定类型（1 手机号）、账号、验证码
 */
data class BindAccount(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: String,
    @Json(name = "e") val e: String,
    @Json(name = "f") val f: String
)
