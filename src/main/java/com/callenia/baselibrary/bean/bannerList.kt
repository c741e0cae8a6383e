package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * banner 列表：各字段是不同位置的 banner（位置见 EntranceIconHelper），h 为会话页任务
 */
data class bannerList(
    @Json(name = "a") val a: List<banner>?,
    @Json(name = "b") val b: List<banner>?,
    @Json(name = "c") val c: List<banner>?,
    @Json(name = "d") val d: List<banner>?,
    @Json(name = "f") val f: List<banner>?,
    @Json(name = "g") val g: List<banner>?,
    @Json(name = "h") val h: chatRedBadBanner?,
    @Json(name = "i") val i: List<banner>?,
    @Json(name = "j") val j: List<banner>?,
    @Json(name = "l") val l: List<banner>?,
    @Json(name = "n") val n: List<banner>?,
    @Json(name = "o") val o: List<banner>?,
    @Json(name = "p") val p: List<banner>?,
    @Json(name = "q") val q: List<banner>?,
    @Json(name = "r") val r: List<banner>?,
    @Json(name = "s") val s: List<banner>?
)
