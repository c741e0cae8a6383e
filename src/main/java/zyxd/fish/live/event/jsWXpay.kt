package zyxd.fish.live.event

/**
 * 微信授权成功，刷新网页
 */
class jsWXpay
