package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Wraps one non-null string, carried under JSON key a.
 */
data class ImSig(
    @Json(name = "a") val a: String
)
