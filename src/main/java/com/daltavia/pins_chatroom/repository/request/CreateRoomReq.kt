package com.daltavia.pins_chatroom.repository.request

import com.google.gson.annotations.SerializedName

/**
 * userId : 用户ID
 * roomTilt : 房间标题
 * roomCover : 房间直播封面
 */
data class CreateRoomReq(
    @SerializedName("a")
    private val userId: Long,
    @SerializedName("b")
    private val roomTilt: String,
    @SerializedName("c")
    private val roomCover: String
)
