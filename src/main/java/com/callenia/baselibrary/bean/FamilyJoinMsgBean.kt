package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族进场消息内容
 */
data class FamilyJoinMsgBean(
    @Json(name = "userId") val userId: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: String?,
    @Json(name = "i") val i: String?,
    @Json(name = "j") val j: String?
)
