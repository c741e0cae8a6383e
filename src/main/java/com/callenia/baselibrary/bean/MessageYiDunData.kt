/*
 * Response that carries a single Boolean under the key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class MessageYiDunData(
    @Json(name = "a") val a: Boolean
)
