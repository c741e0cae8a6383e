package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 加入家族游戏请求
 */
data class FamilyGameJoinReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: String
)
