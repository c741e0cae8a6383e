package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * banner 列表
 */
data class bannerList(
    @Json(name = "a") val a: List<banner>?
)
