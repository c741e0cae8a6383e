package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Moshi-parsed read-only record with an isCheck flag and scale, moneyName and moneyCode strings.
 */
data class CashType(
    @Json(name = "isCheck") val isCheck: Boolean,
    @Json(name = "scale") val scale: String,
    @Json(name = "moneyName") val moneyName: String,
    @Json(name = "moneyCode") val moneyCode: String

)
