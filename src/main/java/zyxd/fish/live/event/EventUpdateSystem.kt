package zyxd.fish.live.event

import com.tencent.imsdk.conversation.IMConversation

/**
 * 系统消息或小秘书有变化，刷新会话列表顶部和官方号页面
 */
class EventUpdateSystem(val conversation: IMConversation?)
