package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 个人资料的基础信息，个人主页的资料项按声明顺序展示。
 * acceptDate 0 接受约会 1 不接受；childrenState 0 没有子女 1 有。
 * extra1–extra3 没有页面读取，服务端字段名不明。
 */
data class EditUserBaseInfo(
    @Json(name = "emotionalState") val emotionalState: String?,
    @Json(name = "height") val height: Int,
    @Json(name = "weight") val weight: Int,
    @Json(name = "monthlyIncome") val monthlyIncome: String?,
    @Json(name = "education") val education: String?,
    @Json(name = "hometown") val hometown: String?,
    @Json(name = "occupation") val occupation: String?,
    @Json(name = "bodyType") val bodyType: String?,
    @Json(name = "extra1") val extra1: String?,
    @Json(name = "extra2") val extra2: String?,
    @Json(name = "extra3") val extra3: String?,
    @Json(name = "charmPart") val charmPart: String?,
    @Json(name = "acceptDate") val acceptDate: Int,
    @Json(name = "livingSituation") val livingSituation: String?,
    @Json(name = "childrenState") val childrenState: Int,
    @Json(name = "houseState") val houseState: String?,
    @Json(name = "carState") val carState: String?,
    @Json(name = "drinking") val drinking: String?,
    @Json(name = "smoking") val smoking: String?,
    @Json(name = "cookingLevel") val cookingLevel: String?,
    @Json(name = "partnerRequirement") val partnerRequirement: String?,
    @Json(name = "datingPurpose") val datingPurpose: String?
)
