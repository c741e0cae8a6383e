/*
 * Only g is mutable. The read-only aliases read the fields again on each access, so isFollow shows
 * the latest updateStatus right away.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 约会视频池条目：a 用户id，b 昵称，c 头像，e 用户描述，f 价格，g 是否已关注，i 视频地址
 */
data class VideoPoolItem(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: Int,
    @Json(name = "g") var g: Boolean,
    @Json(name = "i") val i: String?
) {
    val userId: Long get() = a
    val nickname: String? get() = b
    val avatar: String? get() = c
    val price: Int get() = f
    val isFollow: Boolean get() = g

    /** 关注状态取反 */
    fun updateStatus() {
        // Flipping g changes equals and hashCode, so an item held in a hash-based set or map has
        // to be removed before this call and added back after it.
        g = !g
    }
}
