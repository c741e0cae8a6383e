/*
 * Loads the banner list for the current user through the RequestBase steps of running check, retry
 * and callback, and builds the request itself instead of taking it from the caller.
 */
package zyxd.fish.live.mvp.model
import zyxd.fish.live.api.RetrofitHelper

import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.ApiService

/*
* 轮播图
* */
class BannerListModel : RequestBase() {
    private val tag = "BannerListModel_"
    /**
     * Uses the app's own RetrofitHelper.service, not the library helper's getApiService.
     */
    private val apiService: ApiService by lazy { RetrofitHelper.service }

    fun loadBannerList(resultBack: RequestDataBack) {
        val tagStr = "${tag}loadBanner_"
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print("${tagStr}requesting")
            return
        }
        // The request is built from AppUtils.getUserId() and a fixed string; when its field a
        // comes out zero or negative, the call ends without any callback.
        val request =
            bannerRequest(AppUtils.getUserId(), "com.bbk.garvirio")
        if (request.a <= 0) {
            LogUtil.print("${tagStr}id null")
            return
        }
        LogUtil.print("${tagStr}start")
        addDisposable(
            apiService.getBannerList(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tagStr}success")
                    parseCallback(result, methName, null, 0, true, null)
                }) { e ->
                    LogUtil.print("${tagStr}fail:${e.message}")
                    parseCallback(null, methName, null, 0, true, e)
                },
            methName
        )
    }
}
