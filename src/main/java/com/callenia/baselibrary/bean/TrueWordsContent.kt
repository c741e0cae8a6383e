/*
 * Moshi model of optional senderShort and receiverShort Strings.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TrueWordsContent(
    @Json(name = "senderShort") val senderShort: String?,
    @Json(name = "receiverShort") val receiverShort: String?
)
