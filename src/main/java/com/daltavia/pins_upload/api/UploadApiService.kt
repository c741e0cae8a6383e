/*
 * Declares one Retrofit suspend call that posts the user id and returns the upload endpoint
 * configuration, whose data may be null.
 */
package com.daltavia.pins_upload.api

import com.daltavia.network.response.BaseResponse
import com.daltavia.pins_upload.bean.OssConfigBean
import com.daltavia.pins_upload.repository.request.OssConfigReq
import retrofit2.http.Body
import retrofit2.http.POST

interface UploadApiService {

    /**
     * The user's Oss bucket and end point
     */
    @POST("core/getOssEndPoint")
    suspend fun getOssConfig(@Body request: OssConfigReq): BaseResponse<OssConfigBean?>
}
