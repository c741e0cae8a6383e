package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 创建家族检查结果
 */
data class CheckCreateFamilyRepo(
    @Json(name = "d") val d: String?
)
