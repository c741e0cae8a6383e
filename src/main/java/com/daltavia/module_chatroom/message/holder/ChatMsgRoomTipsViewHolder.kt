/*
 * Holds the binding step for room tips message rows. convertItem receives that row's generated
 * view binding, its RecyclerView holder and the parsed ChatMsgRoomTipsBean.
 */
package com.daltavia.module_chatroom.message.holder

import androidx.recyclerview.widget.RecyclerView

import com.daltavia.module_chatroom.databinding.ChatroomItemChatMsgRoomTipsBinding
import com.daltavia.module_chatroom.message.bean.ChatMsgRoomTipsBean

class ChatMsgRoomTipsViewHolder {

    fun convertItem(
        viewBinding: ChatroomItemChatMsgRoomTipsBinding,
        holder: RecyclerView.ViewHolder,
        itemBean: ChatMsgRoomTipsBean
    ) {

    }
}
