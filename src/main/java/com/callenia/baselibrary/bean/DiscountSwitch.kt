package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 视频约会文案：a 特惠，b 高颜值，c 活跃，e 说明页地址
 */
data class DiscountSwitch(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String,
    @Json(name = "e") val e: String
)
