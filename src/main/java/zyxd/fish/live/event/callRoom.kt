package zyxd.fish.live.event

/**
 * 通话结束，检查充值提醒
 */
class callRoom
