package com.daltavia.module_authed.repository.request

import com.squareup.moshi.Json

/**
 * Moshi writes these under keys "a" and "b", not property names.
 */
data class AuthedRealPersonReq(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val token: String,
)
