/*
 * Reports a finished task to the server. sendTaskResult builds a TaskInfoRequest for the current
 * user and the task id. It stops early when isRequesting flags the key or when a is not positive,
 * then sends the request with retries. Success and failure both end in parseCallback, and the
 * subscription is kept under the same key.
 */
package com.callenia.baselibrary.model

import com.callenia.baselibrary.bean.TaskInfoRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

class GlobalRedModel : RequestBase() {

    private val tag = "GlobalRedModel_"

    /**
     * 上报任务完成
     */
    fun sendTaskResult(taskId: Int, resultBack: RequestDataBack) {
        val request = TaskInfoRequest(AppUtils.getUserId(), taskId)
        // The key appends the request's string form, so requests that print differently are
        // tracked apart.
        val methName = methName + request
        val tagStr = tag + "GlobalRedModel_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag, tagStr + "requesting")
            return
        }
        if (request.a <= 0) {
            LogUtil.print(tag, tagStr + "id null")
            return
        }
        LogUtil.print(tagStr + "start")
        apiServiceNew.sendTaskResult(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.print(tag, tagStr + "success")
                parseCallback(result, methName, null, 0, true, null)
            }, {
                LogUtil.print(tag, tagStr + "fail:" + it.message)
                // This branch runs only after RetryWithDelay stops retrying, and the throwable
                // goes where the result would be.
                parseCallback(null, methName, null, 0, true, it)
            }).apply {
                addDisposable(this, methName)
            }
    }
}
