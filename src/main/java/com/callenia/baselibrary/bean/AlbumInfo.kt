package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 相册信息
 */
data class AlbumInfo(
    @Json(name = "a") val a: List<AlbumItemInfo>?
)
