/*
 * Moshi model pairing a required Int g with an optional String h.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuicklyGiftInfo(
    @Json(name = "g") val g: Int,
    @Json(name = "h") val h: String?
)
