/*
 * Gson body pairing the user and the target to unblacklist, keyed a, b.
 */
package com.daltavia.pins_mine.repository.request

import com.google.gson.annotations.SerializedName

data class RemoveBlackReq(
    @SerializedName("a")
    val userId: Long,
    @SerializedName("b")
    val targetUserId: Long
)
