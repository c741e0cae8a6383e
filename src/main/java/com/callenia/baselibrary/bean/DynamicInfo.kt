package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动态
 */
data class DynamicInfo(
    @Json(name = "a") val a: String
)
