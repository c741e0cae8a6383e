/*
 * Response whose single string a is declared non-null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class PhoneCodeRespond(
    @Json(name = "a") val a: String
)
