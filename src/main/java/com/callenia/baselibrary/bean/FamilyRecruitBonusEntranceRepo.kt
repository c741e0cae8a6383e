package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 招募奖励入口
 */
data class FamilyRecruitBonusEntranceRepo(
    @Json(name = "a") val a: Boolean,
    @Json(name = "b") val b: Int?
)
