/*
 * Sends eight guide- and popup-related requests to ApiService, and every method follows the same
 * steps. It asks the inherited isRequesting whether a call under the same methName is still in
 * flight, and checks request.a. It then subscribes to the Retrofit observable after
 * SchedulerUtils.ioToMain and RetryWithDelay. Both outcomes go to the inherited parseCallback
 * keyed by methName, and the subscription is handed to addDisposable under that name. resultBack
 * is passed only to isRequesting, so the methods never call it themselves.
 */
package zyxd.fish.live.mvp.model
import zyxd.fish.live.api.RetrofitHelper

import com.callenia.baselibrary.bean.AwardUserNewGuideReq
import com.callenia.baselibrary.bean.BindWeiChatReq
import com.callenia.baselibrary.bean.RewardCashRedReq
import com.callenia.baselibrary.bean.TaskInfoRequest
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.UserReq
import com.callenia.baselibrary.bean.WindowInfoReq
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.ApiService

class GuideDialogModel : RequestBase() {

    private val tag = "BannerListModel_"
    /**
     * Created from RetrofitHelper.service on first use, which happens only after a method passes
     * both guards; later calls reuse the same reference.
     */
    private val apiService: ApiService by lazy { RetrofitHelper.service }


    /**领取红包*/
    fun rewardCashRedPackage(redPackageId: Long, resultBack: RequestDataBack) {
        val tg = tag + "rewardCashRedPackage_"
        // Reads the inherited methName once into a local, so the two subscribe lambdas and
        // addDisposable use the same value that isRequesting was checked with.
        val methName = methName
        // If a request under this methName is already running, the method returns at once and no
        // second network call is made, so repeated taps do not send duplicates.
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tg + "requesting")
            return
        }
        // The first constructor argument is AppUtils.getUserId() and the second is the caller's
        // redPackageId.
        val request = RewardCashRedReq(AppUtils.getUserId(), redPackageId)
        // When request.a is zero or negative, for example 0, the method logs "id null" and
        // returns: nothing is sent, nothing is added as a disposable and parseCallback is not
        // reached.
        if (request.a <= 0) {
            LogUtil.print(tg + "id null")
            return
        }
        LogUtil.print(tg + "start")
        // ioToMain is composed before retryWhen, so each retry resubscribes to the whole switched
        // source, and the error lambda runs only for an error that RetryWithDelay stops retrying.
        val disposable = apiService.rewardCashRedPackage(request).compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tg + "success")
                // A success passes the response first with a null error. A failure passes a null
                // response with the throwable, under the same methName.
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.print(tg + "fail:" + it.message)
                parseCallback(null, methName, null, 0, true, it)
            })
        // The subscription is registered after subscribe returns, keyed by the same methName used
        // in the guard.
        addDisposable(disposable, methName)
    }


    /**绑定微信*/
    fun bindWeiChat(wxCode: String, resultBack: RequestDataBack) {
        val tg = tag + "bindWeiChat_"
        val methName = methName
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tg + "requesting")
            return
        }
        // wxCode is not checked here; only request.a decides whether the bind request is sent.
        val request = BindWeiChatReq(AppUtils.getUserId(), wxCode)
        if (request.a <= 0) {
            LogUtil.print(tg + "id null")
            return
        }
        LogUtil.print(tg + "start")
        val disposable = apiService.bindWeiChat(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    LogUtil.print(tg + "success")
                    parseCallback(it, methName, null, 0, true, null)
                }, {
                    LogUtil.print(tg + "fail:" + it.message)
                    parseCallback(null, methName, null, 0, true, it)
                })
        addDisposable(disposable, methName)
    }

    /**获取弹窗信息*/
    fun getWindowInfo(request: WindowInfoReq, resultBack: RequestDataBack) {
        val tg = tag + "getWindowInfo_"
        val methName = methName
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tg + "requesting")
            return
        }
        // The caller builds this request, so the a check applies to whatever value the caller put
        // in it, not to AppUtils.getUserId().
        if (request.a <= 0) {
            LogUtil.print(tg + "id null")
            return
        }
        LogUtil.print(tg + "start")
        val disposable = apiService.getWindowInfo(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    LogUtil.print(tg + "success")
                    parseCallback(it, methName, null, 0, true, null)
                }, {
                    LogUtil.print(tg + "fail:" + it.message)
                    parseCallback(null, methName, null, 0, true, it)
                })
        addDisposable(disposable, methName)
    }

    /**新人引导领取奖励接口*/
    fun awardUserNewGuide(request: AwardUserNewGuideReq, resultBack: RequestDataBack) {
        val tg = tag + "awardUserNewGuide_"
        val methName = methName
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tg + "requesting")
            return
        }
        // As in getWindowInfo, the guard tests the caller-supplied request; a value of 0 or below
        // ends the call after a log line.
        if (request.a <= 0) {
            LogUtil.print(tg + "id null")
            return
        }
        LogUtil.print(tg + "start")
        val disposable = apiService.awardUserNewGuide(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    LogUtil.print(tg + "success")
                    parseCallback(it, methName, null, 0, true, null)
                }, {
                    LogUtil.print(tg + "fail:" + it.message)
                    parseCallback(null, methName, null, 0, true, it)
                })
        addDisposable(disposable, methName)
    }

    /**首页tab 提示点后台控制*/
    fun getIndexTabTips(resultBack: RequestDataBack) {
        val tg = tag + "getIndexTabTips_"
        val methName = methName
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tg + "requesting")
            return
        }
        // Built from AppUtils.getUserId() alone, so this call depends only on the current user and
        // takes no other input.
        val request = UserId(AppUtils.getUserId())
        if (request.a <= 0) {
            LogUtil.print(tg + "id null")
            return
        }
        LogUtil.print(tg + "start")
        val disposable = apiService.getIndexTabTips(request).compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tg + "success")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.print(tg + "fail:" + it.message)
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(disposable, methName)
    }

    /**
    功能：获取新人礼包弹窗信息
     */
    fun getNewUserTaskTipsWindow(resultBack: RequestDataBack) {
        val tg = tag + "getNewUserTaskTipsWindow_"
        val methName = methName
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tg + "requesting")
            return
        }
        // Same single-argument request as getIndexTabTips; if request.a is 0 or less, the method
        // logs and returns.
        val request = UserId(AppUtils.getUserId())
        if (request.a <= 0) {
            LogUtil.print(tg + "id null")
            return
        }
        LogUtil.print(tg + "start")
        val disposable = apiService.getNewUserTaskTipsWindow(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tg + "success")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.print(tg + "fail:" + it.message)
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(disposable, methName)
    }

    /**普通任务提交任务结果接口*/
    fun sendTaskResult(
        request: TaskInfoRequest,
        resultBack: RequestDataBack
    ) {
        val tg = tag + "sendTaskResult_"
        val methName = methName
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tg + "requesting")
            return
        }
        // sendTaskResult applies the same a check to the caller's TaskInfoRequest; on failure
        // nothing is sent and resultBack gets no call from this method.
        if (request.a <= 0) {
            LogUtil.print(tg + "id null")
            return
        }

        LogUtil.print(tg + "start")
        val disposable = apiService.sendTaskResult(request).compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tg + "success")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.print(tg + "fail:" + it.message)
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(disposable, methName)
    }

    /**引导及弹窗需要的接口数据聚合*/
    fun getC2cCommonInfo(resultBack: RequestDataBack) {
        val tg = tag + "getC2cCommonInfo_"
        val methName = methName
        if (isRequesting(methName, resultBack)) {
            // getC2cCommonInfo calls the two-argument LogUtil.print(tg, message), unlike the
            // string concatenation used by the other methods in this class.
            LogUtil.print(tg, "requesting")
            return
        }
        // AppUtils.getUserId() is passed as both constructor arguments of UserReq.
        val request = UserReq(AppUtils.getUserId(), AppUtils.getUserId())
        if (request.a <= 0) {
            LogUtil.print(tg, "id null")
            return
        }
        LogUtil.print(tg, "start")
        val disposable = apiService.getC2cCommonInfo(request).compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tg, "success")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.print(tg, "fail:" + it.message)
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(disposable, methName)
    }
}
