package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * The first ten strings are non-null without defaults, so Moshi fails if any of those keys is
 * absent or null; the later ones may be missing. JSON keys match property names.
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
    @Json(name = "superUserV2") val superUserV2: String,
    @Json(name = "firstPayGoodsUrl") val firstPayGoodsUrl: String?,
    @Json(name = "itemPackageUrl") val itemPackageUrl: String?,
    @Json(name = "activityPopupWindowUrl") val activityPopupWindowUrl: String?,
    @Json(name = "intimacyH5") val intimacyH5: String?,
    @Json(name = "goddessSubsidyH5") val goddessSubsidyH5: String?,
    @Json(name = "levelIndexH5") val levelIndexH5: String?,
    @Json(name = "icpLicensUrl") val icpLicensUrl: String?,
    @Json(name = "familyUserAgreement") val familyUserAgreement: String?,
    @Json(name = "familyLeaderletter") val familyLeaderletter: String?,
    @Json(name = "dressOfMy") val dressOfMy: String?,
    @Json(name = "protocolInfoShare") val protocolInfoShare: String?,
    @Json(name = "protocolInfoPerson") val protocolInfoPerson: String?
)
