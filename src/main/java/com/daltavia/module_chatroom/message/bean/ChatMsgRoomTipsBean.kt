/*
 * Gson model for a room tips chat message, its text under key a.
 */
package com.daltavia.module_chatroom.message.bean

import com.google.gson.annotations.SerializedName

data class ChatMsgRoomTipsBean(
    @SerializedName("a")
    val msgContent: String,
)
