package zyxd.fish.live.event

/**
 * 开通守护成功，pageType：0 个人信息，1 消息列表，2 消息详情
 */
class GuardOpenEvent(val pageType: Int)
