package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 直播间心跳：a 下次刷新间隔（秒），b 在线人数，c 主播等级，d 星光值，e 嘉宾列表，f 等级图标，g 管理员标记
 */
data class refreshLiveRoomData(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: MutableList<refreshLiveRoomBean>?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: Int
)
