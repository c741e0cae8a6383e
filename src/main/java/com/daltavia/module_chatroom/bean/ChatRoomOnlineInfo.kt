package com.daltavia.module_chatroom.bean

import com.google.gson.annotations.SerializedName

/**
 * 房间在线实体类
 */
data class ChatRoomOnlineInfo(
    @SerializedName("a")
    val userId:Long,
    @SerializedName("b")
    val userName:String,
    @SerializedName("c")
    val userAvatar:String,
    @SerializedName("d")
    val userAvatarFrame:String,
    @SerializedName("e")
    val userSex:Int,
    @SerializedName("g")
    val userIdentity:Int,
    @SerializedName("f")
    val giftValue:Long,
)
