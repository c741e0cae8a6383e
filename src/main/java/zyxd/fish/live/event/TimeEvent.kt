package zyxd.fish.live.event

/**
 * 定时刷新
 */
class TimeEvent
