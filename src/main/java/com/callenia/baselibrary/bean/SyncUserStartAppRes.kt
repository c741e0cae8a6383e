package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Data of the start-up sync: a turns on log reporting, d is the system-secretary switch.
 */
data class SyncUserStartAppRes(
    @Json(name = "a") val a: Boolean,
    @Json(name = "d") val d: Int
)
