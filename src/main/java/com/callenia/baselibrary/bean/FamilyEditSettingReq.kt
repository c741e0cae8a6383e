package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族设置修改请求
 */
data class FamilyEditSettingReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Int?,
    @Json(name = "f") val f: Boolean?,
    @Json(name = "g") val g: Boolean?,
    @Json(name = "h") val h: String?
)
