package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 未领取红包请求
 */
data class getHistoryUnclaimedRedPackageReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String
)
