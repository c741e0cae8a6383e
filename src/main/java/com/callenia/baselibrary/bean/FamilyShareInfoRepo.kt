package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族分享信息
 */
data class FamilyShareInfoRepo(
    @Json(name = "a") val a: Boolean
)
