/*
 * Sends the chat page's network requests: peer info, price setting and price reports, red-packet
 * tasks, the gift list, common single-chat info, quick gifts, chat tips, video-meeting info,
 * diamond income tasks and verification-invite reports. Each method that reaches the network first
 * takes a name from getMethName and asks isRequesting with it and the caller's callback. It then
 * builds or takes a request, calls the matching RetrofitHelper service endpoint with
 * RetryWithDelay, and passes the result or the error to parseCallback under that same name. The
 * subscription is then registered with addDisposable under that name. Several methods read the
 * peer id from the shared Constants.chatPageUserId instead of taking it as a parameter.
 */
package zyxd.fish.imnewlib.chatpage

import com.callenia.baselibrary.bean.LongLongIntRequest
import com.callenia.baselibrary.bean.LongLongRequest
import com.callenia.baselibrary.bean.PriceSettingResult
import com.callenia.baselibrary.bean.QuickGiftRequest
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.RedPkgTaskRes
import com.callenia.baselibrary.bean.RequestUserInfo
import com.callenia.baselibrary.bean.UserReq
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

/**
 * Gets getMethName, isRequesting, parseCallback and addDisposable from RequestBase.
 * getC2cCommonInfo, sendQuicklyGift and getImPageInfoTipsContent are not part of
 * ChatPageModelImpl, so callers need this concrete type to reach them.
 */
class ChatPageModel : RequestBase(), ChatPageModelImpl {

    /**
     * Prefix of each log message in this class; getImPageInfoTipsContent and requestVideoShow
     * shadow it with a longer local tag.
     */
    private val tag = "ChatPageModel_"

