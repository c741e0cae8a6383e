/*
 * Moshi model of two Ints keyed type and level.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserUpRemindMsgBody(
    @Json(name = "type") val type: Int,
    @Json(name = "level") val level: Int
)
