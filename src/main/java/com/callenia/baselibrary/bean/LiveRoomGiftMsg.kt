/*
 * Moshi model with readable keys; wealthLevel is a Long while giftNum is an Int, and both strings
 * may be null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveRoomGiftMsg(
    @Json(name = "userId") val userId: Long,
    @Json(name = "nickname") val nickname: String?,
    @Json(name = "wealthLevel") val wealthLevel: Long,
    @Json(name = "giftNum") val giftNum: Int,
    @Json(name = "giftUrl") val giftUrl: String?
)
