package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 通话记录列表
 */
data class CallRecordList(
    @Json(name = "a") val a: List<CallRecord>,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int
)
