package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 聊天页底部按钮请求
 */
data class ChatBottomMoreReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int
)
