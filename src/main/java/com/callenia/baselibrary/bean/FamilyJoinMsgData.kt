package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族进场消息
 */
data class FamilyJoinMsgData(
    @Json(name = "body") val body: FamilyJoinMsgBean
)
