package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 特惠视频池价格
 */
data class CheckDiscountsVideoPoolRes(
    @Json(name = "code") val code: Int,
    @Json(name = "priceList") val priceList: List<Int>?
)
