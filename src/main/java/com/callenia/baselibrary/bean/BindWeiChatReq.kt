package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 绑定微信请求
 */
data class BindWeiChatReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String
)
