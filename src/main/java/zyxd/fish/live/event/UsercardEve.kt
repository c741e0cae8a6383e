package zyxd.fish.live.event

/**
 * 打开直播间用户卡片
 */
class UsercardEve
