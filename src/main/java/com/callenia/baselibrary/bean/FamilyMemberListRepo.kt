package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族成员列表
 */
data class FamilyMemberListRepo(
    @Json(name = "a") val a: List<FamilyMemberItem>?
)
