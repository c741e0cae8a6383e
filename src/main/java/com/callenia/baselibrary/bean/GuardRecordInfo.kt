package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 守护记录
 */
data class GuardRecordInfo(
    @Json(name = "userId") val userId: Long,
    @Json(name = "name") val name: String?,
    @Json(name = "icon") val icon: String?
)
