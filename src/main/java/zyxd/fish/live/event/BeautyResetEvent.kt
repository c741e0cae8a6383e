package zyxd.fish.live.event

/**
 * 重置美颜
 */
class BeautyResetEvent
