package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动图消息内容
 */
data class emoteHotImgData2(
    @Json(name = "emoteType") val emoteType: Int,
    @Json(name = "url") val url: String?
)
