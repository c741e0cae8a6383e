/*
 * Sends the home page's network requests. Each method builds a request body, usually from
 * AppUtils.getUserId() and its arguments, and checks a request name with isRequesting. If that
 * name is not busy, it subscribes to the matching apiService call. Every call is composed with
 * SchedulerUtils.ioToMain(), retried through RetryWithDelay, and registered with addDisposable
 * under the same name. Both outcomes go to parseCallback under that name: the response with a null
 * error, or a null response with the throwable. resultBack is only ever passed to isRequesting, so
 * the name string is what ties a request to its callback.
 */
package zyxd.fish.live.ui.activity

import android.annotation.SuppressLint
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.HomeTopInfoReq
import com.callenia.baselibrary.bean.IntimacyInfoRequest
import com.callenia.baselibrary.bean.Location
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.RequestOnlineUserBean
import com.callenia.baselibrary.bean.SwitchConfigReq
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.UserReq
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.sendchatupHttpResultV2
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.SystemUtil
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.App
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.RetrofitHelper

/**
 * 主页 - Model - 网络请求
 */
class HomePageModel : RequestBase(), HomePageModelImpl {
    /**
     * Log prefix ending in an underscore. Most calls append the message to it directly;
     * requestTvWall and getImPageInfo also pass it as a separate first argument to LogUtil.print.
     */
    private val tag = "HomePageModel_"
    /**
     * Resolved on first use, and the same RetrofitHelper.service instance is then reused by every
     * request this model makes.
     */
    private val apiService by lazy { RetrofitHelper.service }

