/*
 * Moshi data class holding one Long under JSON key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class visiter(
    @Json(name = "a") val a: Long
)
