/*
 * Request body with two Long keys, the same shape as LongLongRequest.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class IntimacyRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long
)
