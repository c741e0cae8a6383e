/*
 * Supplies a paged relation list to the list base class and removes users from the blacklist or
 * intimate list. The overridden hooks build the page request, unwrap each response into rows, and
 * decide whether paging continues. The request uses the logged-in user id and the relation type
 * stored by initRelation, which stays 1 unless initRelation runs before the first load. Each
 * removal runs inside launchOnHttp, then posts a (bean, success) pair on its own LiveData and
 * shows the server's message as a toast.
 */
package com.daltavia.pins_mine.viewmodel

import com.callenia.baselibrary.utils.ToastUtil
import com.daltavia.frame.livedata.MutableResult
import com.daltavia.network.core.HttpResult
import com.daltavia.pins_account.helper.AppAccountHelper
import com.daltavia.pins_common.base.ConvertListViewModel
import com.daltavia.pins_mine.bean.RelationBean
import com.daltavia.pins_mine.bean.RelationListBean
import com.daltavia.pins_mine.repository.RelationRepository
import com.daltavia.pins_mine.repository.request.RelationReq
import com.daltavia.pins_mine.repository.request.RemoveBlackReq
import com.daltavia.pins_mine.repository.request.RemoveIntimacyReq

/**
 * @description: 相关关系列表ViewModel
 */
class RelationViewModel : ConvertListViewModel<RelationListBean, RelationBean>() {

    /****************************************** Repository层注册区域 ****************************************************/
    private val mRepository: RelationRepository by lazy { RelationRepository() }

    /****************************************** LiveData注册区域 **************************************************/
    /**
     * 移除黑名单结果
     */
    val mLiveData4RemoveBlackResult by lazy { MutableResult<Any>() }

    /**
     * 移除密友结果
     */
    val mLiveData4RemoveIntimacyResult by lazy { MutableResult<Any>() }

    /****************************************** 其他属性服务区域 **************************************************/
    /**
     * 关系类型
     */
    private var mRelation = 1

    /****************************************** 业务方法服务区域 **************************************************/

    override fun convertHttpDataToListData(httpData: RelationListBean): List<RelationBean>? {
        // The response's data list is handed on unchanged; the nullable return type lets a missing
        // list pass through as null.
        return httpData.data
    }

    override fun handleLoadMoreState(httpData: RelationListBean, pageData: List<RelationBean>): Boolean {
        // More pages load only while currPage is below totalPage and this page came back
        // full; e.g. with pageSize 20, getting 20 items allows another request, while 13 items
        // ends paging.
        return httpData.totalPage > httpData.currPage && httpData.pageSize == pageData.size
    }

    /**
     * The user id is read again for every page, and mRelation is whatever initRelation last
     * stored, defaulting to 1.
     */
    override suspend fun provideHttpRequest(page: Int): HttpResult<RelationListBean> {
        val req = RelationReq(AppAccountHelper.getUserId(), mRelation, page)
        return mRepository.requestRelationList(req)
    }

    /**
     * 初始化关系类型
     */
    fun initRelation(mRelation: Int) {
        // Only stores the type; it has effect from the next provideHttpRequest, so pages already
        // loaded keep the old type.
        this.mRelation = mRelation
    }

    /**
     * 移除黑名单
     */
    fun removeBlackUser(relationBean: RelationBean) {
        launchOnHttp {
            // Only Success and Failure are handled below; any other HttpResult subtype posts
            // nothing and shows no toast.
            val httpResult = mRepository.removeBlackList(
                RemoveBlackReq(AppAccountHelper.getUserId(), relationBean.userId)
            )
            if (httpResult is HttpResult.Success) {
                // Posts a Pair of the removed user's bean and success even though the LiveData is
                // typed Any, so observers must cast it.
                mLiveData4RemoveBlackResult.postValue(Pair(relationBean, true))
                // On success the toast shows tipsMsg; on failure it shows errorMsg.
                ToastUtil.showToast(httpResult.tipsMsg)
            } else if (httpResult is HttpResult.Failure) {
                // A failure still reports the bean, paired with false, so every attempt ends
                // with a result for its row.
                mLiveData4HttpResult.postValue(null)
                mLiveData4RemoveBlackResult.postValue(Pair(relationBean, false))
                ToastUtil.showToast(httpResult.errorMsg)
            }
        }
    }

    /**
     * 移除密友
     */
    fun removeIntimacyUser(relationBean: RelationBean) {
        launchOnHttp {
            // Sends type 1 and a one-item list holding the target's id as a string, so only this
            // row is removed even though the request takes a list.
            val httpResult = mRepository.removeIntimacyList(
                RemoveIntimacyReq(
                    AppAccountHelper.getUserId(),
                    1,
                    arrayListOf<String>().also { list ->
                        list.add(relationBean.userId.toString())
                    }
                )
            )
            if (httpResult is HttpResult.Success) {
                // Same contract as the blacklist result: a Pair of bean and true, posted into a
                // LiveData typed Any.
                mLiveData4RemoveIntimacyResult.postValue(Pair(relationBean, true))
                ToastUtil.showToast(httpResult.tipsMsg)
            } else if (httpResult is HttpResult.Failure) {
                // Posts null to the shared HTTP result before the per-row false pair, in the same
                // order as removeBlackUser.
                mLiveData4HttpResult.postValue(null)
                mLiveData4RemoveIntimacyResult.postValue(Pair(relationBean, false))
                ToastUtil.showToast(httpResult.errorMsg)
            }
        }
    }

    /**
     * 判断列表数据是否为空
     */
    fun checkDataEmpty(data: List<Any>) {
        // Only an empty list sets the error-or-empty LiveData; a non-empty list leaves its current
        // value untouched.
        if (data.isEmpty()) {
            mLiveData4DataErrorOrEmpty.value = Pair(1001, "")
        }
    }
}
