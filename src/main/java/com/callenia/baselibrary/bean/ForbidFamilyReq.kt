package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族禁言请求
 */
data class ForbidFamilyReq(
    @Json(name = "a") val a: Long
)
