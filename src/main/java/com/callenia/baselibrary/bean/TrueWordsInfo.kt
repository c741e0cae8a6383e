/*
 * Wraps an optional TrueWordsContent under the JSON key body.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TrueWordsInfo(
    @Json(name = "body") val body: TrueWordsContent?
)
