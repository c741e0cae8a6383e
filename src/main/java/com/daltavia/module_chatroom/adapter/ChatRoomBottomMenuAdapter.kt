/*
 * Binds bottom-menu items in the chat room: each row shows an icon, from a local drawable or a
 * remote URL, and an unread badge.
 */
package com.daltavia.module_chatroom.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.utils.GlideUtilNew
import com.daltavia.module_chatroom.bean.ChatRoomBottomMenuBean
import com.daltavia.module_chatroom.databinding.ChatroomItemChatRoomBottomMenuBinding
import com.daltavia.pins_common.base.viewbinding.BaseViewBindingAdapter

/**
 * 房间底部菜单适配器
 */
class ChatRoomBottomMenuAdapter :
    BaseViewBindingAdapter<ChatRoomBottomMenuBean, ChatroomItemChatRoomBottomMenuBinding>(
        ChatroomItemChatRoomBottomMenuBinding::inflate
    ) {

    override fun convertItem(
        viewBinding: ChatroomItemChatRoomBottomMenuBinding,
        holder: RecyclerView.ViewHolder,
        item: ChatRoomBottomMenuBean
    ) {

        // An empty URL falls back to the bundled menuRes drawable; otherwise Glide loads the
        // remote icon.
        if (item.menuUrl.isEmpty()) {
            viewBinding.ivMenu.setImageResource(item.menuRes)
        }else{
            GlideUtilNew.loadIcon(viewBinding.ivMenu,item.menuUrl)
        }

        // Only positive counts show the badge, e.g. 3 shows "3". Zero or negative hides it with
        // GONE, and both branches set visibility because views are recycled.
        if (item.readCount > 0){
            viewBinding.tvReadCount.text = item.readCount.toString()
            viewBinding.tvReadCount.visibility = View.VISIBLE
        }else{
            viewBinding.tvReadCount.visibility = View.GONE
        }

    }
}
