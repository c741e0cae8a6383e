/*
 * Declares two suspend POST calls for Retrofit: one sends an H5menuResult to get the user's auth
 * info, the other a LiveDetectReq to get the live-detection photo, and both reply wrapped in a
 * BaseResponse.
 */
package com.daltavia.module_authed.api

import com.callenia.baselibrary.bean.H5menuResult
import com.daltavia.module_authed.bean.AuthedRealPersonBean
import com.daltavia.module_authed.bean.LiveDetectBean
import com.daltavia.module_authed.repository.request.LiveDetectReq
import com.daltavia.network.response.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthedApiService {

    /**
     * 用户认证信息
     */
    @POST("core/getUserAuthInfo")
    suspend fun getUserAuthInfo(@Body request: H5menuResult): BaseResponse<AuthedRealPersonBean>

    /**
     * 活体检测通过后，用检测的token换取检测照片
     */
    @POST("core/getLiveDetectPhoto")
    suspend fun requestUserLiveDetectPhoto(@Body request: LiveDetectReq): BaseResponse<LiveDetectBean>
}
