/*
 * Request body whose two private fields Gson writes under the keys a and b.
 */
package com.daltavia.module_mine.repository.request

import com.google.gson.annotations.SerializedName

data class FamilyHomeReq(
    @SerializedName("a")
    private val a: Long,
    @SerializedName("b")
    private val b: String,
)
