package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族礼物消息内容
 */
data class FamilyGiftBean(
    @Json(name = "senderId") val senderId: Long?,
    @Json(name = "receiverId") val receiverId: Long?,
    @Json(name = "receiverName") val receiverName: String?,
    @Json(name = "receiverHeadImg") val receiverHeadImg: String?,
    @Json(name = "giftDesc") val giftDesc: String?,
    @Json(name = "giftId") val giftId: Int,
    @Json(name = "giftNum") val giftNum: Int,
    @Json(name = "giftIcon") val giftIcon: String?,
    @Json(name = "giftShow") val giftShow: String?,
    @Json(name = "giftTypeV2") val giftTypeV2: Int,
    @Json(name = "wishGiftIsSuccess") val wishGiftIsSuccess: Boolean
)
