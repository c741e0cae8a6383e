package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族审核列表
 */
data class FamilyManagerInfo(
    @Json(name = "a") val a: List<FamilyManagerItem>?,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int
)
