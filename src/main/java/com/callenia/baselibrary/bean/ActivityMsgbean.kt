package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 活动消息内容
 */
data class ActivityMsgbean(
    @Json(name = "senderText") val senderText: String?,
    @Json(name = "receiverText") val receiverText: String?
)
