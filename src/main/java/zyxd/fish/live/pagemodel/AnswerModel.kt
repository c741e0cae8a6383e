/*
 * Sends two requests to the service behind ApiService: a heartbeat for a room, and a fetch of the
 * server time. Each method takes a key from getMethName and stops early if isRequesting reports
 * that key busy. It then builds a body around AppUtils.getUserId() and subscribes an Rx chain
 * composed with SchedulerUtils.ioToMain and retried through RetryWithDelay. The subscription is
 * stored with addDisposable under the key, and both the success path and the error path end in
 * parseCallback with that same key.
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

class AnswerModel : RequestBase() {
    private val tag = "AnswerModel_"
    /**
     * Built on first use; Kotlin's default lazy mode synchronizes that creation, so every request
     * made by this instance goes through one service object.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * 心跳
     */
    open fun reportHeart(
        roomId: Long,
        type: Int,
        extra: String?,
        resultBack: RequestDataBack
    ) {
        // A roomId of 0 returns before any key, check or log, so nothing is sent and resultBack is
        // never handed on.
        if (roomId == 0L) {
            return
        }
        val methName = getMethName()
        // resultBack reaches only isRequesting. When that returns true, this call is dropped, so a
        // heartbeat issued while another one under the same key is still open sends nothing.
        if (isRequesting(methName, resultBack)) {
            LogUtil.print("${tag}reportHeart requesting")
            return
        }
        // The argument order is user id, room, type, then the optional extra text. A null extra is
        // passed through unchanged.
        val params = VideoHeartReq(
            AppUtils.getUserId(),
            roomId,
            type,
            extra
        )
        LogUtil.print("${tag}reportHeart start")
        LogUtil.d("AnswerHeartHelper_${params}")
        // retryWhen resubscribes, and so re-sends the request, for as long as the RetryWithDelay
        // handler allows. The error lambda runs only after that handler gives up.
        addDisposable(
            apiService.callReceiveHeartbeat(
                params
            )
                .compose(
                    SchedulerUtils.ioToMain()
                )
                .retryWhen(RetryWithDelay())
                .subscribe(
                    { response: HttpResult<Any?> ->
                        LogUtil.print("${tag}reportHeart success:" + response)
                        // The success path hands over the HttpResult with fixed 0/false/null
                        // extras. methName is the same key used for isRequesting and
                        // addDisposable, which ties this result to that request.
                        parseCallback(
                            response,
                            methName,
                            null,
                            0,
                            false,
                            null
                        )
                    }
                ) { throwable: Throwable ->
                    LogUtil.print("${tag}reportHeart fail:" + throwable.message)
                    // The failure path passes a null response plus the throwable under the same
                    // key, so parseCallback can tell the failure from a success.
                    parseCallback(
                        null,
                        methName,
                        null,
                        0,
                        false,
                        throwable
                    )
                },
            methName
        )
    }

    fun requestServerTime(
        resultBack: RequestDataBack
    ) {
        // Uses the same key flow as reportHeart but has no room guard, so any call made while no
        // request is open under this key goes out.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag, "reportHeart requesting")
            return
        }
        // The body carries only the current user id.
        val params = Test(
            AppUtils.getUserId()
        )
        LogUtil.print(tag, "reportHeart start")
        LogUtil.d("CallHeartHelper_${params}")
        addDisposable(
            apiService.requestServerTime(
                params
            )
                .compose(
                    SchedulerUtils.ioToMain()
                )
                .retryWhen(RetryWithDelay())
                .subscribe(
                    { response ->
                        LogUtil.print(tag, "reportHeart success:" + response)
                        parseCallback(
                            response,
                            methName,
                            null,
                            0,
                            false,
                            null
                        )
                    }
                ) { throwable: Throwable ->
                    LogUtil.print(tag, "reportHeart fail:" + throwable.message)
                    parseCallback(
                        null,
                        methName,
                        null,
                        0,
                        false,
                        throwable
                    )
                },
            methName
        )
    }
}
