package zyxd.fish.live.event

/**
 * 关闭当前页面（登录页）
 */
class CloseViewEvent
