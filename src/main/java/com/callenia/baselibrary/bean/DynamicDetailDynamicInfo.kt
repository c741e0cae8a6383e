package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动态详情内容
 */
data class DynamicDetailDynamicInfo(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: Int,
    @Json(name = "h") val h: Boolean,
    @Json(name = "i") val i: Int,
    @Json(name = "j") val j: String?,
    @Json(name = "k") val k: String?,
    @Json(name = "l") val l: List<String>?,
    @Json(name = "m") val m: List<String>?,
    @Json(name = "n") val n: List<DynamicDetailTopicInfo>?,
    @Json(name = "o") val o: Int,
    @Json(name = "p") val p: Int,
    @Json(name = "q") val q: Boolean,
    @Json(name = "r") val r: Boolean
)
