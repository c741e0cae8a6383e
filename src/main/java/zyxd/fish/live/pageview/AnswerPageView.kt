package zyxd.fish.live.pageview

/**
 * 接听页
 */
interface AnswerPageView {
    fun sureExitRoom()
}
