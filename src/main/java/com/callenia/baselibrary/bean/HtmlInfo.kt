package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * All ten strings are non-null without defaults, so Moshi fails if any key is absent or null. JSON
 * keys match property names.
 */
data class HtmlInfo(
    @Json(name = "incomeUrl") val incomeUrl: String,
    @Json(name = "payH5") val payH5: String,
    @Json(name = "goldLog") val goldLog: String,
    @Json(name = "payRecord") val payRecord: String,
    @Json(name = "inviteH5") val inviteH5: String,
    @Json(name = "helpCenter") val helpCenter: String,
    @Json(name = "videoConver") val videoConver: String,
    @Json(name = "qualityGoddessUrl") val qualityGoddessUrl: String,
    @Json(name = "logoutH5") val logoutH5: String,
    @Json(name = "superUserV2") val superUserV2: String
)
