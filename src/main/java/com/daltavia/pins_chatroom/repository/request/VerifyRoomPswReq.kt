/*
 * Gson request body that pairs a room id with the password entered for that room.
 */
package com.daltavia.pins_chatroom.repository.request

import com.google.gson.annotations.SerializedName

data class VerifyRoomPswReq(
    @SerializedName("a") private val roomId: Long,
    @SerializedName("b") private val verifyCode: String
)
