package zyxd.fish.live.event

/**
 * 进入房间，开启视频
 */
class EnterRoom
