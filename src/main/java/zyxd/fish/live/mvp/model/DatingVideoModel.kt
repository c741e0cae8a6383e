/*
 * Sends four requests to the backend about a discounted video pool and a video pool list, all
 * through the same RxJava chain. Each method takes a key from getMethName and returns early if
 * isRequesting reports that key busy. Otherwise it builds a body, subscribes with retry and hands
 * the subscription to addDisposable under that key. Success data or the Throwable then goes to
 * parseCallback with the same key, while resultBack is only given to isRequesting here.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.bean.DisCountVideoPoolReq
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.VideoPoolReq
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

import zyxd.fish.live.api.ApiService

class DatingVideoModel : RequestBase() {
    private val tag = "DatingVideoModel"
    /**
     * Built on first use, then shared by all four methods of this instance.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * 折扣视频总申请
     */
    fun updateDiscountsVideoPool(sourceId: Int, discountType: Int, resultBack: RequestDataBack) {
        val method = getMethName()
        // A call made while the same key is pending sends no request of its own here.
        if (isRequesting(method, resultBack)) {
            LogUtil.print(tag + "updateDiscountsVideoPool requesting")
            return
        }
        // The user id is read from AppUtils at call time and is not cached in this model.
        val request = DisCountVideoPoolReq(AppUtils.getUserId(), sourceId, discountType)
        LogUtil.print(tag + "updateDiscountsVideoPool start" + request)
        addDisposable(
            apiService.updateDiscountsVideoPool(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    LogUtil.print(tag + "updateDiscountsVideoPool success_" + it)
                    // Every method in this class passes false as the fifth argument, where
                    // EditMyInfoModel passes true.
                    parseCallback(it, method, null, 0, false, null)
                }) {
                    LogUtil.print(tag + "updateDiscountsVideoPool fail:" + it.message)
                    // Because retryWhen resubscribes on error, this lambda runs only once the
                    // RetryWithDelay handler ends the chain with an error.
                    parseCallback(null, method, null, 0, false, it)
                }, method
        )
    }

    /**
     * 查询总状态，是否报名 总中签 总最终状态
     */
    fun checkDiscountsVideoPoolResult(resultBack: RequestDataBack) {
        val method = getMethName()
        if (isRequesting(method, resultBack)) {
            LogUtil.print(tag + "checkDiscountsVideoPoolResult requesting")
            return
        }
        // The body wraps only the current user id.
        val request = UserId(AppUtils.getUserId())
        LogUtil.print(tag + "checkDiscountsVideoPoolResult start" + request)
        addDisposable(
            apiService.checkDiscountsVideoPoolResult(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    LogUtil.print(tag + "checkDiscountsVideoPoolResult success_" + it)
                    parseCallback(it, method, null, 0, false, null)
                }) {
                    LogUtil.print(tag + "checkDiscountsVideoPoolResult fail:" + it.message)
                    parseCallback(null, method, null, 0, false, it)
                }, method
        )
    }

    /**
     * 列表数据
     * @param request VideoPoolReq
     */
    fun getVideoPoolList(request: VideoPoolReq, resultBack: RequestDataBack) {
        // The caller supplies the whole VideoPoolReq, and it is sent as given with no user id
        // added here.
        val method = getMethName()
        if (isRequesting(method, resultBack)) {
            LogUtil.print(tag + "getVideoPoolList requesting")
            return
        }
        LogUtil.print(tag + "getVideoPoolList start" + request)
        addDisposable(
            apiService.getVideoPoolList(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    LogUtil.print(tag + "getVideoPoolList success_" + it)
                    parseCallback(it, method, null, 0, false, null)
                }) {
                    LogUtil.print(tag + "getVideoPoolList fail:" + it.message)
                    parseCallback(null, method, null, 0, false, it)
                }, method
        )
    }

    /**
     * 查询总状态，是否报名 总中签 总最终状态
     */
    fun getDiscountsVideoPoolStatus(resultBack: RequestDataBack) {
        // This reads CacheData.mUserId rather than AppUtils.getUserId(). The body is also built
        // before the in-flight check, so a blocked call still constructs a request and then drops
        // it.
        val request =
            UserId(CacheData.mUserId)
        val method = getMethName()
        if (isRequesting(method, resultBack)) {
            LogUtil.print(tag + "getDiscountsVideoPoolStatus requesting")
            return
        }
        LogUtil.print(tag + "getDiscountsVideoPoolStatus start" + request)
        addDisposable(
            apiService.getDiscountsVideoPoolStatus(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    LogUtil.print(tag + "getDiscountsVideoPoolStatus success_" + it)
                    parseCallback(it, method, null, 0, false, null)
                }) {
                    LogUtil.print(tag + "getDiscountsVideoPoolStatus fail:" + it.message)
                    parseCallback(null, method, null, 0, false, it)
                }, method
        )
    }
}
