package zyxd.fish.live.event

/**
 * 绑定手机成功
 */
class BindPhone
