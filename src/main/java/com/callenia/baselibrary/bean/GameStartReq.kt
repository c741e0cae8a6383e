package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族小游戏请求
 */
data class GameStartReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int
)
