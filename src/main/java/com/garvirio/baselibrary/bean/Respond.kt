/*
 * Holds a single success flag, which Moshi maps to the JSON key a.
 */
package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

data class Respond(
        @Json(name = "a")
        val success: Boolean
)
