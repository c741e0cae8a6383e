package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 直播间信息
 */
data class getLiveRoomInfoData(
    @Json(name = "a") val a: String?
)
