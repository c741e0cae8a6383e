package zyxd.fish.live.event

/**
 * 来电时退出当前通话
 */
class laidian
