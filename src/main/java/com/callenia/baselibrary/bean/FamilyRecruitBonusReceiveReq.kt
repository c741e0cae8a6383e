package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 招募奖励详情请求
 */
data class FamilyRecruitBonusReceiveReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String
)
