package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 首充礼包检查
 */
data class FirstPayGiftCheckRes(
    @Json(name = "payState") val payState: Int?,
    @Json(name = "newPayInfo") val newPayInfo: FirstPayGiftCheckData?,
    @Json(name = "rollBackFirstPay") val rollBackFirstPay: Boolean,
    @Json(name = "firstPay") val firstPay: Boolean
)
