package zyxd.fish.live.event

/**
 * 搭讪助手：选择的用户和用户id
 */
class accostEve(val userlist: MutableList<Long>, val uid: String)
