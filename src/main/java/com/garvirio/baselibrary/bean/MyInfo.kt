package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Wrapper for a single value: key a carries the user ID as a Long.
 */
data class MyInfo(
    @Json(name = "a")
    val userId: Long
)
