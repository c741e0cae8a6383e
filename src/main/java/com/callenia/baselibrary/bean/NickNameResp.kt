package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Single-field wrapper: the nickname comes from key a and must be non-null.
 */
data class NickNameResp(
    @Json(name = "a")
    val a: String
)
