package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族系统消息内容
 */
data class FamilySystemMsgBean(
    @Json(name = "userId") val userId: Long,
    @Json(name = "content") val content: String?,
    @Json(name = "icon") val icon: String?
)
