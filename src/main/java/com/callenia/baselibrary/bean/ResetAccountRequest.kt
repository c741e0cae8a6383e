package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Unlike the user ID in a, logoutReason keeps its full name as its JSON key.
 */
data class ResetAccountRequest(
        @Json(name = "a")
        val a: Long,
        @Json(name = "logoutReason")
        val logoutReason: String
)
