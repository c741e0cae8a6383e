/*
 * Supplies the paging hooks of ConvertListViewModel for one tab's online users: building each
 * page's request, taking the item list out of the response, and deciding whether more pages
 * follow. initTabInfo must run before the first load, or requests go out with tab id 0.
 */
package com.daltavia.module_fate.viewmodel

import com.daltavia.module_fate.bean.FateUserBean
import com.daltavia.module_fate.bean.FateUserListBean
import com.daltavia.module_fate.repository.FateRepository
import com.daltavia.module_fate.repository.request.FateOnlineUserReq
import com.daltavia.network.core.HttpResult
import com.daltavia.pins_account.helper.AppAccountHelper
import com.daltavia.pins_common.base.ConvertListViewModel

class FateUserListViewModel : ConvertListViewModel<FateUserListBean, FateUserBean>() {
    /**
     * Repository对象
     */
    private val mRepository by lazy { FateRepository() }

    private var mTabId = 0

    /**
     * 初始化请求参数
     */
    fun initTabInfo(tabId: Int) {
        this.mTabId = tabId
    }

    override suspend fun provideHttpRequest(page: Int): HttpResult<FateUserListBean> {
        // Every page is sent with no filter list and with isRefresh set to false, whatever the
        // caller is doing.
        return mRepository.requestOnlineUserList(FateOnlineUserReq(AppAccountHelper.getUserId(), mTabId, page, null, false))
    }

    override fun handleLoadMoreState(httpData: FateUserListBean, pageData: List<FateUserBean>): Boolean {
        // True only while currPage is below totalPage and the page came back full, e.g.
        // pageSize 20 with 18 items gives false.
        return httpData.totalPage > httpData.currPage && httpData.pageSize == pageData.size
    }

    override fun convertHttpDataToListData(httpData: FateUserListBean): List<FateUserBean> {
        return httpData.data
    }
}
