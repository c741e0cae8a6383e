package zyxd.fish.live.event

/**
 * 网络变化，isConnected 为是否连接
 */
class NetworkChangeEvent2(val isConnected: Boolean)
