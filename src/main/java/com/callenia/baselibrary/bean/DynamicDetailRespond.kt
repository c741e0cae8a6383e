package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 动态详情
 */
data class DynamicDetailRespond(
    @Json(name = "a") val a: DynamicDetailUserInfo,
    @Json(name = "b") val b: DynamicDetailDynamicInfo,
    @Json(name = "c") val c: List<DynamicDetailCommentInfo>?,
    @Json(name = "d") val d: Int
)
