package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族红包信息
 */
data class FamilyRedPackageInfoData(
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Int?
)
