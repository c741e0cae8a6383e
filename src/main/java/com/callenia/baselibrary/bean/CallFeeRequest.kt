package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 通话房间信息请求
 */
data class CallFeeRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long
)
