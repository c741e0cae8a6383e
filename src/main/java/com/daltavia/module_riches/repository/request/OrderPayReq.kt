/*
 * Gson serializes these private fields under keys a to d, so renaming the properties leaves the
 * JSON unchanged.
 */
package com.daltavia.module_riches.repository.request

import com.google.gson.annotations.SerializedName

data class OrderPayReq(
    @SerializedName("a")
    private val userId: Long,
    @SerializedName("b")
    private val goodsId: Int,
    @SerializedName("c")
    private val payType: Int,
    @SerializedName("d")
    private val paySource: Int
)
