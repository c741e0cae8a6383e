package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动图列表
 */
data class emoteHotImgList(
    @Json(name = "a") val a: List<emoteHotImgData>?
)
