/*
 * Moshi model with readable keys. rideUrl is the only field with a default, so Kotlin code may
 * leave it out, while every other field must be passed. Here type is a Long, unlike the String
 * type of LiveRoomMsg.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveRoomTextMsg(
    @Json(name = "type") val type: Long,
    @Json(name = "userId") val userId: Long,
    @Json(name = "sex") val sex: Int,
    @Json(name = "identity") val identity: Int,
    @Json(name = "wealthLevel") val wealthLevel: Long,
    @Json(name = "nickname") val nickname: String?,
    @Json(name = "content") val content: String?,
    @Json(name = "headImg") val headImg: String?,
    @Json(name = "isVip") val isVip: Boolean,
    @Json(name = "isMystery") val isMystery: Boolean,
    @Json(name = "level") val level: Int,
    @Json(name = "effectType") val effectType: String?,
    @Json(name = "comeBg") val comeBg: String?,
    @Json(name = "rideUrl") val rideUrl: String? = null
)
