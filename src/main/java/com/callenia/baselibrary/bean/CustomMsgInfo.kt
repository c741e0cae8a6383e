package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 自定义消息
 */
data class CustomMsgInfo(
    @Json(name = "body") val body: CustomMsgContent?
)
