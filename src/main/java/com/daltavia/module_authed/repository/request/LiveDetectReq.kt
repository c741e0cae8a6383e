/*
 * The request body for the live-detect photo call; Gson writes keys "a" and "b".
 */
package com.daltavia.module_authed.repository.request

import com.google.gson.annotations.SerializedName

data class LiveDetectReq(
    @SerializedName("a") val userId: Long,
    @SerializedName("b") val token: String,
)
