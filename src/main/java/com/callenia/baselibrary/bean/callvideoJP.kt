package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 视频截屏配置
 */
data class callvideoJP(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: Boolean
)
