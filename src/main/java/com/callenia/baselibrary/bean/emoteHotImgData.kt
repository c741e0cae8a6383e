package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动图
 */
data class emoteHotImgData(
    @Json(name = "a") val a: String?
)
