package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 直播间用户信息请求
 */
data class getLiveRoomUserInfoReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Long
)
