package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族进场消息内容：textPrefix 昵称，textSuffix 进场文案，userSex 1 显示财富等级、否则魅力等级，
 * levelBackgroundUrl 特效背景。第十个值 extra 没有页面读取，服务端字段名不明。
 */
data class FamilyJoinMsgBean(
    @Json(name = "userId") val userId: Long,
    @Json(name = "textPrefix") val textPrefix: String?,
    @Json(name = "textSuffix") val textSuffix: String?,
    @Json(name = "vip") val vip: Boolean,
    @Json(name = "rideShowUrl") val rideShowUrl: String?,
    @Json(name = "userSex") val userSex: Int,
    @Json(name = "wealthLevel") val wealthLevel: Int,
    @Json(name = "charmLevel") val charmLevel: Int,
    @Json(name = "levelBackgroundUrl") val levelBackgroundUrl: String?,
    @Json(name = "extra") val extra: String?
)
