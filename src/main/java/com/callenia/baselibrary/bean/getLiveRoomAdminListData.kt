package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 直播间管理员列表：a 房管，b 禁言用户，c 房管人数，d 房管上限，e 打开时的列表类型
 */
data class getLiveRoomAdminListData(
    @Json(name = "a") val a: MutableList<getLiveRoomAdminListBean>,
    @Json(name = "b") val b: MutableList<getLiveRoomAdminListBean>,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int
)
