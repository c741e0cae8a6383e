/*
 * A shared counter that starts at 1; stop() returns it to 1, not 0.
 */
package zyxd.fish.live.imlib.call

/**
 * 接听方收到的拨打方心跳数：AnswerHeartHelper 每收到一次加一，并与本地心跳数比对；通话结束时归位。
 */
object ReceiveHeart {
    var receiveCount: Int = 1 //接收数量

    fun stop() {
        receiveCount = 1
    }
}
