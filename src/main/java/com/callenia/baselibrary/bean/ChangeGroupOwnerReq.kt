package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 转让族长请求
 */
data class ChangeGroupOwnerReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Long
)
