package com.daltavia.module_chatroom.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 房间详情实体类
 */
data class ChatRoomDetailsBean(
    @SerializedName("a")
    val roomId:Long,
    @SerializedName("b")
    val roomType:Int,
    @SerializedName("c")
    val roomTitle:String,
    @SerializedName("d")
    val roomBgUrl:String,
    @SerializedName("e")
    val isOver:Boolean,
    @SerializedName("f")
    val anchorId:Long,
    @SerializedName("g")
    val anchorName:String,
    @SerializedName("h")
    val anchorAvatar:String,
    @SerializedName("i")
    val anchorSex:Int,
    @SerializedName("j")
    var followState:Int
) : Serializable
