/*
 * Wraps an optional TrueWordsAnswerContent under the JSON key body.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TrueWordsAnswerInfo(
    @Json(name = "body") val body: TrueWordsAnswerContent?
)
