package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 打招呼精选：a 推荐的招呼文字
 */
data class HelloContentAdviceList(
    @Json(name = "a") val a: MutableList<String>
)
