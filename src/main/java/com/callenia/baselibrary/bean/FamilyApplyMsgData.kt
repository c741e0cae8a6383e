/*
 * A missing body fails parsing; a missing userNickname reads as null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 入族申请消息
 */
data class FamilyApplyMsgData(
    @Json(name = "body") val body: FamilyApplyMsgBody
) {
    data class FamilyApplyMsgBody(@Json(name = "userNickname") val userNickname: String?)
}
