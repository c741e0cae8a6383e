/*
 * Wraps the list of Long values that Moshi reads from key a.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class NextUserList(
    @Json(name = "a")
    val a: List<Long>
)
