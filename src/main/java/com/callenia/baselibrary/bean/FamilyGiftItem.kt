package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族礼物
 */
data class FamilyGiftItem(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Long,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: Long,
    @Json(name = "i") var i: Long,
    @Json(name = "j") val j: Long,
    @Json(name = "k") val k: Int,
    @Json(name = "l") val l: String?,
    @Json(name = "m") val m: Int,
    @Json(name = "n") val n: Int,
    @Json(name = "o") val o: Int,
    @Json(name = "p") val p: String?,
    @Json(name = "q") val q: String?,
    @Json(name = "r") val r: Long
) {
    /** 本地倒计时的截止时间，不来自服务端 */
    @Transient
    var startTime: Long = 0
}
