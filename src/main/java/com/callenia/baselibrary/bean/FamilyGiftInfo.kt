package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族礼物信息
 */
data class FamilyGiftInfo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: List<FamilyGiftItem>?,
    @Json(name = "c") val c: List<FamilyGiftItem>?,
    @Json(name = "d") val d: List<Int>?,
    @Json(name = "f") val f: List<FamilyGiftItem>?
)
