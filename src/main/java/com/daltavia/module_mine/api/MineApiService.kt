/*
 * Declares the Retrofit call that POSTs a FamilyHomeReq as the request body to core/familyHomePage
 * and suspends until a BaseResponse wrapping a FamilyHomeBean is returned.
 */
package com.daltavia.module_mine.api

import com.daltavia.module_mine.bean.FamilyHomeBean
import com.daltavia.module_mine.repository.request.FamilyHomeReq
import com.daltavia.network.response.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface MineApiService {

    /**
     * 家族主页
     */
    @POST("core/familyHomePage")
    suspend fun requestFamilyHomePage(@Body request: FamilyHomeReq): BaseResponse<FamilyHomeBean>
}
