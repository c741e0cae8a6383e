package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 直播间管理员列表
 */
data class getLiveRoomAdminListData(
    @Json(name = "a") val a: List<getLiveRoomAdminListBean>?,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int
)
