/*
 * Loads the current user's own data from the backend: edit details, the nine-grid persona data,
 * the user info record, an HTML link and the gift list. Every method follows one pattern: it takes
 * a key from getMethName and stops early if isRequesting reports that key busy. It then builds a
 * body from AppUtils.getUserId() and runs the call with retry, handing the result or Throwable to
 * parseCallback under that key with true as the fifth argument. Four methods use the lazily
 * obtained apiService, while requestGiftInfo gets its service from the baselibrary RetrofitHelper.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.bean.EditUserDetailRequest
import com.callenia.baselibrary.bean.PersonaRequest
import com.callenia.baselibrary.bean.RequestUserInfo
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

import zyxd.fish.live.api.ApiService

//个人资料model
class EditMyInfoModel : RequestBase() {


    /**
     * The first four methods pass this tag and also prefix their message with it, so it appears
     * twice per log line.
     */
    private val tag = "EditMyInfoModel_"
    /**
     * This takes the service from zyxd.fish.live.api.RetrofitHelper rather than calling
     * getApiService as DatingVideoModel does.
     */
    private val apiService: ApiService by lazy {
        zyxd.fish.live.api.RetrofitHelper.service
    }

    //获取用户数据
    fun requestEditInfo(resultBack: RequestDataBack) {
        // Assigned once and never changed, so the same key covers the in-flight check, the
        // subscription and both callbacks.
        var methodName = getMethName()
        // Repeated calls add no network request until isRequesting stops reporting this key busy.
        if (isRequesting(methodName, resultBack)) {
            LogUtil.print(tag, "${tag}requestEditInfo requesting")
            return
        }
        var request = EditUserDetailRequest(AppUtils.getUserId())
        LogUtil.print(tag, "${tag}requestEditInfo start")
        addDisposable(apiService.getEditDetailInfo(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag, "${tag}requestEditInfo success:${it}")
                // Because of retryWhen, this lambda may run after one or more failed attempts
                // whose errors were never passed on.
                parseCallback(it, methodName, null, 0, true, null)
            }) { throwable: Throwable ->
                LogUtil.print(tag, "${tag}requestEditInfo fail:${throwable.message}")
                // The Throwable is whatever the retry handler finally ends the chain with.
                parseCallback(null, methodName, null, 0, true, throwable)
            }, methodName
        )
    }

    //获取九宫格数据
    fun requestPersonaInfo(resultBack: RequestDataBack) {

        var methodName = getMethName()
        if (isRequesting(methodName, resultBack)) {
            LogUtil.print(tag, "${tag}requestPersonaInfo requesting")
            return
        }
        // The current user's id fills both constructor arguments.
        var request =
            PersonaRequest(AppUtils.getUserId(), AppUtils.getUserId())
        LogUtil.print(tag, "${tag}requestPersonaInfo start")
        addDisposable(apiService.getPersonaHome(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag, "${tag}requestPersonaInfo success:${it}")
                parseCallback(it, methodName, null, 0, true, null)
            }) { throwable: Throwable ->
                LogUtil.print(tag, "${tag}requestPersonaInfo fail:${throwable.message}")
                parseCallback(null, methodName, null, 0, true, throwable)
            }, methodName
        )
    }

    //获取自己的信息
    fun requestMineUserInfo(resultBack: RequestDataBack) {

        var methodName = getMethName()
        if (isRequesting(methodName, resultBack)) {
            LogUtil.print(tag, "${tag}requestMineUserInfo requesting")
            return
        }
        // The current user's id fills the first and third fields, and the middle field is 0L.
        var request = UserInfoRequest(
            AppUtils.getUserId(), 0L,
            AppUtils.getUserId()
        )
        LogUtil.print(tag, "${tag}requestMineUserInfo start")
        addDisposable(apiService.getUserInfo(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag, "${tag}requestMineUserInfo success:${it}")
                parseCallback(it, methodName, null, 0, true, null)
            }) { throwable: Throwable ->
                LogUtil.print(tag, "${tag}requestMineUserInfo fail:${throwable.message}")
                parseCallback(null, methodName, null, 0, true, throwable)
            }, methodName
        )
    }

    //获取html链接
    fun requestHtmlInfo(resultBack: RequestDataBack) {

        var methodName = getMethName()
        if (isRequesting(methodName, resultBack)) {
            LogUtil.print(tag, "${tag}requestHtmlInfo requesting")
            return
        }

        // As with the status checks in DatingVideoModel, the body is just a UserId of the current
        // user.
        var request = UserId(AppUtils.getUserId())
        LogUtil.print(tag, "${tag}requestHtmlInfo start")
        addDisposable(apiService.getHtmlUrl(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag, "${tag}requestHtmlInfo success:${it}")
                parseCallback(it, methodName, null, 0, true, null)
            }) { throwable: Throwable ->
                LogUtil.print(tag, "${tag}requestHtmlInfo fail:${throwable.message}")
                parseCallback(null, methodName, null, 0, true, throwable)
            }, methodName
        )
    }

    //礼物列表
    fun requestGiftInfo(resultBack: RequestDataBack) {

        // Logs go through LogUtil.d with the message alone, not LogUtil.print with a separate tag.
        var methodName = getMethName()
        if (isRequesting(methodName, resultBack)) {
            LogUtil.d("${tag}requestGiftInfo requesting")
            return
        }

        // The second id comes from Constants.chatPageUserId through AppUtils.toLong. That value is
        // shared state not set in this class and read at call time, so it is whatever value it
        // holds when this runs.
        var request = RequestUserInfo(
            AppUtils.getUserId(),
            AppUtils.toLong(Constants.chatPageUserId)
        )
        LogUtil.d("${tag}requestGiftInfo start:${request}")
        // Calls RetrofitHelper.service() on every request instead of using the apiService field.
        addDisposable(
            RetrofitHelper.service()
                .requestGiftList(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    LogUtil.d("${tag}requestGiftInfo success:${it}")
                    parseCallback(it, methodName, null, 0, true, null)
                }) { throwable: Throwable ->
                    LogUtil.d("${tag}requestGiftInfo fail:${throwable.message}")
                    // Only throwable.message is logged, but parseCallback still receives the full
                    // Throwable.
                    parseCallback(null, methodName, null, 0, true, throwable)
                }, methodName
        )
    }


}
