package com.daltavia.module_authed.repository.request

import com.squareup.moshi.Json

/**
 * Renaming these properties leaves the JSON keys "a" and "b" unchanged.
 */
data class LiveDetectReq(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val token: String,
)
