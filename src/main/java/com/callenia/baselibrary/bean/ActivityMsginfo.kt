/*
 * Moshi maps a message's body onto Body, keeping extJsonStr as text.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 活动消息
 */
data class ActivityMsginfo(
    @Json(name = "body") val body: Body?
) {
    data class Body(@Json(name = "extJsonStr") val extJsonStr: String?)
}
