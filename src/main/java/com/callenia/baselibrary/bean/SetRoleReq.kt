package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class SetRoleReq(
    @Json(name = "a") val a: Long
)
