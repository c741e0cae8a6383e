package com.callenia.baselibrary.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 礼物播放任务
 */
data class GiftPlayInfo(
    @Json(name = "path") var path: String = "",
    @Json(name = "pageName") var pageName: String = "",
    @Json(name = "isFromJs") var isFromJs: Boolean = false
) : Serializable
