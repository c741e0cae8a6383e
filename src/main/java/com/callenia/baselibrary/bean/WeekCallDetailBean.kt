package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 本周通话详情（通话结束页）：a 本次通话时长，b 本周通话时长，c 价格（金币/分钟），d 提示，
 * e 当前等级，f 下一等级，g 本等级阶段所需时长，h 设置价格提示，i 本等级阶段累计通话时长，j 还需通话分钟
 */
data class WeekCallDetailBean(
    @Json(name = "a") val a: String = "",
    @Json(name = "b") val b: String = "",
    @Json(name = "c") val c: Long = 0,
    @Json(name = "d") val d: String = "",
    @Json(name = "e") val e: String = "",
    @Json(name = "f") val f: String = "",
    @Json(name = "g") val g: Int = 0,
    @Json(name = "h") val h: String = "",
    @Json(name = "i") val i: Int = 0,
    @Json(name = "j") val j: Int = 0
)
