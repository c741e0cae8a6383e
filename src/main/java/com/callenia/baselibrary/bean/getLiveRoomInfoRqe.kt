package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 直播间信息请求
 */
data class getLiveRoomInfoRqe(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Long
)
