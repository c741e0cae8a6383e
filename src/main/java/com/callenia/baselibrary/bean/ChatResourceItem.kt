package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 聊天资源项
 */
data class ChatResourceItem(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?
)
