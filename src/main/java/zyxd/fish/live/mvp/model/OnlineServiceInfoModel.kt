package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.ApiService

/**
 * Same flow as the other models: in-flight check, user id check, then a retried request whose
 * result goes to parseCallback.
 */
class OnlineServiceInfoModel : RequestBase() {

    private val tag = "OnlineServiceInfoModel_"
    private val apiService: ApiService by lazy { create() }


    fun getOnlineServiceInfo(resultBack: RequestDataBack) {
        val methName = methName
        val tg = tag + "getOnlineServiceInfo_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tg + "requesting")
            return
        }
        val request = UserId(AppUtils.getUserId())
        // Returns with no call to parseCallback, so resultBack gets nothing when the user id is
        // not positive.
        if (request.a <= 0) {
            LogUtil.print(tg + "userId null")
            return
        }
        LogUtil.print(tg + " start")
        val disposable = apiService.getOnlineServiceInfo(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tg + " success")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.print(tg + " fail:" + it.message)
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(disposable, methName)
    }
}
