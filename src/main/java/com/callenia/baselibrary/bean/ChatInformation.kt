/*
 * Moshi maps three nullable lists; only a can be reassigned after parsing.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ChatInformation(
    @Json(name = "a") var a: List<ChatInformationDynamic>?,
    @Json(name = "b") val b: List<String>?,
    @Json(name = "c") val c: List<String>?
)
