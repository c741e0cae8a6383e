package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动图消息
 */
data class CustomGifBody(
    @Json(name = "body") val body: CustomGifdata?
)
