/*
 * Fetches one page of online users for the recommend list through ApiService and guards against
 * duplicate requests with RequestBase. loadUserData builds a key from methName plus the page
 * number and returns early if that key is already in flight. Otherwise it subscribes with I/O work
 * delivered on the main thread and retries through RetryWithDelay. Both success and error go to
 * parseCallback under the same key, and the subscription is registered under that key with
 * addDisposable.
 */
package zyxd.fish.live.ui.fragment

import com.callenia.baselibrary.bean.RequestOnlineUserBean
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.ApiService

class HomeFraRecommendModel : RequestBase() {
    private val tag = "HomeFraRecommendModel_"

    /**
     * The service is created on the first request, not when the model is built.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    fun loadUserData(
        page: Int,
        pageSize: Int,
        ageIdList: MutableList<Int>,
        isFirstLoad: Boolean,
        resultBack: RequestDataBack
    ) {
        // The key is per page, so page 2 can load while page 1 is in flight, but a second page 1
        // request is dropped.
        val meth = methName + page
        if (isRequesting(meth, resultBack)) {
            LogUtil.print("${tag}HomeFraRecommendPre_requesting return")
            return
        }
        val noBean = RequestOnlineUserBean(
            AppUtils.getUserId(),
            pageSize,
            page, ageIdList, isFirstLoad
        )
        LogUtil.print("加载更多数据信息:开始请求${noBean}")
        LogUtil.print("${tag}HomeFraRecommendPre_request start:${meth}_data:$noBean")
        addDisposable(
            apiService.onlineUserList(noBean)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    // Success passes the response and no throwable, and the error path passes null
                    // data with the throwable. Both use the same key so the in-flight entry can be
                    // matched.
                    parseCallback(it, meth, null, 0, true, null)
                }, {
                    parseCallback(null, meth, null, 0, true, it)
                }), meth
        )
    }
}
