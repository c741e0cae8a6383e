package zyxd.fish.live.event

/**
 * 搭讪消息
 */
class accostMsgEve
