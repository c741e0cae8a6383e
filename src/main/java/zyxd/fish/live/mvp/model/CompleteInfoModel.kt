/*
 * Fetches the profile completion percentage for the current user through the RequestBase steps:
 * running check, request, retry, then parseCallback under the same method name.
 */
package zyxd.fish.live.mvp.model
import zyxd.fish.live.api.RetrofitHelper

import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.ApiService

/**
 * 完善信息
 */
class CompleteInfoModel : RequestBase() {

    /**
     * Has no trailing underscore, so the method name is joined straight onto it in the logs.
     */
    private val tag = "CompleteInfoModel"

    private val apiService: ApiService by lazy { RetrofitHelper.service }

    fun profilePercentage(resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print("${tag}profilePercentage requesting")
            return
        }
        // Unlike the other models there is no check on this value; whatever AppUtils.getUserId()
        // returns is sent.
        val id = UserId(AppUtils.getUserId())
        LogUtil.print("${tag}profilePercentage start")
        addDisposable(
            apiService.profilePercentage(id)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(
                    RetryWithDelay()
                )
                .subscribe({ result ->
                    LogUtil.print(tag + "profilePercentage success_" + result)
                    parseCallback(result, methName, null, 0, true, null)
                }) { e ->
                    LogUtil.print(tag + "profilePercentage fail:" + e.message)
                    parseCallback(null, methName, null, 0, true, e)
                },
            methName
        )
    }

}
