package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 直播间贡献榜
 */
data class getLiveRoomDonationRankBean(
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Long,
    @Json(name = "e") val e: Long
)
