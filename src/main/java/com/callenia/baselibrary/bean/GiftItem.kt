package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 礼物面板中的一项，由 Gift 生成：position 位置，num 数量；
 * a 礼物id，c 名称，b、e 类型，f 图片，g、h 同 Gift，i 动画地址（Gift.l1）
 */
data class GiftItem(
    @Json(name = "position") val position: Int,
    @Json(name = "num") var num: Int,
    @Json(name = "a") val a: Int,
    @Json(name = "c") val c: String,
    @Json(name = "b") val b: String?,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: String,
    @Json(name = "g") val g: String,
    @Json(name = "h") val h: String?,
    @Json(name = "i") val i: String?
)
