/*
 * Gson sends userId under key a and payType under key b.
 */
package com.daltavia.module_riches.repository.request

import com.google.gson.annotations.SerializedName

data class RechargeDataReq(
    @SerializedName("a")
    private val userId: Long,
    @SerializedName("b")
    private val payType: Int
)
