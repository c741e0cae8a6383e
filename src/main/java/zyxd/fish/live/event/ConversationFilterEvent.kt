package zyxd.fish.live.event

/**
 * 会话筛选变化，type 2 只刷新列表
 */
class ConversationFilterEvent(val type: Int)
