package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族系统消息
 */
data class FamilySystemMsgData(
    @Json(name = "body") val body: FamilySystemMsgBean
)
