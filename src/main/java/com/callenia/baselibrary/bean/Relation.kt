/*
 * Moshi model holding a single Long read from the JSON key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class Relation(
    @Json(name = "a") val a: Long
)
