package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 创建家族结果
 */
data class CreateFamilyRepo(
    @Json(name = "d") val d: String
)
