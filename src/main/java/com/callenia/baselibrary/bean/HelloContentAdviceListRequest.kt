package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 打招呼推荐内容请求：a 用户 id，b 内容类型
 */
data class HelloContentAdviceListRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int
)
