/*
 * Wraps a required list of Strings stored under the JSON key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ReciprocalUrlInfo(
    @Json(name = "a") val a: List<String>
)
