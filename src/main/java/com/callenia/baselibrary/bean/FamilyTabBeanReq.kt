package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族广场列表请求
 */
data class FamilyTabBeanReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Boolean
)
