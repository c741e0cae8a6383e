package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族送礼结果
 */
data class GiveFamilyGiftRepo(
    @Json(name = "a") val a: Long
)
