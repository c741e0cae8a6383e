/*
 * Only the JSON keys c and d are bound here, and both may be null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class JoinGroupRepo(
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?
)
