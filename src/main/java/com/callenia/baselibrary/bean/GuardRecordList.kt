package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 守护列表
 */
data class GuardRecordList(
    @Json(name = "a") val a: List<GuardRecordInfo>,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int
)
