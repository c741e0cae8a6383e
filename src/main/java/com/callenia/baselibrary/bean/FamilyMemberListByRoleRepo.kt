package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 按角色的家族成员列表：a 按角色分组的成员，b 当前页，d 家族人数，e 自己的身份
 */
data class FamilyMemberListByRoleRepo(
    @Json(name = "a") val a: List<RoleGroup>?,
    @Json(name = "b") val b: Int,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int
) {
    /**
     * 一个角色的成员：b 分组标题，c 成员
     */
    data class RoleGroup(
        @Json(name = "b") val b: String,
        @Json(name = "c") val c: List<FamilyMemberItem>?
    )
}
