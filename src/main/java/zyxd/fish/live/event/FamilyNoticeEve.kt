package zyxd.fish.live.event

/**
 * 家族公告修改，text 为新的公告
 */
class FamilyNoticeEve(val text: String?)
