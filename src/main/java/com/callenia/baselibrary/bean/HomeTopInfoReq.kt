package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 首页顶部菜单请求
 */
data class HomeTopInfoReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long
)
