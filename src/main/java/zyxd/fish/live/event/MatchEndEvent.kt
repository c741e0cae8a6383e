package zyxd.fish.live.event

/**
 * 结束匹配等待（速配页关闭）
 */
class MatchEndEvent
