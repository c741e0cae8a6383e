package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Unlike userId, logoutReason keeps its full name as its JSON key.
 */
data class ResetAccountRequest(
        @Json(name = "a")
        val userId: Long,
        @Json(name = "logoutReason")
        val logoutReason: String
)
