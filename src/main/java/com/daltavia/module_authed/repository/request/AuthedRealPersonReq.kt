package com.daltavia.module_authed.repository.request

import com.google.gson.annotations.SerializedName

/**
 * Gson writes these under keys "a" and "b", not property names.
 */
data class AuthedRealPersonReq(
    @SerializedName("a") val userId: Long,
    @SerializedName("b") val token: String,
)
