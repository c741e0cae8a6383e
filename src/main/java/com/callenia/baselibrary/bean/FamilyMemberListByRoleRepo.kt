package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 按角色的家族成员列表
 */
data class FamilyMemberListByRoleRepo(
    @Json(name = "a") val a: List<FamilyMemberItem>?,
    @Json(name = "b") val b: Int,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int
)
