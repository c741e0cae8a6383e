package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 聊天资源项
 */
data class ChatResourceItem(
    @Json(name = "a") val a: String?
)
