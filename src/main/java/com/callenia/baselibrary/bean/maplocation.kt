/*
 * A single non-null String under key "a"; equality and hashCode follow it.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class maplocation(
    @Json(name = "a") val a: String
)
