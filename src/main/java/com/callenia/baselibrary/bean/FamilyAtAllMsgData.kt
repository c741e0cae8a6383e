/*
 * Moshi maps an at-all message's body: the sender and everyone else each get a color, a tip and a
 * map from keys to JumpInfo, all nullable. A missing body fails parsing.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 艾特全体消息
 */
data class FamilyAtAllMsgData(
    @Json(name = "body") val body: Body
) {
    data class Body(
        @Json(name = "senderColor") val senderColor: String?,
        @Json(name = "senderTip") val senderTip: String?,
        @Json(name = "senderJumpMap") val senderJumpMap: HashMap<String, JumpInfo>?,
        @Json(name = "otherColor") val otherColor: String?,
        @Json(name = "otherTip") val otherTip: String?,
        @Json(name = "otherJumpMap") val otherJumpMap: HashMap<String, JumpInfo>?
    )
}
