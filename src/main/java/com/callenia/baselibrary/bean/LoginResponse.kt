package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LoginResponse(
    @Json(name = "reviewAccount") val reviewAccount: Boolean,
    @Json(name = "serverAPI") val serverAPI: String?
)
