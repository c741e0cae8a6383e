package zyxd.fish.live.event

/**
 * 关闭个性化推荐
 */
class EventCloseRecommend
