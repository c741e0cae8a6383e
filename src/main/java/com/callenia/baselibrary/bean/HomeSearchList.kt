package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 搜索用户列表
 */
data class HomeSearchList(
    @Json(name = "a") val a: List<HomeSearchItem>,
    @Json(name = "c") val c: Int
)
