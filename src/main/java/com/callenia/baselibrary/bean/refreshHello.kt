/*
 * A non-null Int under "code", with an optional "msg" string alongside it.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class refreshHello(
    @Json(name = "code") val code: Int,
    @Json(name = "msg") val msg: String?
)
