package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 相册图片
 */
data class AlbumItemInfo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int
) {
    /** 本地的删除选中状态，不来自服务端 */
    @Transient
    var isDelete: Boolean = false
}
