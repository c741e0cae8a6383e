package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族小游戏
 */
data class GameStartData(
    @Json(name = "a") val a: String
)
