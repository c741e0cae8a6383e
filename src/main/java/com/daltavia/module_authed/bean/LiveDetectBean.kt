package com.daltavia.module_authed.bean

import com.squareup.moshi.Json

/**
 * 上传活体照片接口返回的内容
 */
data class LiveDetectBean(
    @Json(name = "a") val value: String,
)
