package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 搭讪用户
 */
data class ChatUpUser(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String,
    @Json(name = "e") val e: Boolean
)
