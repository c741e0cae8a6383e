/*
 * LoginResponse uses this type for all three of its keepPopup fields; b may be null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class KeepPopupData(
    @Json(name = "a") val a: Boolean,
    @Json(name = "b") val b: String?
)
