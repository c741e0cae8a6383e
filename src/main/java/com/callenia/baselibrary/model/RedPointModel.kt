/*
 * Fetches red point info for a given type and position. The request carries the current user,
 * ConfigValue.CHANNEL and versionName. A key made from the method name and the request is checked
 * by isRequesting before anything is sent, and a non-positive a ends the call. Results and errors
 * both reach parseCallback.
 */
package com.callenia.baselibrary.model

import com.callenia.baselibrary.bean.RedPointReq
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

class RedPointModel : RequestBase() {

    private val tag = "RedPointModel_"

    fun requestRedPontInfo(type: Int, position: Int, resultBack: RequestDataBack) {
        val request =
            RedPointReq(
                AppUtils.getUserId(),
                ConfigValue.CHANNEL,
                ConfigValue.versionName,
                type,
                position
            )
        val methName = methName + request
        val tagStr = tag + "requestRedPontInfo_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tagStr + "requesting")
            return
        }
        // This return comes before any request or parseCallback call, so nothing is reported for
        // it.
        if (request.a <= 0) {
            LogUtil.print(tagStr + "id null")
            return
        }
        LogUtil.print(tagStr + "start")
        apiServiceNew.requestRedPontInfo(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.print(tagStr + "success")
                parseCallback(result, methName, null, 0, true, null)
            }, {
                LogUtil.print(tagStr + "fail:" + it.message)
                parseCallback(null, methName, null, 0, true, it)
            }).apply {
                addDisposable(this, methName)
            }
    }
}
