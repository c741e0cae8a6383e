package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 埋点上报请求
 */
data class EventReportReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: List<String>,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?
)
