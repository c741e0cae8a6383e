package com.daltavia.module_chatroom.api

import com.daltavia.module_chatroom.bean.ChatRoomDetailsBean
import com.daltavia.module_chatroom.bean.ChatRoomRoomListListBean
import com.daltavia.module_chatroom.repository.request.ChatRoomRoomListReq
import com.daltavia.module_chatroom.repository.request.RoomDetailsReq
import com.daltavia.network.response.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * <pre>
 *     @desc : 业务聊天室相关请求
 * </pre>
 */
interface ChatRoomApiService {

    /**
     * 0-获取房间列表
     */
    @POST("core/getVideoPoolList")
    suspend fun requestChatRoomList(@Body request:ChatRoomRoomListReq): BaseResponse<ChatRoomRoomListListBean>

    /**
     * 1-获取房间详情
     */
    @POST("core/getRoomDetail")
    suspend fun requestRoomDetails(@Body request:RoomDetailsReq): BaseResponse<ChatRoomDetailsBean>

}
