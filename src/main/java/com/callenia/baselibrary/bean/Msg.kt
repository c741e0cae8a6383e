/*
 * Envelope with an Int type; data is Any?, which Moshi reads as a map, a list or a primitive.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Msg(
    @Json(name = "type") val type: Int,
    @Json(name = "data") val data: Any?
)
