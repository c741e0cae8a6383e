package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 聊天页底部按钮
 */
data class ChatBottomInfo(
    @Json(name = "a") val a: List<ChatBottomTab>?,
    @Json(name = "b") val b: Boolean,
    @Json(name = "c") val c: String?
)
