package zyxd.fish.live.event

/**
 * 聊天新人引导横幅
 */
class chatMsgGuideEvent(val isShow: Boolean)
