package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 相册图片
 */
data class AlbumItemInfo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int
)
