package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 特惠视频池状态
 */
data class GetDiscountsVideoPoolStatusRes(
    @Json(name = "isOut") val isOut: Boolean
)
