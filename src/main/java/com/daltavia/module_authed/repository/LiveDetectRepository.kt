/*
 * Sends a LiveDetectReq through AuthedApiService inside executeHttp, and returns the HttpResult
 * that the view model then matches.
 */
package com.daltavia.module_authed.repository

import com.daltavia.module_authed.api.AuthedApiService
import com.daltavia.module_authed.repository.request.LiveDetectReq
import com.daltavia.pins_common.base.BaseRepository

class LiveDetectRepository : BaseRepository() {

    private val apiService: AuthedApiService by lazy { apiServiceInit() }

    /**
     * Suspends until the upload call finishes.
     */
    suspend fun requestUserLiveDetectPhoto(req: LiveDetectReq) = executeHttp { apiService.requestUserLiveDetectPhoto(req) }
}
