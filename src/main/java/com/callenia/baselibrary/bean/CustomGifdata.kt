package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动图消息内容：emoteType 1 为静态表情
 */
data class CustomGifdata(
    @Json(name = "desc") val desc: String?,
    @Json(name = "gifUrl") val gifUrl: String?,
    @Json(name = "emoteType") val emoteType: Int
)
