package com.daltavia.network.response

import com.google.gson.annotations.SerializedName

/**
 * The server's wrapper around every answer: the api code, the data and the message.
 */
data class BaseResponse<T>(
    @SerializedName("code") val apiCode: Int,
    @SerializedName("data") val apiData: T,
    @SerializedName("msg") val apiMsg: String,
)
