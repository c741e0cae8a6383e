/*
 * Sends the one-to-one call heartbeat through heartbeat1v1 and asks for the server time. Each
 * request is keyed by getMethName, skipped while isRequesting holds, stored via addDisposable and
 * settled through parseCallback.
 */
package zyxd.fish.live.pagemodel

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.VideoHeartReq
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.ApiService

class CallModel : RequestBase() {
    private val tag = "CallModel_"
    /**
     * Created lazily and synchronized on the first request, then reused by both methods.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * 1v1心跳
     */
    open fun reportHeart(
        roomId: Long,
        type: Int,
        extra: String?,
        resultBack: RequestDataBack
    ) {
        // A zero roomId exits at once: no request is sent, nothing is logged, and resultBack is
        // never used.
        if (roomId == 0L) {
            return
        }
        val methName = getMethName()
        // A true result means a request under this key is already open. This call is then
        // discarded, and resultBack is only given to that check.
        if (isRequesting(methName, resultBack)) {
            LogUtil.print("${tag}reportHeart requesting")
            return
        }
        val params = VideoHeartReq(AppUtils.getUserId(), roomId, type, extra)
        LogUtil.print("${tag}reportHeart start")
        LogUtil.d("CallHeartHelper_${params}")
        // The request is re-sent while RetryWithDelay permits. After that the error lambda runs,
        // and addDisposable keeps the subscription under methName.
        addDisposable(apiService.heartbeat1v1(params)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe(
                { response: HttpResult<Any?> ->
                    LogUtil.print("${tag}reportHeart success:" + response)
                    parseCallback(response, methName, null, 0, false, null)
                }
            ) { throwable: Throwable ->
                LogUtil.print("${tag}reportHeart fail:" + throwable.message)
                // On failure the response is null and the throwable is passed in the last slot.
                // The 0/false/null arguments match the success call.
                parseCallback(null, methName, null, 0, false, throwable)
            }, methName)
    }

    /**
     * 获取服务器时间
     */
    fun requestServerTime(resultBack: RequestDataBack) {
        // There is no room or zero guard here, so every call is sent unless its key is already in
        // flight.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag, "requestServerTime requesting")
            return
        }
        val params = Test(AppUtils.getUserId())
        LogUtil.print(tag, "requestServerTime start")
        LogUtil.d("requestServerTime_${params}")
        addDisposable(apiService.requestServerTime(params)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe(
                { response ->
                    LogUtil.print(tag, "requestServerTime success:" + response)
                    parseCallback(response, methName, null, 0, false, null)
                }
            ) { throwable: Throwable ->
                LogUtil.print(tag, "requestServerTime fail:" + throwable.message)
                // Errors reach this lambda only after the retry handler stops resubscribing.
                parseCallback(null, methName, null, 0, false, throwable)
            }, methName)
    }
}
