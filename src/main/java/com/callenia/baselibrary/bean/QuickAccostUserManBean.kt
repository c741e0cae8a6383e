package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 上线通知推荐的用户（男号）：a 用户 id
 */
data class QuickAccostUserManBean(
    @Json(name = "a") val a: Long
)
