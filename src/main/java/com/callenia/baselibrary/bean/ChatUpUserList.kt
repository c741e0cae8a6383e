package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 搭讪用户列表
 */
data class ChatUpUserList(
    @Json(name = "a") val a: List<ChatUpUser>
)
