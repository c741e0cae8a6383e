/*
 * Submits a live-detection token for the current user and publishes the response.
 * requestUserLiveDetectPhoto puts AppUtils.getUserId and the caller's token into a LiveDetectReq,
 * and runs the repository call inside launchOnHttp. It then maps the HttpResult: on Success it
 * posts the LiveDetectBean and SUCCESS, and on Failure it posts null, the error code and message,
 * and ERROR.
 */
package com.daltavia.module_authed.viewmodel

import com.callenia.baselibrary.utils.AppUtils
import com.daltavia.frame.livedata.MutableResult
import com.daltavia.module_authed.bean.LiveDetectBean
import com.daltavia.module_authed.repository.LiveDetectRepository
import com.daltavia.module_authed.repository.request.LiveDetectReq
import com.daltavia.network.core.HttpResult
import com.daltavia.pins_common.base.BaseViewModel
import com.daltavia.widget.statusview.PageStatusEnum

class LiveDetectViewModel : BaseViewModel() {

    private val mRepository: LiveDetectRepository by lazy { LiveDetectRepository() }

    /**
     * Nullable because a failure posts null here; the reason goes to the error channel instead.
     */
    val mLiveData4HttpResult = MutableResult<LiveDetectBean?>()

    fun requestUserLiveDetectPhoto(token: String) {
        launchOnHttp {
            // The user id is read when the call is made, so each request carries whichever user is
            // current at that moment.
            val req = LiveDetectReq(AppUtils.getUserId(), token)
            val result = mRepository.requestUserLiveDetectPhoto(req)
            when (result) {
                is HttpResult.Success -> {
                    mLiveData4HttpResult.postValue(result.data)
                    mLiveData4PageStatus.postValue(PageStatusEnum.SUCCESS)
                }
                is HttpResult.Failure -> {
                    // Clears any earlier LiveDetectBean, so observers never act on a stale value
                    // after this failure.
                    mLiveData4HttpResult.postValue(null)
                    mLiveData4DataErrorOrEmpty.postValue(Pair(result.errorCode, result.errorMsg))
                    mLiveData4PageStatus.postValue(PageStatusEnum.ERROR)
                }
            }
        }
    }

}
