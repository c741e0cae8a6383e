package com.daltavia.pins_mine.repository.request

import com.google.gson.annotations.SerializedName

/**
 * @description:密友列表删除密友
 */
data class RemoveIntimacyReq(
    @SerializedName("a")
    val userId: Long,
    @SerializedName("b")
    val type: Int,
    @SerializedName("c")
    var blackUserList: List<String>
)
