package zyxd.fish.live.event

/**
 * 会话排序设置，type 1 显示排序选项
 */
class paixuSetEve(val type: Int)
