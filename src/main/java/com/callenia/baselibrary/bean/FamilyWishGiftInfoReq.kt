package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族心愿礼物请求
 */
data class FamilyWishGiftInfoReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int
)
