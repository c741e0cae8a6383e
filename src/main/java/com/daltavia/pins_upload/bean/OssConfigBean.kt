package com.daltavia.pins_upload.bean

import com.google.gson.annotations.SerializedName

/**
 * Oss 配置
 */
data class OssConfigBean(
    @SerializedName("a") val sourceDomain: String,
    @SerializedName("b") val bucketName: String,
    @SerializedName("c") val ossEndPoint: String
)
