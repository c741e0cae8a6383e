package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 首页视频卡片：a 标题，b 副标题，c 图片，d 按钮文案
 */
data class FirstRechargeTaskInfo(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?
)
