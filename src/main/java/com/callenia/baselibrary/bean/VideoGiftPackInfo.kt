/*
 * Moshi model holding a single Boolean under the JSON key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class VideoGiftPackInfo(
    @Json(name = "a") val a: Boolean
)
