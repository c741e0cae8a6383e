package com.daltavia.module_chatroom.bean

import com.google.gson.annotations.SerializedName

/**
 * 房间列表实体类
 */
data class ChatRoomRoomListBean(
    @SerializedName("a")
    val userId : Long,
    @SerializedName("b")
    val userName : String
)
