/*
 * The outer body may be absent, and pushTitle inside it may be null, so a reader needs two null
 * checks.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 系统通知消息
 */
data class SystemMsg(
    @Json(name = "body") val body: Body?
) {
    data class Body(
        @Json(name = "pushTitle") val pushTitle: String?
    )
}
