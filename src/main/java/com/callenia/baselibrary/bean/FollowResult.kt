package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 关注结果
 */
data class FollowResult(
    @Json(name = "a") val a: Int?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?
)
