package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族云端自定义数据
 */
data class FamilyCloudCustomData(@Json(name = "uuid") val uuid: String,//消息唯一值
                                 @Json(name = "senderHeadFrame") val senderHeadFrame: String,//头像框
                                 @Json(name = "senderChatBubble") val senderChatBubble: String,//聊天气泡
                                 @Json(name = "senderTitle") val senderTitle: String,//徽章
                                 @Json(name = "receiverId") val receiverId: String,//@成员id
                                 @Json(name = "atUserNameList") val atUserNameList: List<String>,//@成员账户列表
                                 @Json(name = "familyTogetherData") val familyTogetherData: familyTogetherBean?
)
