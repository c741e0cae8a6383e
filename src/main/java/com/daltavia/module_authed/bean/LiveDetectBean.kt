package com.daltavia.module_authed.bean

import com.google.gson.annotations.SerializedName

/**
 * 上传活体照片接口返回的内容
 */
data class LiveDetectBean(
    @SerializedName("a") val value: String,
)
