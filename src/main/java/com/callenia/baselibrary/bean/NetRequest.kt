/*
 * Request body that holds one required string under the key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class NetRequest(
    @Json(name = "a") val a: String
)
