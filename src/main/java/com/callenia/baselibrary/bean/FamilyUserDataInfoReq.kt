package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族成员资料请求
 */
data class FamilyUserDataInfoReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Long
)
