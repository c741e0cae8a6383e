/*
 * Declares the Retrofit POST endpoints for creating a chat room, saving a room cover address and
 * checking a room password; each is a suspend call that sends the given request object as the JSON
 * body.
 */
package com.daltavia.pins_chatroom.api

import com.daltavia.network.response.BaseResponse
import com.daltavia.pins_chatroom.bean.CreateRoomResultBean
import com.daltavia.pins_chatroom.repository.request.CreateRoomReq
import com.daltavia.pins_chatroom.repository.request.UploadCoverReq
import com.daltavia.pins_chatroom.repository.request.VerifyRoomPswReq

import retrofit2.http.Body
import retrofit2.http.POST

interface ChatRoomPinsApiService {

    /**
     * Only this call returns typed data; the other two return BaseResponse<Any>.
     */
    @POST("im/createChatRoom")
    suspend fun createChatRoom(@Body request: CreateRoomReq): BaseResponse<CreateRoomResultBean>


    @POST("im/uploadLiveRoomCover")
    suspend fun uploadChatRoomCover(@Body request: UploadCoverReq): BaseResponse<Any>


    @POST("im/verifyRoomPassword")
    suspend fun verifyRoomPassword(@Body request: VerifyRoomPswReq): BaseResponse<Any>

}
