package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 未领取红包
 */
data class getHistoryUnclaimedRedPackageBean(
    @Json(name = "a") val a: String,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String
)
