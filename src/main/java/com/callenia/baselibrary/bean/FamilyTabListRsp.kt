package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族广场列表：a 家族列表，d 总页数，e 当前页
 */
data class FamilyTabListRsp(
    @Json(name = "a") val a: List<FamilyTabInfo>?,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int
)
