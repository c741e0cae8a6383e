package zyxd.fish.live.pageview

/**
 * 拨打页
 */
interface CallPageView {
    fun sureExitRoom()
}
