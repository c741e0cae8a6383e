package zyxd.fish.live.event

/**
 * 未读消息总数变化
 */
class TotalUnreadCountEvent(val totalUnreadCount: Long)
