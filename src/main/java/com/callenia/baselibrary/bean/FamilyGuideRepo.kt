package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族引导
 */
data class FamilyGuideRepo(
    @Json(name = "a") val a: RecommendJoinFamilyInfo?,
    @Json(name = "c") val c: Boolean,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Boolean
)
