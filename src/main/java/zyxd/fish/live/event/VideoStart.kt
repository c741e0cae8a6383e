package zyxd.fish.live.event

/**
 * 音视频通话状态：isFinish 0 接通，1 拒绝，2 取消，3 忙线，4 超时，5 结束，6 对方关闭摄像头；100 时 userId 为礼物内容，101 时为游戏类型
 */
class VideoStart(val userId: String, val isFinish: Int)
