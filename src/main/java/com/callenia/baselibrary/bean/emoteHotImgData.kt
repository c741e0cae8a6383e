package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动图
 */
data class emoteHotImgData(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "e") val e: Int
)
