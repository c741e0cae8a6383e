package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 守护信息：guard 守护状态（0 未守护），a 已守护天数，b 续守前需确认，guardPayItem 价格项
 */
data class GuardInfo(
    @Json(name = "guardPayItem") val guardPayItem: List<String>?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "a") val a: Int,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "guard") val guard: Int,
    @Json(name = "b") val b: Boolean
)
