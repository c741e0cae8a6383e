package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族主页请求
 */
data class FamilyHomeReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String
)
