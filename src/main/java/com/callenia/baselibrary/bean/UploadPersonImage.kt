/*
 * Carries a Long, an Int and a String under the JSON keys a, b and c.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UploadPersonImage(@Json(name = "a") val a: Long,
                             @Json(name = "b") val b: Int,
                             @Json(name = "c") val c: String)
