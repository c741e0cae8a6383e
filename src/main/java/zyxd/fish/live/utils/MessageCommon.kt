/*
 * Four nullable text fields, all null until a caller sets them.
 */
package zyxd.fish.live.utils

/**
 * 自己发出的一条普通消息：发送人昵称、账号、头像和内容
 */
class MessageCommon {
    var nickname: String? = null
    var userAccId: String? = null
    var userImg: String? = null
    var sendContent: String? = null
}
