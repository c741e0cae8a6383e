/*
 * Holds the binding step for enter-room message rows. convertItem receives that row's generated
 * view binding, its RecyclerView holder and the parsed ChatMsgEnterRoomBean.
 */
package com.daltavia.module_chatroom.message.holder

import androidx.recyclerview.widget.RecyclerView

import com.daltavia.module_chatroom.databinding.ChatroomItemChatMsgEnterRoomBinding
import com.daltavia.module_chatroom.message.bean.ChatMsgEnterRoomBean

class ChatMsgEnterRoomViewHolder {

    fun convertItem(
        viewBinding: ChatroomItemChatMsgEnterRoomBinding,
        holder: RecyclerView.ViewHolder,
        itemBean: ChatMsgEnterRoomBean
    ) {

    }
}
