package zyxd.fish.live.event

/**
 * 通话结束，返回页面时弹框
 */
class calltolog
