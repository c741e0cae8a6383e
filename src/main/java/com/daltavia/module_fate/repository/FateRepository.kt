/*
 * Wraps three calls to the lazily created FateApiService, each inside executeHttp, so the view
 * models receive what executeHttp returns and branch on the HttpResult themselves.
 */
package com.daltavia.module_fate.repository

import com.callenia.baselibrary.bean.HomeTopInfoReq
import com.callenia.baselibrary.bean.UserId
import com.daltavia.module_fate.api.FateApiService
import com.daltavia.module_fate.repository.request.FateOnlineUserReq
import com.daltavia.pins_common.base.BaseRepository

class FateRepository : BaseRepository() {
    /**
     * Created by apiServiceInit on first use and reused for every later request made through this
     * repository.
     */
    private val apiService by lazy { apiServiceInit<FateApiService>() }

    /**
     * 请求首页顶部菜单信息
     */
    suspend fun requestHomeMenuList(req: HomeTopInfoReq) = executeHttp { apiService.getHomeTopMenuInfo(req) }

    /**
     * 请求首页的tab标签
     */
    suspend fun requestHomeTableList(id: UserId) = executeHttp { apiService.getIndexTab(id) }

    /**
     * 请求tab对应的在线用户列表
     */
    suspend fun requestOnlineUserList(req: FateOnlineUserReq) = executeHttp { apiService.getIndexTabUserList(req) }
}
