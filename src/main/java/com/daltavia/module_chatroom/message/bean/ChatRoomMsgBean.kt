package com.daltavia.module_chatroom.message.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.daltavia.module_chatroom.message.ChatRoomMsgEnum

/**
 * 聊天室消息bean
 */
data class ChatRoomMsgBean(
    @SerializedName("a")
    val msgBean: Any,

    @SerializedName("b")
    val msgType: ChatRoomMsgEnum,


    override val itemType: Int = msgType.ordinal
) : MultiItemEntity
