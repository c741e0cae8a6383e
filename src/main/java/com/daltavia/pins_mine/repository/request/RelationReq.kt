/*
 * Gson request body for one page of a user's relation list, keyed a, b, c.
 */
package com.daltavia.pins_mine.repository.request

import com.google.gson.annotations.SerializedName

data class RelationReq(
    @SerializedName("a")
    val userId: Long,
    @SerializedName("b")
    val type: Int,
    @SerializedName("c")
    val page: Int
)
