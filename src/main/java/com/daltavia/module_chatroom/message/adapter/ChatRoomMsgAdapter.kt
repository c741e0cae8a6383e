/*
 * Renders chat room messages as a list with three row kinds, each keyed by the ordinal of a
 * ChatRoomMsgEnum constant. The init block maps each kind to a layout. createViewBindingHolder
 * inflates the matching binding for a new row, and convertItem later fetches that binding back and
 * hands it, with the row's payload, to a per-kind helper. Each helper is created lazily once and
 * reused for every row of its kind.
 */
package com.daltavia.module_chatroom.message.adapter

import android.view.ViewGroup
import com.daltavia.module_chatroom.R
import com.daltavia.module_chatroom.databinding.ChatroomItemChatMsgEnterRoomBinding
import com.daltavia.module_chatroom.databinding.ChatroomItemChatMsgRoomNoticeBinding
import com.daltavia.module_chatroom.databinding.ChatroomItemChatMsgRoomTipsBinding
import com.daltavia.module_chatroom.message.ChatRoomMsgEnum
import com.daltavia.module_chatroom.message.bean.ChatMsgEnterRoomBean
import com.daltavia.module_chatroom.message.bean.ChatMsgRoomNoticeBean
import com.daltavia.module_chatroom.message.bean.ChatMsgRoomTipsBean
import com.daltavia.module_chatroom.message.bean.ChatRoomMsgBean
import com.daltavia.module_chatroom.message.holder.ChatMsgEnterRoomViewHolder
import com.daltavia.module_chatroom.message.holder.ChatMsgRoomNoticeViewHolder
import com.daltavia.module_chatroom.message.holder.ChatMsgRoomTipsViewHolder
import com.daltavia.pins_common.base.viewbinding.BaseViewBindingHolder
import com.daltavia.pins_common.base.viewbinding.BaseViewBindingMultiAdapter

class ChatRoomMsgAdapter : BaseViewBindingMultiAdapter<ChatRoomMsgBean>() {

    /**
     * View types are enum ordinals, so reordering ChatRoomMsgEnum changes these numbers. The same
     * ordinals must appear in both when blocks below.
     */
    init {
        addItemType(ChatRoomMsgEnum.ENTER_ROOM_MSG.ordinal,R.layout.chatroom_item_chat_msg_enter_room)
        addItemType(ChatRoomMsgEnum.NOTICE_MSG.ordinal,R.layout.chatroom_item_chat_msg_room_notice)
        addItemType(ChatRoomMsgEnum.TIPS_MSG.ordinal,R.layout.chatroom_item_chat_msg_room_tips)
    }

    /**
     * Each helper is built on the first bind of its kind and shared by all rows of that kind, so
     * it must not keep per-row data between calls.
     */
    private val chatMsgEnterRoomViewHolder by lazy { ChatMsgEnterRoomViewHolder() }
    private val chatMsgRoomNoticeViewHolder by lazy { ChatMsgRoomNoticeViewHolder() }
    private val chatMsgRoomTipsViewHolder by lazy { ChatMsgRoomTipsViewHolder() }

    override fun createViewBindingHolder(parent: ViewGroup, viewType: Int): BaseViewBindingHolder {
        // Any view type other than the three registered ordinals throws IllegalStateException. A
        // new message kind needs a case here as well as in init and convertItem.
        return when(viewType){
            ChatRoomMsgEnum.ENTER_ROOM_MSG.ordinal->{
                val viewBinding = inflaterViewBinding(ChatroomItemChatMsgEnterRoomBinding::inflate, parent)
                viewBinding
            }
            ChatRoomMsgEnum.NOTICE_MSG.ordinal->{
                val viewBinding = inflaterViewBinding(ChatroomItemChatMsgRoomNoticeBinding::inflate, parent)
                viewBinding
            }
            ChatRoomMsgEnum.TIPS_MSG.ordinal->{
                val viewBinding = inflaterViewBinding(ChatroomItemChatMsgRoomTipsBinding::inflate, parent)
                viewBinding
            }
            else -> throw IllegalStateException("createViewBindingHolder error viewType Undefined ")
        }
    }

    override fun convertItem(
        viewType: Int, viewBindingHolder: BaseViewBindingHolder, item: ChatRoomMsgBean
    ){
        // The binding type fetched here must match the one inflated for the same viewType in
        // createViewBindingHolder. Unregistered types never get here, because holder creation has
        // already thrown for them.
        when(viewType){
            ChatRoomMsgEnum.ENTER_ROOM_MSG.ordinal->{
                val viewBinding = viewBindingHolder.getViewBinding<ChatroomItemChatMsgEnterRoomBinding>()
                // If msgBean is not a ChatMsgEnterRoomBean, its toString text is wrapped in a new
                // ChatMsgEnterRoomBean, so the helper still receives the type it expects. The
                // notice and tips branches do the same.
                chatMsgEnterRoomViewHolder.convertItem(viewBinding,viewBindingHolder,item.msgBean as? ChatMsgEnterRoomBean ?: ChatMsgEnterRoomBean(item.msgBean.toString()))
            }
            ChatRoomMsgEnum.NOTICE_MSG.ordinal->{
                val viewBinding = viewBindingHolder.getViewBinding<ChatroomItemChatMsgRoomNoticeBinding>()
                chatMsgRoomNoticeViewHolder.convertItem(viewBinding,viewBindingHolder,item.msgBean as? ChatMsgRoomNoticeBean ?: ChatMsgRoomNoticeBean(item.msgBean.toString()))
            }
            ChatRoomMsgEnum.TIPS_MSG.ordinal->{
                val viewBinding = viewBindingHolder.getViewBinding<ChatroomItemChatMsgRoomTipsBinding>()
                chatMsgRoomTipsViewHolder.convertItem(viewBinding,viewBindingHolder,item.msgBean as? ChatMsgRoomTipsBean ?: ChatMsgRoomTipsBean(item.msgBean.toString()))
            }
        }
    }
}
