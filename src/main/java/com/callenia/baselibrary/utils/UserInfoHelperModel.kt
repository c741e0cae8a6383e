/*
 * Sends the query-user-info request, uses RequestBase to drop a repeat call that arrives while one
 * is in flight, and routes the response to the caller's RequestDataBack.
 */
package com.callenia.baselibrary.utils

import com.callenia.baselibrary.bean.LongLongRequest
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.callenia.baselibrary.utils.http.api.ApiServiceNew
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

class UserInfoHelperModel : RequestBase() {
    private val tag = "UserInfoHelperModel_"
    fun queryUserInfo(userId: Long, resultBack: RequestDataBack) {
        // The key adds the target id to a name from getMethName, so queries for user 42 and user
        // 43 are tracked apart, while a repeat for 42 within 10 seconds is dropped.
        val requestName: String = getMethName() + userId
        if (isRequesting(requestName, resultBack)) {
            LogUtil.print(tag, "queryUserInfo requesting")
            // The callback that was registered first receives the result; this resultBack is never
            // called.
            return
        }
        val request = LongLongRequest(AppUtils.getUserId(), userId)
        LogUtil.print(tag, "queryUserInfo start")
        val disposable = RetrofitHelper.getApiService<ApiServiceNew>(ApiServiceNew::class.java).queryUserInfo(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print(tag, "queryUserInfo success:$result")
                    // showErrorDialog = true, so a non-zero code also posts ErrorCodeEvent before
                    // the callback runs.
                    parseCallback(result, requestName, null, 0, true, null)
                }) { e: Throwable ->
                    LogUtil.print(tag, "queryUserInfo fail:" + e.message)
                    parseCallback(null, requestName, null, 0, true, e)
                }
        // Registering the subscription lets onDestroy dispose it.
        addDisposable(disposable, requestName)
    }
}
