package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 相册列表请求
 */
data class FindPicOrVideo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int
)
