/*
 * Room list and room detail requests for the chat room: each suspend method wraps one
 * ChatRoomApiService call in BaseRepository's executeHttp.
 */
package com.daltavia.module_chatroom.repository

import com.daltavia.module_chatroom.api.ChatRoomApiService
import com.daltavia.module_chatroom.repository.request.ChatRoomRoomListReq
import com.daltavia.module_chatroom.repository.request.RoomDetailsReq
import com.daltavia.pins_common.base.BaseRepository

class ChatRoomRepository : BaseRepository() {
    /**
     * The service is created by apiServiceInit on the first request, not when the repository is
     * constructed.
     */
    private val apiService by lazy {
        return@lazy apiServiceInit<ChatRoomApiService>()
    }

    /**
     * 请求房间列表
     */
    suspend fun requestChatRoomListHttpData(
        request: ChatRoomRoomListReq
    ) = executeHttp {
        apiService.requestChatRoomList(request)
    }

    suspend fun requestRoomDetails(
        request: RoomDetailsReq
    ) = executeHttp {
        apiService.requestRoomDetails(request)
    }
}
