package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 艾特成员列表
 */
data class atInfo(
    @Json(name = "a") val a: List<String>
)
