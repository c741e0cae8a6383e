/*
 * Response that carries one Boolean under the key b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class OrderStateRespond(
    @Json(name = "b") val b: Boolean
)
