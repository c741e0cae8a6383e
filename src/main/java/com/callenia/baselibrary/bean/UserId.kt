/*
 * Moshi model holding a single Long under the JSON key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserId(
    @Json(name = "a") val a: Long
)
