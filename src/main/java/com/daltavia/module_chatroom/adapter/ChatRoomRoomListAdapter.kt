/*
 * Binds room-list rows in the chat room through the shared view-binding adapter, filling each row
 * with the item's user name.
 */
package com.daltavia.module_chatroom.adapter

import androidx.recyclerview.widget.RecyclerView
import com.daltavia.module_chatroom.bean.ChatRoomRoomListBean
import com.daltavia.module_chatroom.databinding.ChatroomItemChatRoomRoomListBinding
import com.daltavia.pins_common.base.viewbinding.BaseViewBindingAdapter

class ChatRoomRoomListAdapter :
    BaseViewBindingAdapter<ChatRoomRoomListBean, ChatroomItemChatRoomRoomListBinding>(
        ChatroomItemChatRoomRoomListBinding::inflate
    ) {

    override fun convertItem(
        viewBinding: ChatroomItemChatRoomRoomListBinding,
        holder: RecyclerView.ViewHolder,
        item: ChatRoomRoomListBean
    ) {
        // Only the name is bound; the row's other views keep their layout defaults.
        viewBinding.tvName.text = item.userName
    }
}
