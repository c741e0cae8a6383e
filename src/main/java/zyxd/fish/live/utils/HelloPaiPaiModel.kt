/*
 * Sends the greeting requests: reporting a greeting, saving greeting settings, reading the user's
 * greeting text configuration and fetching voice greeting text suggestions. Every method follows
 * the same path: get the method name, return early if isRequesting reports one in progress, check
 * the input, then subscribe to the ApiService call and register the subscription with
 * addDisposable under that name. Results and errors both go to parseCallback, keyed by the same
 * method name that was given to isRequesting along with resultBack.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.HelloCfgReq
import com.callenia.baselibrary.bean.InteractReq
import com.callenia.baselibrary.bean.SettingHelloReq
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.ApiService
import com.callenia.baselibrary.utils.http.RetrofitHelper

/**
 * 打招呼 model
 */
class HelloPaiPaiModel : RequestBase() {

    private val tag = "HelloPaiPaiModel_"

    /**
     * Created on first use and reused for every request of this instance.
     */
    private val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

    /**
     * 上报打招呼
     */
    fun reportHello(request: InteractReq, resultBack: RequestDataBack) {
        // Used as the key for isRequesting, addDisposable and parseCallback, so all three see the
        // same value for one call.
        val methName = getMethName()
        val title = tag + "reportHello_"
        // 请求是否进行中，网络请求是否进行中
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(title + "requesting")
            return
        }
        // 是否在个人页打招呼
        Constants.helloPaiPaiOnPersonPage = false
        LogUtil.print(title + "start")
        // Errors pass through retryWhen(RetryWithDelay()) first, so the error lambda runs only
        // once that policy gives up.
        addDisposable(apiService.interact(request).compose(SchedulerUtils.ioToMain()).retryWhen(RetryWithDelay()).subscribe({ result ->
            LogUtil.print(title + "success")
            // Success passes the result with a null error and failure passes a null result with
            // the exception; the other arguments are the same for every call in this class.
            parseCallback(result, methName, null, 0, true, null)
        }, { e ->
            LogUtil.print(title + "fail:" + e.message)
            parseCallback(null, methName, null, 0, true, e)
        }), methName)
    }

    /**
     * 打招呼
     */
    fun settingHello(request: SettingHelloReq, resultBack: RequestDataBack) {
        val methName = getMethName()
        val title = tag + "settingHello_"
        // 请求是否进行中，网络请求是否进行中
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(title + "requesting")
            return
        }
        // Checked after isRequesting, so a negative a ends the call with only a log line and no
        // request.
        if (request.a < 0L) {
            LogUtil.print(title + "request.a < 0")
            return
        }
        LogUtil.print(title + "start")
        addDisposable(apiService.settingHello(request).compose(SchedulerUtils.ioToMain()).retryWhen(RetryWithDelay()).subscribe({ result ->
            LogUtil.print(title + "success")
            parseCallback(result, methName, null, 0, true, null)
        }, { e ->
            LogUtil.print(title + "fail:" + e.message)
            parseCallback(null, methName, null, 0, true, e)
        }), methName)
    }

    /**
     * 我的打招呼语配置
     */
    fun myHelloContentCfg(request: HelloCfgReq, resultBack: RequestDataBack) {
        val methName = getMethName()
        val str = tag + "myHelloContentCfg_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(str + "requesting")
            return
        }
        if (request.a < 0L) {
            LogUtil.print(str + "request.a < 0")
            return
        }
        LogUtil.print(str + "start")
        addDisposable(apiService.myHelloContentCfg(request).compose(SchedulerUtils.ioToMain()).retryWhen(RetryWithDelay()).subscribe({ result ->
            LogUtil.print(str + "success")
            parseCallback(result, methName, null, 0, true, null)
        }, { e ->
            LogUtil.print(str + "fail:" + e.message)
            parseCallback(null, methName, null, 0, true, e)
        }), methName)
    }

    /**
     * 语音打招呼文案推荐
     *
     * @param resultBack
     */
    fun getVoiceHelloContentRecommend(resultBack: RequestDataBack) {
        val methName = getMethName()
        val str = tag + "getVoiceHelloContentRecommend_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(str + "requesting")
            return
        }
        // The user id comes from the cached CacheData.mUserId rather than a parameter, so it
        // reflects whichever user is cached when the call is made.
        val userId = UserId(CacheData.mUserId)
        if (userId.a < 0L) {
            LogUtil.print(str + "request.a < 0")
            return
        }
        LogUtil.print(str + "start")
        addDisposable(apiService.getVoiceHelloContentRecommend(userId).compose(SchedulerUtils.ioToMain()).retryWhen(RetryWithDelay()).subscribe({ result ->
            LogUtil.print(str + "success")
            parseCallback(result, methName, null, 0, true, null)
        }, { e ->
            LogUtil.print(str + "fail:" + e.message)
            parseCallback(null, methName, null, 0, true, e)
        }), methName)
    }
}
