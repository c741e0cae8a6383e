package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 打招呼推荐内容请求
 */
data class HelloContentAdviceListRequest(
    @Json(name = "a") val a: Long
)
