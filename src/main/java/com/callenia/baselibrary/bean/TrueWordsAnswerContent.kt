/*
 * Moshi model carrying only an optional senderShort String.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TrueWordsAnswerContent(
    @Json(name = "senderShort") val senderShort: String?
)
