package com.daltavia.module_chatroom.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson maps JSON keys a to d, so renaming properties is safe.
 */
data class ChatRoomBottomMenuBean(
    @SerializedName("a")
    val menuType: String, //id and tag
    @SerializedName("b")
    val menuRes: Int, //icon
    @SerializedName("c")
    val menuUrl: String, //menu jump url
    @SerializedName("d")
    var readCount: Int, //在线人数、礼物数量、分享呼朋友
)
