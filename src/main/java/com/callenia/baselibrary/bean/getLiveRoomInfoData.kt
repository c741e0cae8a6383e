package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 直播间信息：a 拉流地址，c/d 主播昵称与头像，e 已关注，f 公告，k 等级，l/m/n 进场特效的等级、动效与背景，o 进场文案
 */
data class getLiveRoomInfoData(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Boolean,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: String?,
    @Json(name = "i") val i: String?,
    @Json(name = "j") val j: String?,
    @Json(name = "k") val k: Int,
    @Json(name = "l") val l: Int,
    @Json(name = "m") val m: String?,
    @Json(name = "n") val n: String?,
    @Json(name = "o") val o: String?
)
