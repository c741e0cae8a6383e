/*
 * Envelope whose body is typed Any? and is left for callers to convert.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class NotifyInfoBase(
    @Json(name = "body") val body: Any?
)
