package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族在线列表
 */
data class getFamilyOnlineListData(
    @Json(name = "a") val a: MutableList<getFamilyOnlineListBean>?,
    @Json(name = "b") val b: Int
)
