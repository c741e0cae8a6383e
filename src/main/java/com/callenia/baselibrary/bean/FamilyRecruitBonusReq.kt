package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 招募奖励列表请求
 */
data class FamilyRecruitBonusReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String
)
