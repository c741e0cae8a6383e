package com.callenia.baselibrary.bean

import com.squareup.moshi.Json
import com.tencent.imsdk.v2.V2TIMGroupAtInfo

/**
 * 艾特成员列表
 */
data class atInfo(
    @Json(name = "a") val a: List<V2TIMGroupAtInfo>
)
