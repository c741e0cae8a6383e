/*
 * Room-details request body; Gson writes roomId as a, roomType as b.
 */
package com.daltavia.module_chatroom.repository.request

import com.google.gson.annotations.SerializedName

data class RoomDetailsReq(
    @SerializedName("a") val roomId: Long,
    @SerializedName("b") val roomType: Int,
)
