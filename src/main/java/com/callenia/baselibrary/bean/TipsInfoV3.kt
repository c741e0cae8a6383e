package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 自定义提示消息（CustomTipsV3）
 */
data class TipsInfoV3(
    @Json(name = "body") val body: TipsInfoDataV3?
)
