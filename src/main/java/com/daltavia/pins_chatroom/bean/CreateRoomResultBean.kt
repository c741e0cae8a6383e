/*
 * Carries the new room's id and type, read from the JSON keys named in the annotations.
 */
package com.daltavia.pins_chatroom.bean

import com.google.gson.annotations.SerializedName

data class CreateRoomResultBean(
    @SerializedName("a")
    val roomID: Long,

    @SerializedName("b")
    val roomType: Int

)
