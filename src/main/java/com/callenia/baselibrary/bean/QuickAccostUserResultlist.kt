/*
 * Wraps the required list of QuickAccostUserResult entries found under the JSON key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class QuickAccostUserResultlist(
    @Json(name = "a") val a: List<QuickAccostUserResult>
)
