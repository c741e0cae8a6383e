package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 关注结果
 */
data class FollowResult(
    @Json(name = "c") val c: String?
)
