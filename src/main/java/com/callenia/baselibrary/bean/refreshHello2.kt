package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 上传认证资料返回：a 数量，b 提示文字
 */
data class refreshHello2(
    @Json(name = "a") val a: Int?,
    @Json(name = "b") val b: String?
)
