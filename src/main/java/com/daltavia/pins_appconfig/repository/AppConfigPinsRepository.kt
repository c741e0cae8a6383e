/*
 * Wraps the config API calls for HTML URLs and banner lists in executeHttp, creating the API
 * service lazily through apiServiceInit on the first request.
 */
package com.daltavia.pins_appconfig.repository

import com.daltavia.pins_appconfig.api.AppConfigPinsApiService
import com.daltavia.pins_appconfig.repository.request.AppConfigReq
import com.daltavia.pins_common.base.BaseRepository

class AppConfigPinsRepository : BaseRepository() {
    private val apiService: AppConfigPinsApiService by lazy { apiServiceInit() }

    suspend fun requestHtmlConfig(req: AppConfigReq) = executeHttp { apiService.requestHtmlUrl(req) }


    suspend fun requestBannerList(req: AppConfigReq) =
        executeHttp { apiService.requestBannerList(req) }
}
