/*
 * Plain mutable holder for a parsed gift message. Each property starts at 0 or an empty string, so
 * until assigned, a new instance shows those values.
 */
package com.callenia.baselibrary.bean

/**
 * 礼物消息解析结果
 */
class GiftInfoBean {
    var type: Int = 0
    var aimsName: String = ""
    var giftId: Int = 0
    var giftName: String = ""
    var giftNum: Int = 0
    var giftPrice: Int = 0
    var giftType: Int = 0
    var giftUrl: String = ""
    var groupId: Int = 0
    var key: String = ""
    /**
     * The sender and user ids are strings here, while the gift, group and level values are ints.
     */
    var senderId: String = ""
    var senderLog: String = ""
    var senderName: String = ""
    var sendtype: Int = 0
    var userAvatarLv: Int = 0
    var userId: String = ""
    var userInLiveType: Int = 0
    var userLv: Int = 0
}
