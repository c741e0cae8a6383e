package zyxd.fish.live.event

import com.tencent.imsdk.conversation.IMConversation

/**
 * 批量删除会话后，从会话列表中移除这些会话
 */
class EventDeleteConversationList(val dataList: List<IMConversation>?)
