package zyxd.fish.live.event

/**
 * 刷新首页
 */
class EventRefreshHome
