package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族黑名单
 */
data class FamilyBlacklistRepo(
    @Json(name = "a") val a: List<FamilyBlacklistInfo>?,
    @Json(name = "b") val b: Int
)
