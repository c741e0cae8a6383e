package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 审核入族请求
 */
data class AuditJoinFamilyReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Long,
    @Json(name = "e") val e: Long
)
