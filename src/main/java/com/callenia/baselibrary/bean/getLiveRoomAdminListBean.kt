package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 直播间管理员
 */
data class getLiveRoomAdminListBean(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int
)
