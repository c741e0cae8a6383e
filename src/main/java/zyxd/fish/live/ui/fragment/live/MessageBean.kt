package zyxd.fish.live.ui.fragment.live

/**
 * 通话页消息列表的一条消息。
 *
 * msgtype: 1 文字/提示消息，2 礼物消息，5 视频提醒（只带 nick）
 */
data class MessageBean(
    var userId: String = "",
    var nick: String = "",
    var content: String = "",
    var userLv: Int = 0,
    var userAvatarLv: Int = 0,
    var isGift: Boolean = false,
    var userInLiveLev: Int = 0,
    var isSystem: Boolean = false,
    var msgtype: Int = 0,
    var time: Long = 0
)
