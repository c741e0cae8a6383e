/*
 * Fetches the current user's authentication info and reports it on three channels.
 * requestUserAuthedInfo builds an H5menuResult from AppUtils.getUserId and calls the repository
 * inside launchOnHttp. It then posts the payload, or null, to mLiveData4HttpResult, and after that
 * the page status. On failure it also posts the error code and message.
 */
package com.daltavia.module_authed.viewmodel

import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.utils.AppUtils
import com.daltavia.frame.livedata.MutableResult
import com.daltavia.module_authed.repository.AuthedRealPersonRepository
import com.daltavia.network.core.HttpResult
import com.daltavia.pins_common.base.BaseViewModel
import com.daltavia.widget.statusview.PageStatusEnum

class AuthedRealPersonViewModel : BaseViewModel() {

    private val mRepository: AuthedRealPersonRepository by lazy { AuthedRealPersonRepository() }

    /**
     * Typed Any, so observers must cast a success payload; null marks a failed request.
     */
    val mLiveData4HttpResult = MutableResult<Any>()

    fun requestUserAuthedInfo() {
        launchOnHttp {
            val requestParams = H5menuResult(AppUtils.getUserId())
            val result = mRepository.getUserAuthInfo(requestParams)
            when (result) {
                is HttpResult.Success -> {
                    mLiveData4HttpResult.postValue(result.data)
                    mLiveData4PageStatus.postValue(PageStatusEnum.SUCCESS)
                }
                is HttpResult.Failure -> {
                    // Posting null clears any earlier payload, so observers cannot take a stale
                    // result for this failure.
                    mLiveData4HttpResult.postValue(null)
                    mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode, result.errorMsg))
                    mLiveData4PageStatus.postValue(PageStatusEnum.ERROR)
                }
            }
        }
    }
}
