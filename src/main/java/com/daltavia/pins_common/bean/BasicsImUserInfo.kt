/*
 * Plain holder for one chat contact's name, id, last message and unread count.
 */
package com.daltavia.pins_common.bean

class BasicsImUserInfo {
    var userName: String = ""   //用户名称
    var userId: String = ""   //用户id
    var lastMsg: String = "" //最近一条消息
    var unReadMsgCount: Int = 0     //未读消息数
}
