package zyxd.fish.live.event

/**
 * 拍一拍设置成功
 */
class HiPaiSetSuccessEvent
