/*
 * Moshi model for one banner entry, mapped from JSON keys that match the property names.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Title, jumpType and showHead are non-null. Page defaults to -1, outside the 0 and 1 its comment
 * lists, and localExtraData defaults to false.
 */
data class banner(
    @Json(name = "img")
    val img: String?,
    @Json(name = "url")
    val url: String?,
    @Json(name = "title")
    val title: String,
    @Json(name = "expireTime")
    val expireTime: String?,
    @Json(name = "jumpType")
    val jumpType: Int,
    @Json(name = "showHead")
    val showHead: Int,
    @Json(name = "bannerTaskInfo")
    var bannerTaskInfo: chatRedBadBanner?,
    @Json(name = "page")
    var page: Int = -1,//0首页banner  1 轮播图
    @Json(name = "localExtraData")
    var localExtraData: Boolean = false//是否设置了额外数据，如一起玩页面空状态，
)
