/*
 * Wraps a QuestionAnswerContent under the JSON key body, which may be null or absent.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuestionAnswerInfo(
    @Json(name = "body") val body: QuestionAnswerContent?
)
