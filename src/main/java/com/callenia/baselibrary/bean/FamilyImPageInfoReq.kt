package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族聊天页面信息请求
 */
data class FamilyImPageInfoReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String
)
