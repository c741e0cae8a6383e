package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 编辑资料请求
 */
data class EditUserDetailRequest(
    @Json(name = "a") val a: Long
)
