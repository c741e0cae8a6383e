package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 礼物
 */
data class Gift(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: List<Int>,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: String,
    @Json(name = "g") val g: String,
    @Json(name = "h") val h: String?,
    @Json(name = "i") val i: Long,
    @Json(name = "j") val j: Long,
    @Json(name = "k") val k: String?,
    @Json(name = "l") val l: Int,
    @Json(name = "m") val m: Int,
    @Json(name = "n") var n: Long,
    @Json(name = "a1") val a1: String?,
    @Json(name = "b1") val b1: String?,
    @Json(name = "d1") val d1: String?,
    @Json(name = "e1") val e1: String?,
    @Json(name = "f1") val f1: String?,
    @Json(name = "g1") val g1: String?,
    @Json(name = "h1") val h1: String?,
    @Json(name = "i1") val i1: String?,
    @Json(name = "j1") val j1: Boolean,
    @Json(name = "k1") val k1: String?,
    @Json(name = "l1") val l1: String
) {
    /** 本地倒计时的截止时间，不来自服务端 */
    @Transient
    var startTime: Long = 0
}
