package com.daltavia.pins_chatroom.repository.request

import com.google.gson.annotations.SerializedName

/**
 * userId : 操作人id
 * filePath : 图片路径
 */
data class UploadCoverReq(
    @SerializedName("a") private val userId: Long,
    @SerializedName("b") private val filePath: String
)
