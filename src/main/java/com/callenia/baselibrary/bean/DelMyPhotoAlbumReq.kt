package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 删除相册图片请求
 */
data class DelMyPhotoAlbumReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long
)
