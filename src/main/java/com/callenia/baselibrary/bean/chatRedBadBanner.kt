package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 会话页任务 banner
 */
data class chatRedBadBanner(
    @Json(name = "a") val a: String?
)
