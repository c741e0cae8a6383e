package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 网页菜单请求
 */
data class H5menuResult(
    @Json(name = "a") val a: Long
)
