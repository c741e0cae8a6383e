package zyxd.fish.live.event

/**
 * 上传日志，day 为上传的天数
 */
class LogReportEvent(val day: Int)
