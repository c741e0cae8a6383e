package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 删除评论请求
 */
data class CommentDeleteReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String
)
