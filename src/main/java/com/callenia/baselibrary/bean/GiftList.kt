package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 礼物列表
 */
data class GiftList(
    @Json(name = "a") val a: List<Gift>,
    @Json(name = "b") val b: Long
)
