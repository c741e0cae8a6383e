/*
 * Wraps a nullable JSON body of three display strings.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 顶部浮窗消息（微信转账通知）
 */
data class FloatBannerInfoMsg(
    @Json(name = "body") val body: Body?
) {
    /**
     * Any missing key leaves its text null.
     */
    data class Body(
        @Json(name = "text") val text: String?,
        @Json(name = "desc") val desc: String?,
        @Json(name = "icon") val icon: String?
    )
}
