package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 上线通知推荐列表（男号）：c 推荐的用户
 */
data class QuickAccostUserManResult(
    @Json(name = "c") val c: List<QuickAccostUserManBean>
)
