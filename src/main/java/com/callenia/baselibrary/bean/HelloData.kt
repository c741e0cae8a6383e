package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Data of a hello/accost send: a is the text of the cancel-hide dialog, empty when none is due.
 */
data class HelloData(
    @Json(name = "a") val a: String?
)
