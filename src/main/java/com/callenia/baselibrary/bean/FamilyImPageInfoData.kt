package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族聊天页面信息
 */
data class FamilyImPageInfoData(
    @Json(name = "c") val c: String,
    @Json(name = "o") val o: String?,
    @Json(name = "q") val q: String?
)