    /**
     * Every override follows this shape: take methName as the key, return at once if isRequesting
     * reports it busy, otherwise build the body, subscribe, and register the subscription under
     * that key.
     */
    override fun requestTvWall(resultBack: RequestDataBack) {
        val name = methName
        // The early return happens before the user id is read or anything is subscribed. A second
        // call while the first is still in flight therefore starts no network traffic.
        if (isRequesting(name, resultBack)) {
            LogUtil.print(tag, "requestTvWall requesting")
            return
        }
        val userId = UserId(AppUtils.getUserId())
        LogUtil.print(tag, "requestTvWall start")
        // retryWhen re-subscribes according to RetryWithDelay, so the error branch only sees a
        // failure that the retry handler passes on.
        addDisposable(apiService.getTVNotifyContent(userId)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag + "requestTvWall success:" + it)
                // The same six-argument pattern is used throughout: the result or null, the key,
                // null, 0, a flag, and the error or null. Only hang passes false as the flag;
                // every other method passes true.
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.print(tag + "requestTvWall fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name)
    }

    override fun singleRequest(resultBack: RequestDataBack) {
        val name = methName
        if (isRequesting(name, resultBack)) {
            LogUtil.print(tag + "singleRequest requesting")
            return
        }
        val userId = UserId(AppUtils.getUserId())
        LogUtil.print(tag + "singleRequest start")
        // This body is a UserId holding only the current user id, the same as requestTvWall,
        // requestHtmlInfo, requestScreen and the other single-id calls.
        addDisposable(apiService.singleRequest(userId)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag + "singleRequest success:" + it)
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.print(tag + "singleRequest fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name)
    }

    override fun switchConfig(resultBack: RequestDataBack) {
        val name = methName
        if (isRequesting(name, resultBack)) {
            LogUtil.print(tag + "switchConfig requesting")
            return
        }
        // The request carries the user id and SystemUtil.getAppVer(), followed by two fixed string
        // literals that are sent unchanged on every call.
        val req = SwitchConfigReq(
            AppUtils.getUserId(),
            SystemUtil.getAppVer(),
            "3.3.50",
            "ui5_tljy_vivo"
        )
        LogUtil.print(tag + "switchConfig start" + req)
        addDisposable(apiService.switchConfig(req)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag + "switchConfig success:" + it)
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.print(tag + "switchConfig fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name)
    }

    /**
     * The location is stored locally before upload, so it is saved even when the upload later
     * fails.
     */
    override fun reportLocation(
        longitude: Double,
        latitude: Double,
        address: String,
        resultBack: RequestDataBack
    ) {
        val name = methName
        if (isRequesting(name, resultBack)) {
            LogUtil.print(tag + "reportLocation requesting")
            return
        }
        // Coordinates are sent as their Double string forms; for example, 120.5 becomes "120.5".
        val bean = Location(
            AppUtils.getUserId(),
            longitude.toString(),
            latitude.toString()
        )
        // The stored value is the Location's toString() joined to the address with an underscore.
        // A busy call returns before this line, so in that case nothing is written.
        SpUtils2.putString(SpKey.KEY_LOCATION, bean.toString() + "_" + address)
        LogUtil.print(tag + "reportLocation start")
        addDisposable(apiService.uploadLocation(bean)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag + "reportLocation success:" + it)
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.print(tag + "reportLocation fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name)
    }

    /**
     * Unlike the other methods, the key here is requestName from the caller, not methName. Callers
     * using different names can therefore run list requests at the same time, while a repeated
     * name is turned away.
     */
    override fun requestUserData(
        request: RequestOnlineUserBean,
        requestName: String,
        resultBack: RequestDataBack
    ) {
        // The request object arrives fully built, so this method adds no user id of its own.
        if (isRequesting(requestName, resultBack)) {
            LogUtil.print(tag + "requestUserData requesting")
            return
        }
        LogUtil.print(tag + "requestUserData start")
        addDisposable(apiService.onlineUserList(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag + "requestUserData success:" + it)
                parseCallback(it, requestName, null, 0, true, null)
            }, {
                LogUtil.print(tag + "requestUserData fail:" + it.message)
                parseCallback(null, requestName, null, 0, true, it)
            }), requestName)
    }

    override fun girlQuickHelloRequest(
        resultBack: RequestDataBack
    ) {
        val name = methName
        if (isRequesting(name, resultBack)) {
            LogUtil.print(tag + "girlQuickHelloRequest requesting")
            return
        }
        // The body is a Test object wrapping only the current user id.
        val obj = Test(
            AppUtils.getUserId()
        )
        LogUtil.print(tag + "girlQuickHelloRequest start:" + obj)
        addDisposable(apiService.getchatuplist(obj)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag + "girlQuickHelloRequest success:" + it)
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.print(tag + "girlQuickHelloRequest fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name)
    }

    /**
     * The selected user ids and the voice, text and photo ids are sent together in a single
     * request.
     */
    override fun girlQuickHelloSend(
        checkUserIdList: MutableList<Long>,
        checkVoiceId: String,
        checkTextId: String,
        checkPhotoId: String,
        resultBack: RequestDataBack
    ) {
        val name = methName
        if (isRequesting(name, resultBack)) {
            LogUtil.print(tag + "girlQuickHelloSend requesting")
            return
        }
        // The fifth and sixth constructor arguments are fixed at 0 and true for every send. The
        // photo id comes last even though it is the last of the three id parameters.
        val obj = sendchatupHttpResultV2(
            AppUtils.getUserId(),
            checkUserIdList,
            checkVoiceId,
            checkTextId,
            0,
            true,
            checkPhotoId
        )
        LogUtil.print(tag + "girlQuickHelloSend start:" + obj)
        addDisposable(apiService.sendAutoHelloInfo(obj)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag + "girlQuickHelloSend success:" + it)
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.print(tag + "girlQuickHelloSend fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name)
    }

    /**
     * Apart from an extra debug log on success, this behaves the same as requestScreen but calls
     * getHtmlUrl.
     */
    override fun requestHtmlInfo(resultBack: RequestDataBack) {
        val name = methName
        if (isRequesting(name, resultBack)) {
            LogUtil.print(tag + "requestHtmlInfo requesting")
            return
        }
        val userId = UserId(AppUtils.getUserId())
        LogUtil.print(tag + "requestHtmlInfo start")
        addDisposable(apiService.getHtmlUrl(userId)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag + "requestHtmlInfo success:" + it)
                LogUtil.d("当前的页面加载信息：request")
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.print(tag + "requestHtmlInfo fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name)
    }


    override fun requestScreen(resultBack: RequestDataBack) {
        val name = methName
        if (isRequesting(name, resultBack)) {
            LogUtil.print(tag + "requestScreen requesting")
            return
        }
        val userId = UserId(AppUtils.getUserId())
        LogUtil.print(tag + "requestScreen start")
        addDisposable(apiService.screen(userId)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag + "requestScreen success:" + it)
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.print(tag + "requestScreen fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name)
    }

    /**
     * The request body is built before the busy check because its text becomes part of the key.
     */
    override fun requestConversationBaseInfo(
        userIdList: List<String>,
        resultBack: RequestDataBack
    ) {
        val obj = IntimacyInfoRequest(AppUtils.getUserId(), userIdList)
        // The key is methName followed by the request object's string form. Calls whose request
        // objects print differently are tracked separately, while a repeat of the same id list is
        // turned away as busy.
        val name = methName + obj.toString()
        LogUtil.d(tag + "ConversationInitHelper_requestConversationBaseInfo " + name)
        if (isRequesting(name, resultBack)) {
            LogUtil.print(tag + "ConversationInitHelper_requestConversationBaseInfo requesting")
            return
        }
        LogUtil.print(tag + "ConversationInitHelper_requestConversationBaseInfo name : " + name)
        LogUtil.print(tag + "ConversationInitHelper_requestConversationBaseInfo start:" + obj)
        addDisposable(apiService.requestIntimacyInfoListV2(obj)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(tag + "ConversationInitHelper_requestConversationBaseInfo success:" + it)
                LogUtil.print(tag + "ConversationInitHelper_requestConversationBaseInfo success:")
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.print(tag + "ConversationInitHelper_requestConversationBaseInfo fail:" + it.message)
                LogUtil.d(tag + "ConversationInitHelper_requestConversationBaseInfo fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name)
    }

    /**
     * The body is the current user's UserId, and the response comes from getHomeTableList.
     */
    override fun updateTopTitleInto(resultBack: RequestDataBack) {
        val name = methName
        if (isRequesting(name, resultBack)) {
            LogUtil.d(tag + "updateTopTitleInto requesting")
            return
        }
        val userId = UserId(AppUtils.getUserId())
        LogUtil.print(tag + "updateTopTitleInto start:" + userId)
        addDisposable(apiService.getHomeTableList(userId)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(tag + "updateTopTitleInto success:" + it)
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.d(tag + "updateTopTitleInto fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name)
    }

    /**
     * The "啦啦啦first" prints only mark which branch ran; they do not change the flow.
     */
    override fun getFirstPayGoodsListApp(resultBack: RequestDataBack) {
        val name = methName
        LogUtil.print("啦啦啦first 10")
        if (isRequesting(name, resultBack)) {
            LogUtil.print("啦啦啦first 11")
            LogUtil.d(tag + "getFirstPayGoodsListApp requesting")
            return
        }
        LogUtil.print("啦啦啦first 12")
        val userId = UserId(AppUtils.getUserId())
        LogUtil.d(tag + "getFirstPayGoodsListApp start")
        addDisposable(
            apiService.getFirstPayGoodsListApp(userId)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print("啦啦啦first 13")
                LogUtil.d(tag + "getFirstPayGoodsListApp success:" + it)
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.print("啦啦啦first 14")
                LogUtil.d(tag + "getFirstPayGoodsListApp fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name
        )
    }

    /**
     * requestDailySign reads through requestTask, and reportDailySign sends through
     * requestDaySign. Each uses its own methName key, so the two can run at the same time.
     */
    override fun requestDailySign(resultBack: RequestDataBack) {
        val name = methName
        LogUtil.print(tag + "requestDailySign")
        if (isRequesting(name, resultBack)) {
            LogUtil.d(tag + "requestDailySign requesting")
            return
        }
        val userId = UserId(AppUtils.getUserId())
        LogUtil.d(tag + "requestDailySign start")
        addDisposable(
            apiService.requestTask(userId)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(tag + "requestDailySign success:" + it)
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.d(tag + "requestDailySign fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name
        )
    }

    override fun reportDailySign(resultBack: RequestDataBack) {
        val name = methName
        LogUtil.print(tag + name)
        if (isRequesting(name, resultBack)) {
            LogUtil.d(tag + name + " requesting")
            return
        }
        // The sign report body is an H5menuResult built from the user id, not a UserId.
        val userId = H5menuResult(AppUtils.getUserId())
        LogUtil.d(tag + name + " start")
        addDisposable(
            apiService.requestDaySign(userId)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(tag + "reportDailySign success:" + it)
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.d(tag + "reportDailySign fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name
        )
    }

    /**
     * The reciprocal request depends on the id returned by AppUtils.getChatOrVideoUserId(), which
     * is read again when the response arrives.
     */
    override fun requestReciprocal(resultBack: RequestDataBack) {
        val anchorId = AppUtils.getChatOrVideoUserId()
        // Only an id of exactly 0 stops the call here; a null id still goes on to build the
        // request. For example, an id of 0 returns with no callback at all, while null or 42
        // continues.
        if (anchorId != null && anchorId == 0L) {
            return
        }
        val name = methName
        LogUtil.print(tag + name)
        if (isRequesting(name, resultBack)) {
            LogUtil.d(tag + name + " requesting")
            return
        }
        val obj = UserReq(
            AppUtils.getUserId(),
            anchorId
        )
        LogUtil.d(tag + name + " start")
        addDisposable(
            apiService.getReciprocal(obj)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(tag + "requestReciprocal success:" + it)
                // The id is read again after the network round trip. If it has become 0 in the
                // meantime, the success result is dropped and parseCallback is never called for
                // it.
                val chatUserId = AppUtils.getChatOrVideoUserId()
                // A null id counts as still active here, matching the check at the start of the
                // method.
                if (chatUserId == null || chatUserId != 0L) {
                    parseCallback(it, name, null, 0, true, null)
                }
            }, {
                LogUtil.d(tag + "requestReciprocal fail:" + it.message)
                // Failures are reported whatever the current chat or video user id is; only the
                // success branch is filtered.
                parseCallback(null, name, null, 0, true, it)
            }), name
        )
    }

    override fun hang(resultBack: RequestDataBack) {
        // Without hang-up info the method returns before any key is checked, so no callback is
        // made.
        val obj = AppUtils.getHangUpInfo() ?: return
        // For example, if obj.e is 3000 less than System.currentTimeMillis(), the logged time is
        // 3. The value is only logged.
        val time = (System.currentTimeMillis() - obj.e) / 1000
        LogUtil.d("视频通话流程_IM初始化流程_homeModel:$time")
        // The room exit runs before the busy check. A repeated hang while a disconnect is still in
        // flight therefore still calls exitRoom2, even though no second disconnect request is
        // sent.
        App.sCall().exitRoom2(AppUtils.longToStr(obj.b))
        LogUtil.d("IM初始化流程_reset room:$obj" + "_time:$time")
        val name = methName
        LogUtil.print(tag + name)
        if (isRequesting(name, resultBack)) {
            LogUtil.d(tag + name + " requesting")
            return
        }
        // The four values come straight from the hang-up info, in the same order.
        val videoCall = VideoCall(
            obj.a,
            obj.b,
            obj.c,
            obj.d
        )
        LogUtil.d(tag + name + " start")
        LogUtil.d("IM初始化流程_reset room:$videoCall")
        addDisposable(
            apiService.disconnectCall(videoCall)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag + "IM初始化流程_reset room_requestReciprocal success:" + it)
                val chatUserId = AppUtils.getChatOrVideoUserId()
                // A result that arrives while the current chat or video user id is exactly 0 is
                // dropped without calling parseCallback. This test is the reverse of the one in
                // requestReciprocal.
                if (chatUserId != null && chatUserId == 0L) {
                    return@subscribe
                }
                // This is the only call in the class that passes false as the fifth parseCallback
                // argument, and the failure branch below does the same.
                parseCallback(it, name, null, 0, false, null)
            }, {
                LogUtil.print(tag + "IM初始化流程_reset room_requestReciprocal fail:" + it.message)
                parseCallback(null, name, null, 0, false, it)
            }), name
        )
    }

    override fun requestHomeTopInfo(resultBack: RequestDataBack) {
        val name = methName
        if (isRequesting(name, resultBack)) {
            LogUtil.d(tag + "requestHomeTopInfo requesting")
            return
        }
        // The UI type is widened to Long to fill the request's second field.
        val req = HomeTopInfoReq(AppUtils.getUserId(), AppUtils.getUiType().toLong())
        LogUtil.d(tag + "requestHomeTopInfo start")
        addDisposable(
            apiService.getHomeTopInfo(req)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(tag + "requestHomeTopInfo success:" + it)
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.d(tag + "requestHomeTopInfo fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name
        )
    }

    /**
     * The body is the current user's UserId, and the response comes from getUserFamilyInfo.
     */
    override fun requestFamilyTopInfo(resultBack: RequestDataBack) {
        val name = methName
        if (isRequesting(name, resultBack)) {
            LogUtil.d(tag + "requestFamilyTopInfo requesting")
            return
        }
        val userId = UserId(AppUtils.getUserId())
        LogUtil.d(tag + "requestFamilyTopInfo start")
        addDisposable(
            apiService.getUserFamilyInfo(userId)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(tag + "requestFamilyTopInfo success:" + it)
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.d(tag + "requestFamilyTopInfo fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name
        )
    }

    /**
     * This method is not an override, so it can only be reached through a HomePageModel reference,
     * not through HomePageModelImpl.
     */
    @SuppressLint("CheckResult")
    fun getCashRedPackageInfo(resultBack: RequestDataBack) {
        // This local tag shadows the field, so every log line in this method carries the method
        // prefix.
        val tag = tag + "getCashRedPackageInfo_"
        val name = methName
        if (isRequesting(name, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        val userId = UserId(AppUtils.getUserId())
        // The id check runs after the busy check. When userId.a is 0 or negative, the method logs
        // "id null" and returns without a request or a callback, so the caller gets no response at
        // all.
        if (userId.a <= 0L) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print(tag + "start")
        addDisposable(
            apiService.getCashRedPackageInfo(userId)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag + "success")
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.print(tag + "fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name
        )
    }

    /**
     * Both ids are sent: the current user's, and useId converted with AppUtils.toLong.
     */
    override fun getImPageInfo(useId: String, resultBack: RequestDataBack) {
        // This shadows the field; this.tag is used below so that LogUtil.print still gets the
        // class prefix as its first argument.
        val tag = tag + "getImPageInfo_"
        val name = methName
        if (isRequesting(name, resultBack)) {
            LogUtil.print(this.tag, tag + "requesting")
            return
        }
        val userId = QuickTipsRequest(AppUtils.getUserId(), AppUtils.toLong(useId))
        // Only userId.a, built from the current user id, is checked here. The converted useId is
        // sent whatever value it has.
        if (userId.a <= 0L) {
            LogUtil.print(this.tag, tag + "id null")
            return
        }
        LogUtil.print(this.tag, tag + "start")
        addDisposable(
            apiService.getImPageInfo(userId)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                // Success and failure log only the outcome, not the response body, and then report
                // through the same name key.
                LogUtil.print(this.tag, tag + "success")
                parseCallback(it, name, null, 0, true, null)
            }, {
                LogUtil.print(this.tag, tag + "fail:" + it.message)
                parseCallback(null, name, null, 0, true, it)
            }), name
        )
    }


}
