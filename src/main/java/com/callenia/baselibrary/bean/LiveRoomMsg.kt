/*
 * Envelope with a string type; body is typed Any?, so Moshi reads it as maps, lists, strings,
 * Doubles or booleans, and a JSON 5 comes back as 5.0.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class LiveRoomMsg(
    @Json(name = "body") val body: Any?,
    @Json(name = "type") val type: String
)
