/*
 * Holds a Long and an Int, which Moshi writes under the keys a and b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class RequestDataOne(
        @Json(name = "a")
        val a: Long,
        @Json(name = "b")
        val b: Int
)
