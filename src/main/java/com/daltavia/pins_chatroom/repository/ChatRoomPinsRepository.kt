/*
 * Wraps the chat room API calls for cover upload, room creation and room password checks. Each
 * passes its request object to the service inside executeHttp from BaseRepository. The service is
 * built by apiServiceInit on first use and reused after that.
 */
package com.daltavia.pins_chatroom.repository

import com.daltavia.pins_chatroom.api.ChatRoomPinsApiService
import com.daltavia.pins_chatroom.repository.request.CreateRoomReq
import com.daltavia.pins_chatroom.repository.request.UploadCoverReq
import com.daltavia.pins_chatroom.repository.request.VerifyRoomPswReq
import com.daltavia.pins_common.base.BaseRepository

internal class ChatRoomPinsRepository : BaseRepository() {
    private val apiService: ChatRoomPinsApiService by lazy { apiServiceInit() }

    suspend fun requestUploadCover(req: UploadCoverReq) = executeHttp {
        apiService.uploadChatRoomCover(req)
    }

    suspend fun requestChatRoom(req: CreateRoomReq) = executeHttp {
        apiService.createChatRoom(req)
    }

    suspend fun requestVerifyRoomPassword(req: VerifyRoomPswReq) = executeHttp {
        apiService.verifyRoomPassword(req)
    }
}
