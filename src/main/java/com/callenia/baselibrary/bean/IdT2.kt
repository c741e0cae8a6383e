/*
 * Holds one nullable string under JSON key d.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class IdT2(
    @Json(name = "d") val d: String?
)
