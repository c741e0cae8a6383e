/*
 * Describes one gift-sending event decoded by Moshi, whose JSON keys match the property names
 * exactly, including the lowercase sendtype key.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Only giftNum is var, so the count can be changed on an existing instance; because this is a data
 * class, equals and hashCode include giftNum, so two messages that differ only in count are
 * unequal. Only d1, h1 and i1 are nullable; giftPrice is carried as a String rather than a number.
 */
data class GiftMsg(@Json(name = "giftId") val giftId: Int,
                   @Json(name = "giftName") val giftName: String,
                   @Json(name = "giftNum") var giftNum: Int,
                   @Json(name = "senderId") val senderId: String,//发起人信息
                   @Json(name = "senderLog") val senderLog: String,//发起人信息
                   @Json(name = "groupId") val groupId: String,//连送标识Id
                   @Json(name = "userId") val userId: String,//用户id
                   @Json(name = "senderName") val senderName: String,//发起人昵称
                   @Json(name = "giftType") val giftType: Int,
                   @Json(name = "giftUrl") val giftUrl: String,
                   @Json(name = "userLv") val userLv: Int,
                   @Json(name = "userAvatarLv") val userAvatarLv: Int,
                   @Json(name = "key") val key: String,
                   @Json(name = "userInLiveType") val userInLiveType: Int,
                   @Json(name = "sendtype") val sendtype: Int,
                   @Json(name = "giftPrice") val giftPrice: String,//礼物单位
                   @Json(name = "aimsName") val aimsName: String,//接收者名称
                   @Json(name = "extType") val extType: Int,
                   @Json(name = "extInfo") val extInfo: String,
                   @Json(name = "d1") val d1: String?,
                   @Json(name = "h1") val h1: String?,
                   @Json(name = "i1") val i1: String?,
                   @Json(name = "j1") val j1: Boolean,
                   @Json(name = "extData") val extData: String,
                   @Json(name = "showUrl") val showUrl: String)//动画地址
