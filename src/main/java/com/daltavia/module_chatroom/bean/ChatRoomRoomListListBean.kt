package com.daltavia.module_chatroom.bean

import com.google.gson.annotations.SerializedName

/**
 * 房间列表实体
 */
data class ChatRoomRoomListListBean(
    @SerializedName("a")
    var data : List<ChatRoomRoomListBean>,
    @SerializedName("b")
    var pageSize : Int = 0,
    @SerializedName("c")
    var currPage : Int = 0,
    @SerializedName("d")
    var totalPage : Int = 0,
)
