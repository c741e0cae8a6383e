/*
 * Fetches a user's Oss configuration through a lazily created UploadApiService, wrapping the call
 * in the base repository's executeHttp.
 */
package com.daltavia.pins_upload.repository

import com.daltavia.pins_common.base.BaseRepository
import com.daltavia.pins_upload.api.UploadApiService
import com.daltavia.pins_upload.repository.request.OssConfigReq

class UploadRepository : BaseRepository() {

    private val apiService by lazy { apiServiceInit<UploadApiService>() }

    /**
     * 请求 Oss 配置
     */
    suspend fun requestOssConfig(req: OssConfigReq) = executeHttp { apiService.getOssConfig(req) }
}
