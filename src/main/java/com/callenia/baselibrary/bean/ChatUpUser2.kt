package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 搭讪用户
 */
data class ChatUpUser2(
    @Json(name = "avatar") val avatar: String,
    @Json(name = "nickname") val nickname: String,
    @Json(name = "location") val location: String?,
    @Json(name = "checkState") val checkState: Int,
    @Json(name = "showNewcomerTag") val showNewcomerTag: Boolean
)
