package zyxd.fish.live.event

/**
 * 用户背包信息请求成功
 */
class RequestPkgInfoSuccess