    /**
     * 请求聊天用户信息
     */
    override fun loadUserInfo(friendId: String, resultBack: RequestDataBack) {
        // The peer id arrives as a String and is converted with AppUtils.toLong. Any value that
        // converts to 0 stops the call here, before isRequesting, so resultBack is never passed on
        // and nothing is sent.
        val chatUserId = AppUtils.toLong(friendId)
        if (chatUserId == 0L) {
            LogUtil.print(tag + "loadUserInfo chatUserId empty")
            return
        }
        val methName = getMethName()
        // Checked after the method name is taken and before the request is built; a true result
        // ends the call with no new network request.
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "loadUserInfo requesting")
            return
        }
        val request = QuickTipsRequest(AppUtils.getUserId(), chatUserId)
        LogUtil.print(tag + "loadUserInfo start")
        // The service call is composed with SchedulerUtils.ioToMain() and retried through
        // RetryWithDelay, so the error lambda runs only once that retry handler stops
        // resubscribing.
        val dis = RetrofitHelper.service().getImPageInfo(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.print(tag + "loadUserInfo success")
                // Success and failure both go to parseCallback under the same method name: the
                // result on success, the Throwable on failure, with the other slot null.
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.print(tag + "loadUserInfo fail:${it.message}")
                parseCallback(null, methName, null, 0, true, it)
            })
        // The Disposable is stored under the same method name used for isRequesting and
        // parseCallback.
        addDisposable(dis, methName)
    }

    /**
     * 请求价格设置
     */
    override fun priceSetting(friendId: Long, resultBack: RequestDataBack) {
        // Unlike loadUserInfo, the peer id is already a Long, so only exactly 0 is rejected; a
        // negative id passes this check.
        if (friendId == 0L) {
            LogUtil.logLogic(tag + "priceSetting chatUserId empty")
            return
        }
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.logLogic(tag + "priceSetting requesting")
            return
        }
        val req = UserReq(AppUtils.getUserId(), friendId)
        LogUtil.logLogic(tag + "priceSetting start")
        val dis = RetrofitHelper.service().priceSetting(req)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.logLogic(tag + "priceSetting success")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.print(tag + "priceSetting fail:${it.message}")
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(dis, methName)
    }

    /**
     * 价格设置上报
     */
    override fun priceReport(request: PriceSettingResult, resultBack: RequestDataBack) {
        // No validation here: the caller's PriceSettingResult is sent as given, and only
        // isRequesting can stop it.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.logLogic(tag + "priceReport requesting")
            return
        }
        LogUtil.logLogic(tag + "priceReport start")
        val dis = RetrofitHelper.service().priceReport(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.logLogic(tag + "priceReport success")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.print(tag + "priceReport fail:${it.message}")
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(dis, methName)
    }

    /**
     * 请求红包任务
     */
    override fun requestRedPkgTask(resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.d(tag + "requestRedPkgTask requesting")
            return
        }
        // The peer id comes from Constants.chatPageUserId, so that field must hold the current
        // chat partner before this runs; there is no zero check here, unlike requestVideoShow.
        val req = UserReq(AppUtils.getUserId(), AppUtils.toLong(Constants.chatPageUserId))
        LogUtil.d(tag + "requestRedPkgTask start：$req")
        val dis = RetrofitHelper.service().requestRedPkgTask(req)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(tag + "requestRedPkgTask success:$it")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.d(tag + "requestRedPkgTask fail:${it.message}")
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(dis, methName)
    }

    /**
     * 请求上报红包任务
     */
    override fun reportRedPkgTask(taskId: Int, progress: Int, resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.d(tag + "reportRedPkgTask requesting")
            return
        }
        val res =
            RedPkgTaskRes(AppUtils.getUserId(), AppUtils.toLong(Constants.chatPageUserId), progress, taskId)
        LogUtil.d(tag + "reportRedPkgTask start:$res")
        val dis = RetrofitHelper.service().reportRedPkgTask(res)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(tag + "reportRedPkgTask success:$it")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.d(tag + "reportRedPkgTask fail:${it.message}")
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(dis, methName)
    }

    /**
     * 请求礼物列表
     */
    override fun requestGiftInfo(resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.d(tag + "requestGiftInfo requesting")
            return
        }
        // Uses RequestUserInfo instead of UserReq, with the same current-user and chat-page peer
        // ids as requestRedPkgTask.
        val info = RequestUserInfo(AppUtils.getUserId(), AppUtils.toLong(Constants.chatPageUserId))
        LogUtil.d(tag + "requestGiftInfo start:$info")
        val dis = RetrofitHelper.service().requestGiftList(info)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(tag + "requestGiftInfo success:$it")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.d(tag + "requestGiftInfo fail:${it.message}")
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(dis, methName)
    }

    /**
     * 获取单聊公共信息
     */
    fun getC2cCommonInfo(request: UserReq, resultBack: RequestDataBack) {
        // Nothing is logged in this method; both early returns are silent, and a request whose a
        // is zero or negative is never sent.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        if (request.a <= 0) {
            return
        }
        val dis = RetrofitHelper.service().getC2cCommonInfo(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                // Success passes false as the fifth parseCallback argument, while the error branch
                // and every interface method pass true; sendQuicklyGift also passes false.
                parseCallback(it, methName, null, 0, false, null)
            }, {
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(dis, methName)
    }

    /**
     * 快捷送礼
     */
    fun sendQuicklyGift(request: QuickGiftRequest, resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        // Same guard order as getC2cCommonInfo: isRequesting runs first, then the a check on the
        // caller's QuickGiftRequest.
        if (request.a <= 0) {
            return
        }
        val dis = RetrofitHelper.service().sendQuicklyGift(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                parseCallback(it, methName, null, 0, false, null)
            }, {
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(dis, methName)
    }

    /**
     * 获取聊天提示
     */
    fun getImPageInfoTipsContent(request: UserReq, resultBack: RequestDataBack) {
        val methName = getMethName()
        // This local tag shadows the field for the rest of the method, so each message carries the
        // method-name suffix after the class prefix.
        val tag = tag + "getImPageInfoTipsContent_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.d("$tag requesting")
            return
        }
        if (request.a <= 0) {
            return
        }
        LogUtil.d("${tag}start:$request")
        val dis = RetrofitHelper.service().getImPageInfoTipsContent(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d("${tag}success:$it")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.d("${tag}fail:${it.message}")
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(dis, methName)
    }

    /**
     * 请求视频见面信息
     */
    override fun requestVideoShow(resultBack: RequestDataBack) {
        val methName = getMethName()
        // The local tag again shadows the field, and it is passed both as LogUtil.d's first
        // argument and inside the message.
        val tag = tag + "requestVideoShow"
        if (isRequesting(methName, resultBack)) {
            LogUtil.d(tag, "$tag requesting")
            return
        }
        val request = LongLongRequest(AppUtils.getUserId(), AppUtils.toLong(Constants.chatPageUserId))
        // The request is built before this check and goes out only when both a and b are positive.
        // For example, a chat-page id that converts to 0 ends the call silently.
        if (request.a <= 0 || request.b <= 0) {
            return
        }
        LogUtil.d(tag, "${tag}start:$request")
        val dis = RetrofitHelper.service().videoShow(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(tag, "${tag}success:$it")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.d(tag, "${tag}fail:${it.message}")
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(dis, methName)
    }

    /**
     * 请求钻石收益任务信息
     */
    override fun getInfoDiamondTaskInfo(resultBack: RequestDataBack) {
        val methName = getMethName()
        // Named tagName so the field tag stays visible: tag is LogUtil.d's first argument and
        // tagName prefixes each message.
        val tagName = tag + "getInfoDiamondTaskInfo"
        if (isRequesting(methName, resultBack)) {
            LogUtil.d(tag, "$tagName requesting")
            return
        }
        val req = UserReq(AppUtils.getUserId(), AppUtils.toLong(Constants.chatPageUserId))
        if (req.a <= 0 || req.b <= 0) {
            return
        }
        LogUtil.d(tag, "${tagName}start:$req")
        val dis = RetrofitHelper.service().getIncomeDiamondTaskInfo(req)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(tag, "${tagName}success:$it")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.d(tag, "${tagName}fail:${it.message}")
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(dis, methName)
    }

    /**
     * 上报认证邀请
     */
    override fun reportVerify(type: Int, resultBack: RequestDataBack) {
        val methName = getMethName()
        val tagName = tag + "reportVerify"
        if (isRequesting(methName, resultBack)) {
            LogUtil.d(tag, "$tagName requesting")
            return
        }
        val request = LongLongIntRequest(
            AppUtils.getUserId(),
            AppUtils.toLong(Constants.chatPageUserId),
            type
        )
        // Only a and b are checked, so any type value the caller passes is sent as is.
        if (request.a <= 0 || request.b <= 0) {
            return
        }
        LogUtil.d(tag, "${tagName}start:$request")
        val dis = RetrofitHelper.service().reportVerifyInvite(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(tag, "${tagName}success:$it")
                parseCallback(it, methName, null, 0, true, null)
            }, {
                LogUtil.d(tag, "${tagName}fail:${it.message}")
                parseCallback(null, methName, null, 0, true, it)
            })
        addDisposable(dis, methName)
    }
}
