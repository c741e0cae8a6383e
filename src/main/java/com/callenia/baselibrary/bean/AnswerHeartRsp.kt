package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 接听心跳返回
 */
data class AnswerHeartRsp(
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: Long
)
