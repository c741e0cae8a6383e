package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族在线成员
 */
data class getFamilyOnlineListBean(
    @Json(name = "userId") val userId: Long,
    @Json(name = "avatar") val avatar: String?,
    @Json(name = "onlineStatus") val onlineStatus: Int
)
