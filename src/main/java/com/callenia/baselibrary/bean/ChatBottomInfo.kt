package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 聊天页底部按钮
 */
data class ChatBottomInfo(
    @Json(name = "a") val a: List<ChatBottomTab>?
)
