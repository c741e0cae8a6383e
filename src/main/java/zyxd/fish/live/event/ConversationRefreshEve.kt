package zyxd.fish.live.event

/**
 * 刷新会话列表
 */
class ConversationRefreshEve
