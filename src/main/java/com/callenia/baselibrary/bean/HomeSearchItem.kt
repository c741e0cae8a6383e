package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 搜索到的用户
 */
data class HomeSearchItem(
    @Json(name = "a") val a: Long
)
