/*
 * The list and current aliases just return a and c, and they are left out of equals and copy.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 约会视频池列表：a 条目，c 当前页
 */
data class VideoPoolList(
    @Json(name = "a") val a: List<VideoPoolItem>,
    @Json(name = "c") val c: Int
) {
    val list: List<VideoPoolItem> get() = a
    val current: Int get() = c
}
