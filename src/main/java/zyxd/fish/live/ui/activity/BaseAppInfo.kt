package zyxd.fish.live.ui.activity

/**
 * 当前直播间的状态，供直播间各处读取
 */
object BaseAppInfo {
    // 是否弹出幸运礼物弹窗
    var roomLuckGift = false

    // 当前直播间 id
    var liveId: Long = 0
}
