/*
 * Fetches pages through the subclass's provideHttpRequest, converts each response into list items
 * and publishes every outcome through LiveData streams. A request runs on the IO dispatcher via
 * launchOnHttp, success posts items to the refresh or load-more stream and then signals load-more
 * completion or end, and mCurrPage is the shared page cursor that refresh resets and accepted
 * pages advance.
 */
package com.daltavia.pins_common.base

import com.daltavia.frame.livedata.MutableResult
import com.daltavia.network.core.HttpResult
import com.daltavia.widget.statusview.PageStatusEnum

/**
 * 数据转换viewModel
 * HttpDataBean (T) -> List<R>
 *
 */
abstract class ConvertListViewModel<T, R> : BaseViewModel() {

    /**
     * 请求数据
     *
     * @param isRefresh     是否是刷新请求
     */
    fun requestPageData(isRefresh: Boolean) {
        if (isRefresh) mLiveData4PageStatus.postValue(PageStatusEnum.LOADING)
        // Only a refresh resets to page 1 and shows loading; a load-more reuses whatever page the
        // last success left.
        if (isRefresh) mCurrPage = 1
        launchOnHttp {
            // An exception thrown here skips handleResponseData and goes to onCoroutineException,
            // so no status or load-more signal is posted.
            val result = provideHttpRequest(mCurrPage)
            handleResponseData(result, isRefresh)
        }
    }

    /**
     * 处理请求结果
     *
     * @param result     请求结果
     * @param isRefresh  是否下拉刷新
     */
    private fun handleResponseData(result: HttpResult<T>?, isRefresh: Boolean) {
        if (result is HttpResult.Success) {
            updateHttpResultLiveData(result.data)
            handleSuccessData(result.data, isRefresh)
        } else if (result is HttpResult.Failure) { //错误
            // A failure clears the raw-result stream with null; a null result matches neither
            // branch and posts nothing.
            updateHttpResultLiveData(null)
            handleErrorOrEmptyData(isRefresh, result.errorCode, result.errorMsg)
        }
    }

    val mLiveData4HttpResult: MutableResult<T?> by lazy {
        MutableResult()
    }

    private fun updateHttpResultLiveData(result: T?) {
        mLiveData4HttpResult.postValue(result)
    }

    /**
     * 提供分页请求，由子类实现
     */
    abstract suspend fun provideHttpRequest(currPage: Int): HttpResult<T>?


    /**
     * 处理响应数据
     *
     * @param result     数据
     * @param isRefresh  是否下拉刷新
     */
    private fun handleSuccessData(result: T?, isRefresh: Boolean) {
        result?.let {
            val listData = convertHttpDataToListData(result)
            if (listData.isNullOrEmpty()) {
                // A null response or an empty converted list takes the error path with code 1001
                // and an empty message.
                handleErrorOrEmptyData(isRefresh, 1001, "")
            } else {
                onPageDataSuccess(listData, isRefresh)
                val loadComplete = handleLoadMoreState(result, listData)
                onPageDataLoaded(loadComplete)
                // Example: a refresh of page 1 returns items and handleLoadMoreState gives true,
                // so LoadMoreComplete fires and mCurrPage becomes 2 for the next load-more; false
                // fires LoadMoreEnd and leaves the page unchanged.
                if (loadComplete) {
                    mCurrPage++
                }
            }
        } ?: handleErrorOrEmptyData(isRefresh, 1001, "")
    }

    abstract fun handleLoadMoreState(result: T, listData: List<R>): Boolean

    /**
     * http请求 数据 转换 成 列表数据
     * @param result T
     * @return List<R>
     */
    abstract fun convertHttpDataToListData(result: T): List<R>?

    /**
     * 数据成功获取
     * @param listData List<R>
     * @param isRefresh Boolean
     */
    private fun onPageDataSuccess(listData: List<R>, isRefresh: Boolean) {
        if (isRefresh) {
            mLiveData4Refresh.postValue(listData.toMutableList())
        } else {
            mLiveData4LoadMore.postValue(listData.toMutableList())
        }
        // 更新状态
        mLiveData4PageStatus.postValue(PageStatusEnum.SUCCESS)
    }

    /**
     * 请求错误或数据为空
     *
     * @param isRefresh 是否刷新
     */
    private fun handleErrorOrEmptyData(isRefresh: Boolean, code: Int, message: String) {
        if (isRefresh) {
            // 更新状态
            mLiveData4PageStatus.postValue(PageStatusEnum.ERROR)
            mLiveData4DataErrorOrEmpty.postValue(code to message)
        }
        // A failed refresh shows ERROR and ends load-more; a failed load-more leaves the page
        // status alone and posts LoadMoreComplete without advancing mCurrPage, so the next request
        // repeats the same page.
        onPageDataLoaded(!isRefresh)
    }

    private fun onPageDataLoaded(success: Boolean) {
        if (success) {
            mLiveData4LoadMoreComplete.postValue(true)
        } else {
            mLiveData4LoadMoreEnd.postValue(true)
        }
    }

    /**
     * 当前请求页
     */
    protected var mCurrPage = 1
        /**
         * Subclasses can read the cursor but only this class changes it.
         */
        private set

    /**
     * 下拉刷新
     */
    val mLiveData4Refresh: MutableResult<MutableList<R>> by lazy {
        MutableResult()
    }

    /**
     * 上拉加载更多
     */
    val mLiveData4LoadMore: MutableResult<MutableList<R>> by lazy {
        MutableResult()
    }

    /**
     * 加载更多，完成
     */
    val mLiveData4LoadMoreComplete: MutableResult<Boolean> by lazy {
        MutableResult<Boolean>()
    }

    /**
     * 加载更多，加载到底
     */
    val mLiveData4LoadMoreEnd: MutableResult<Boolean> by lazy {
        MutableResult<Boolean>()
    }
}
