/*
 * Reuses RechargeFirstInfo.Item for its required list d, and adds a Boolean h and optional Strings
 * e and i.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RechargeFirstLineInfo(
    @Json(name = "d") val d: List<RechargeFirstInfo.Item>,
    @Json(name = "e") val e: String?,
    @Json(name = "h") val h: Boolean,
    @Json(name = "i") val i: String?
)
