package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族成员列表请求
 */
data class FamilyMemberListReq(
    @Json(name = "UserId") val UserId: Long,
    @Json(name = "FamilyId") val FamilyId: String,
    @Json(name = "SortType") val SortType: Int,
    @Json(name = "Current") val Current: Int,
    @Json(name = "Size") val Size: Int,
    @Json(name = "SearchTxt") val SearchTxt: String,
    @Json(name = "SortByNewJoin") val SortByNewJoin: Boolean,
    @Json(name = "Roles") val Roles: List<Int>?
)
