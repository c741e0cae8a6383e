package zyxd.fish.live.event

/**
 * 通话中发送消息
 */
class chat_send
