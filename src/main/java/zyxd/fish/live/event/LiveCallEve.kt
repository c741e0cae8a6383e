package zyxd.fish.live.event

/**
 * 直播间收到通话邀请，time 为 0 时通话结束
 */
class LiveCallEve(val userid: String, val type: Int, val time: Long)
