package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族信息
 */
data class FamilyTabInfo(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?
)
