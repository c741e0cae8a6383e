/*
 * Wraps an optional list of TvResInfoItem entries under the JSON key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TvResInfo(
    @Json(name = "a") val a: List<TvResInfoItem>?
)
