/*
 * Response that holds one nullable string under the key e.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PaiResult(
    @Json(name = "e") val e: String?
)
