/*
 * Loads IM chat page info for another user. getImPageInfo checks isRequesting first. It then
 * builds a QuickTipsRequest from the current user id and from useId converted with
 * AppUtils.toLong, and it stops if a is not positive. ApiServiceNew comes straight from
 * RetrofitHelper here.
 */
package com.callenia.baselibrary.present

import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.callenia.baselibrary.utils.http.api.ApiServiceNew
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

/**
 * im聊天页面信息
 */
class ImPageInfoModel : RequestBase() {

    private val tag = "ImPageInfoModel_"

    fun getImPageInfo(useId: String, resultBack: RequestDataBack) {
        val tagStr = tag + "getImPageInfo_"
        // The key is the bare method name with no request appended, so calls for different useId
        // values share one key.
        val methName = methName
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag, tagStr + "requesting")
            return
        }
        val request = QuickTipsRequest(AppUtils.getUserId(), AppUtils.toLong(useId))
        if (request.a <= 0) {
            LogUtil.print(tag, tagStr + "id null")
            return
        }
        LogUtil.print(tag, tagStr + "start")
        // Only the scheduler transform is applied here. The retry is chained below, and the
        // subscription is stored under the key that isRequesting checked.
        val observable =
            RetrofitHelper.getApiService(ApiServiceNew::class.java).getImPageInfo(request)
                .compose(SchedulerUtils.ioToMain())
        observable.retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.print(tag, tagStr + "success")
                parseCallback(result, methName, null, 0, true, null)
            }, {
                LogUtil.print(tag, tagStr + "fail:" + it.message)
                parseCallback(null, methName, null, 0, true, it)
            }).apply {
                addDisposable(this, methName)
            }
    }

}
