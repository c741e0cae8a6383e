/*
 * Response that holds a non-null list of IntimacyLevelInfo entries and the flag b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class IntimacyInfoRespond(
    @Json(name = "a") val a: List<IntimacyLevelInfo>,
    @Json(name = "b") val b: Boolean
)
