package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族动态请求
 */
data class FamilyDynamicListReq(
    @Json(name = "a") val a: Long
)
