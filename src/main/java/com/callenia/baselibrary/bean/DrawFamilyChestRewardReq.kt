package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 领取家族宝箱请求
 */
data class DrawFamilyChestRewardReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String
)
