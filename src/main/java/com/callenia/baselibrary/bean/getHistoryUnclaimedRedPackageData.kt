package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 未领取红包列表
 */
data class getHistoryUnclaimedRedPackageData(
    @Json(name = "a") val a: List<getHistoryUnclaimedRedPackageBean>
)
