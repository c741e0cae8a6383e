/*
 * Holds one user's id and name, read from keys a and b.
 */
package com.daltavia.module_fate.bean

import com.google.gson.annotations.SerializedName

data class FateUserBean(
    @SerializedName("a")
    private var userId: Long,

    @SerializedName("b")
    private var userName: String
)
