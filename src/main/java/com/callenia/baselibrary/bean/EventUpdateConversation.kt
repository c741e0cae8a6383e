package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 更新会话
 */
data class EventUpdateConversation(
    @Json(name = "a") var a: String
)
