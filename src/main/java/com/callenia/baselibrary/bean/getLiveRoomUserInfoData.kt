package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 直播间用户资料卡
 */
data class getLiveRoomUserInfoData(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: Int,
    @Json(name = "i") val i: String?,
    @Json(name = "j") val j: String?,
    @Json(name = "k") val k: Boolean,
    @Json(name = "m") val m: Long,
    @Json(name = "n") val n: Long,
    @Json(name = "o") var o: Boolean,
    @Json(name = "p") var p: Boolean,
    @Json(name = "q") var q: Int,
    @Json(name = "r") val r: Int,
    @Json(name = "s") val s: String?,
    @Json(name = "t") val t: String?
)
