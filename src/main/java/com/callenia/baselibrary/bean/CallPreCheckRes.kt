package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Data of the call and answer pre-checks: a is the upload status kept in SpUtils2.
 */
data class CallPreCheckRes(
    @Json(name = "a") val a: Boolean
)
