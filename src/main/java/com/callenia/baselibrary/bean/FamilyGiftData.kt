package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族礼物消息
 */
data class FamilyGiftData(
    @Json(name = "body") val body: FamilyGiftBean
)
