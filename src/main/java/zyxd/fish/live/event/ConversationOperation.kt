package zyxd.fish.live.event

import com.tencent.imsdk.conversation.IMConversation

/**
 * 会话操作：opt 0 重新加载，1 删除单个会话，2 清空访客数后重新加载
 */
class ConversationOperation(val opt: Int, val conversation: IMConversation? = null)
