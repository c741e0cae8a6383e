package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserMoney(
    @Json(name = "a") val a: Long,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int,
    @Json(name = "p") val p: Boolean
)
