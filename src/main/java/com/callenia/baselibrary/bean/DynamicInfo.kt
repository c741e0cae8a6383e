package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动态：a 类型（3 视频），b 图片/视频地址
 */
data class DynamicInfo(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String?
)
