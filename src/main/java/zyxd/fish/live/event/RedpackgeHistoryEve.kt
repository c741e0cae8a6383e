package zyxd.fish.live.event

/**
 * 家族红包已领取，msgId 为红包消息id
 */
class RedpackgeHistoryEve(val msgId: String?)
