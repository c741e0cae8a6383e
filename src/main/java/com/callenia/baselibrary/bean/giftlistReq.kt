package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 礼物列表请求
 */
data class giftlistReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int
)
