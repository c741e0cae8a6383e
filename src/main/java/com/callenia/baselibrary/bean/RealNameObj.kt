/*
 * Maps the JSON key a to status and the key b to an optional message.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RealNameObj(@Json(name = "a") val status: Int,
                       @Json(name = "b") val message: String?)
