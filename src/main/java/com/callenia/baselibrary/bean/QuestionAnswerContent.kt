/*
 * Moshi model with a required Int type and optional senderShort and receiverShort Strings.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuestionAnswerContent(
    @Json(name = "type") val type: Int,
    @Json(name = "senderShort") val senderShort: String?,
    @Json(name = "receiverShort") val receiverShort: String?
)
