package com.daltavia.module_authed.bean

import com.squareup.moshi.Json

/**
 * 获取用户认证信息
 **/
data class AuthedRealPersonBean(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val userName: String,
)
