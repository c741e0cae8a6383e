package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动态评论
 */
data class DynamicDetailCommentInfo(
    @Json(name = "commentId") val commentId: String,
    @Json(name = "userId") val userId: Long,
    @Json(name = "nickname") val nickname: String,
    @Json(name = "avatar") val avatar: String,
    @Json(name = "content") val content: String,
    @Json(name = "time") val time: String,
    @Json(name = "gender") val gender: Int
)
