/*
 * Runs the request for the user's authentication info through AuthedApiService inside executeHttp,
 * so callers get an HttpResult back from a suspend call.
 */
package com.daltavia.module_authed.repository

import com.callenia.baselibrary.bean.H5menuResult
import com.daltavia.module_authed.api.AuthedApiService
import com.daltavia.pins_common.base.BaseRepository

class AuthedRealPersonRepository : BaseRepository() {

    /**
     * Created on first use by apiServiceInit and then reused for every later call on this
     * repository.
     */
    private val apiService: AuthedApiService by lazy { apiServiceInit() }

    /**
     * 获取用户认证信息接口
     **/
    suspend fun getUserAuthInfo(result: H5menuResult) = executeHttp { apiService.getUserAuthInfo(result) }
}
