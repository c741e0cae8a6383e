package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 红包提示消息内容
 */
data class RedTipsInfoDataV3(
    @Json(name = "senderHeadImg") val senderHeadImg: String?,
    @Json(name = "actionType") val actionType: Int,
    @Json(name = "receiverColor") val receiverColor: String?,
    @Json(name = "otherTip") val otherTip: String?,
    @Json(name = "otherTipJumpMap") val otherTipJumpMap: HashMap<String, JumpInfo>?
)
