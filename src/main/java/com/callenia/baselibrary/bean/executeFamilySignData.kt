package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族签到
 */
data class executeFamilySignData(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?
)
