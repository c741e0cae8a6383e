/*
 * Holds the binding step for room notice message rows. convertItem receives that row's generated
 * view binding, its RecyclerView holder and the parsed ChatMsgRoomNoticeBean.
 */
package com.daltavia.module_chatroom.message.holder

import androidx.recyclerview.widget.RecyclerView

import com.daltavia.module_chatroom.databinding.ChatroomItemChatMsgRoomNoticeBinding
import com.daltavia.module_chatroom.message.bean.ChatMsgRoomNoticeBean

class ChatMsgRoomNoticeViewHolder {

    fun convertItem(
        viewBinding: ChatroomItemChatMsgRoomNoticeBinding,
        holder: RecyclerView.ViewHolder,
        itemBean: ChatMsgRoomNoticeBean
    ) {

    }
}
