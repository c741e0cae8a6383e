/*
 * Sends a token and a Long timestamp under the Moshi keys a and b.
 */
package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

data class Request(
        @Json(name = "a")
        val token: String,
        @Json(name = "b")
        val timestamp: Long
)
