package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 聊天页底部按钮项
 */
data class ChatBottomTab(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Int?,
    @Json(name = "e") val e: String?
)
