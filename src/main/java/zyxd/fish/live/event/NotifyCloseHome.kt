package zyxd.fish.live.event

/**
 * 通知关闭首页
 */
class NotifyCloseHome
