/*
 * Routes the user into the chat room screen, with an optional password check first. When
 * needVerify is true, launchChatRoomActivity shows the verify-password dialog for the room and
 * navigates only from the dialog's callback; otherwise it navigates straight away. Both paths end
 * in enterChatRoomActivity, which builds a TheRouter request that carries the user id, room id,
 * room type and open source as extras.
 */
package com.daltavia.pins_chatroom.router

import androidx.fragment.app.FragmentActivity
import com.therouter.TheRouter
import com.daltavia.pins_chatroom.dialog.ChatRoomVerifyRoomPasswordDialog

object ChatRoomPinsRouter {

    fun launchChatRoomActivity(
        activity: FragmentActivity,
        userId: Long,
        roomId: Long,
        roomType: Int,
        needVerify: Boolean,
        source: String
    ) {
        if (needVerify) {
            ChatRoomVerifyRoomPasswordDialog.newInstance(roomId) {
                enterChatRoomActivity(activity, userId, roomId, roomType, source)
            }.show(activity.supportFragmentManager, "ChatRoomVerifyRoomPasswordDialog")
        } else {
            enterChatRoomActivity(activity, userId, roomId, roomType, source)
        }
    }

    private fun enterChatRoomActivity(
        activity: FragmentActivity,
        userId: Long,
        roomId: Long,
        roomType: Int,
        source: String
    ) {
        TheRouter.build("/ChatRoom/ChatRoomActivity")
            .withLong("intent_user_id", userId)
            .withLong("intent_room_id", roomId)
            .withInt("intent_room_type", roomType)
            .withString("intent_open_source", source)
            .navigation(activity)
    }
}
