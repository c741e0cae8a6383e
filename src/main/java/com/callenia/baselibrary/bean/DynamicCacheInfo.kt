package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动态缓存
 */
data class DynamicCacheInfo(
    @Json(name = "a") val a: List<DynamicInfo>?
)
