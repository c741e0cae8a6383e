package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 自定义提示消息内容（CustomTipsV3）：发送方、接收方、其他人各自的提示文字、颜色、缩略文字和跳转，
 * 以及红包提示。Parameters 8, 10, 14, 18, 25 and 26 are filled by the senders but read by no file, so
 * their names (extra1 to extra6) are placeholders.
 */
data class TipsInfoDataV3(
    @Json(name = "senderTip") val senderTip: String?,
    @Json(name = "senderColor") val senderColor: String?,
    @Json(name = "senderShort") val senderShort: String?,
    @Json(name = "senderTipJumpMap") val senderTipJumpMap: HashMap<String, JumpInfo>?,
    @Json(name = "receiverTip") val receiverTip: String?,
    @Json(name = "receiverColor") val receiverColor: String?,
    @Json(name = "receiverShort") val receiverShort: String?,
    @Json(name = "extra1") val extra1: String?,
    @Json(name = "receiverTipJumpMap") val receiverTipJumpMap: HashMap<String, JumpInfo>?,
    @Json(name = "extra2") val extra2: String?,
    @Json(name = "receiverTipJumpMapV2") val receiverTipJumpMapV2: HashMap<String, JumpInfo>?,
    @Json(name = "receiverTipV2") val receiverTipV2: String?,
    @Json(name = "receiverColorV2") val receiverColorV2: String?,
    @Json(name = "extra3") val extra3: String?,
    @Json(name = "otherTipJumpMap") val otherTipJumpMap: HashMap<String, JumpInfo>?,
    @Json(name = "otherTip") val otherTip: String?,
    @Json(name = "otherColor") val otherColor: String?,
    @Json(name = "extra4") val extra4: String?,
    @Json(name = "redPackageUserTipJumpMap") val redPackageUserTipJumpMap: HashMap<String, JumpInfo>?,
    @Json(name = "redPackageUserTip") val redPackageUserTip: String?,
    @Json(name = "redPackageUserId") val redPackageUserId: Long,
    @Json(name = "redPackageUserColor") val redPackageUserColor: String?,
    @Json(name = "redPackageId") val redPackageId: String?,
    @Json(name = "redPackageMsgUid") val redPackageMsgUid: String?,
    @Json(name = "extra5") val extra5: String?,
    @Json(name = "extra6") val extra6: Any?
)
