package com.daltavia.module_authed.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取用户认证信息
 **/
data class AuthedRealPersonBean(
    @SerializedName("a") val userId: Long,
    @SerializedName("b") val userName: String,
)
