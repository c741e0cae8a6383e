/*
 * Declares the Retrofit calls for the fate home screen: the quick-entry menu tiles, the tab list
 * for a user, and the users under one tab. Each call is a suspend POST that sends its request
 * object as the body, so callers must run it inside a coroutine.
 */
package com.daltavia.module_fate.api

import com.callenia.baselibrary.bean.HomeTabObjectList
import com.callenia.baselibrary.bean.HomeTopInfoReq
import com.callenia.baselibrary.bean.HomeTopInfoRes
import com.callenia.baselibrary.bean.UserId
import com.daltavia.module_fate.bean.FateUserListBean
import com.daltavia.module_fate.repository.request.FateOnlineUserReq
import com.daltavia.network.response.BaseResponse

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The paths have no leading slash, so Retrofit resolves them against the base URL's path. Only
 * getIndexTab marks both the wrapper and its payload as nullable.
 */
interface FateApiService {

    /**
     * 瓷片快捷入口
     *
     * url:  /core/inletListV2
     */
    @POST("core/inletListV2")
    suspend fun getHomeTopMenuInfo(@Body request: HomeTopInfoReq): BaseResponse<HomeTopInfoRes>

    /**
     * 获取tab标签列表
     *
     * url：/core/getIndexTab
     */
    @POST("core/getIndexTab")
    suspend fun getIndexTab(@Body request: UserId): BaseResponse<HomeTabObjectList?>?

    /**
     * 获取tab标签下用户列表
     *
     * url： /core/getIndexTabUserList
     */
    @POST("core/getIndexTabUserList")
    suspend fun getIndexTabUserList(@Body request: FateOnlineUserReq): BaseResponse<FateUserListBean>

}
