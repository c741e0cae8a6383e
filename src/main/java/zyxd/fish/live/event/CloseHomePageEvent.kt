package zyxd.fish.live.event

/**
 * 关闭首页
 */
class CloseHomePageEvent
