package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 礼物面板中的一项，由 Gift 生成：position 位置，isSelect 选中的位置；
 * a 礼物id，c 名称，b 价格（"单价" 或 "x:单价"），e 类型，f 图片，g、h 同 Gift，i 动画地址（Gift.l1）
 */
data class GiftItem(
    @Json(name = "position") val position: Int,
    @Json(name = "isSelect") var isSelect: Int,
    @Json(name = "a") val a: Int,
    @Json(name = "c") val c: String,
    @Json(name = "b") val b: String,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: String,
    @Json(name = "g") val g: String,
    @Json(name = "h") val h: String?,
    @Json(name = "i") val i: String
)
