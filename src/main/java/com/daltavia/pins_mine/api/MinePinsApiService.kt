/*
 * Retrofit POST endpoints for the follow list and two blacklist updates; each suspend call sends
 * its request as the JSON body and gets a BaseResponse back.
 */
package com.daltavia.pins_mine.api

import com.daltavia.network.response.BaseResponse
import com.daltavia.pins_mine.bean.RelationListBean
import com.daltavia.pins_mine.repository.request.RelationReq
import com.daltavia.pins_mine.repository.request.RemoveBlackReq
import com.daltavia.pins_mine.repository.request.RemoveIntimacyReq
import retrofit2.http.Body
import retrofit2.http.POST

interface MinePinsApiService {

    @POST("core/myFollowList")
    suspend fun getRelationList(
        @Body request: RelationReq
    ): BaseResponse<RelationListBean>

    @POST("core/blacklist")
    suspend fun uploadBlackList(
        @Body request: RemoveBlackReq
    ): BaseResponse<Any>

    /**
     * A leading slash makes Retrofit resolve this path from the host root, not beneath the base
     * URL's path.
     */
    @POST("/core/intimacyBlacklist")
    suspend fun uploadIntimacyBlacklist(
        @Body request: RemoveIntimacyReq
    ): BaseResponse<Any>
}
