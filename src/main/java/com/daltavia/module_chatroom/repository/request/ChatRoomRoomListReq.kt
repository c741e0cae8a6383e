/*
 * Paged room-list request body; Gson serializes its four fields under the keys a to d.
 */
package com.daltavia.module_chatroom.repository.request

import com.google.gson.annotations.SerializedName

data class ChatRoomRoomListReq(
    @SerializedName("a") val userId: Long, // 用户ID
    @SerializedName("b") val type: Int, // 类型
    @SerializedName("c") val currPage: Int, // 当前页
    @SerializedName("d") val pageSIze: Int // 页的大小
)
