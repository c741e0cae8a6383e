package zyxd.fish.live.event

/**
 * 编辑资料提交审核，check 1 为自我介绍，content 为提交的内容
 */
class EditCheckEve(val check: Int, val content: String)
