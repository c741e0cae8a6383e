package zyxd.fish.live.event

/**
 * 关闭刷新
 */
class closeRefreshEve
