package zyxd.fish.live.event

/**
 * 匹配
 */
class matcheve
