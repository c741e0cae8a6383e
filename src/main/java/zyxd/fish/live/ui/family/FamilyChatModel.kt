/*
 * Sends the server requests for the family chat screen (gifts, signing, membership review,
 * moderation, roles, wish gifts, red packets and games), each as one RxJava call through the
 * Retrofit service. Every method follows the same order. It takes a name from getMethName and
 * returns if isRequesting reports true for it. It also returns if a field of the request is not
 * positive. Otherwise it subscribes with I/O-to-main scheduling and retries. Results and errors go
 * to the inherited parseCallback under that name, and the subscription is registered with
 * addDisposable under the same name.
 */
package zyxd.fish.live.ui.family

import com.callenia.baselibrary.bean.AuditJoinFamilyReq
import com.callenia.baselibrary.bean.FamilyGameJoinReq
import com.callenia.baselibrary.bean.FamilyHomeReq
import com.callenia.baselibrary.bean.FamilyImPageInfoReq
import com.callenia.baselibrary.bean.FamilyUserDataInfoReq
import com.callenia.baselibrary.bean.FamilyWishGiftInfoReq
import com.callenia.baselibrary.bean.ForbidFamilyReq
import com.callenia.baselibrary.bean.GiveFamilyGiftReq
import com.callenia.baselibrary.bean.JoinFamilyApplyListReq
import com.callenia.baselibrary.bean.OutFamilyReq
import com.callenia.baselibrary.bean.SetRoleReq
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.RetrofitHelper

/**
 * Extends RequestBase. Every method here relies on its getMethName, isRequesting, addDisposable
 * and parseCallback for naming, the pre-request check, subscription tracking and result delivery.
 */
class FamilyChatModel : RequestBase() {
    /**
     * Resolved from RetrofitHelper.service on first access, then reused by every request in this
     * class.
     */
    private val apiService by lazy { RetrofitHelper.service }
    /**
     * Prefix for every log line; each method appends its own name and a stage such as start,
     * success or fail.
     */
    private val tag = "FamilyChatModel_"

    /**
     * Sends a FamilyHomeReq built from AppUtils.getUserId() and familyId; familyId is passed as
     * given, and the guard below reads only the built object's field a.
     */
    fun getFamilyGiftList(familyId: String, resultBack: RequestDataBack) {
        // methName keys the isRequesting check, both parseCallback calls and the addDisposable
        // registration, so all of them must use this same value.
        val methName = getMethName()
        // resultBack is handed only to isRequesting; the subscriber lambdas never touch it and
        // report through parseCallback with methName instead.
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "getFamilyGiftList_" + "requesting")
            return
        }
        val data = FamilyHomeReq(AppUtils.getUserId(), familyId)
        // A value of 0 or below ends the call after one log line, with no callback of any kind, so
        // the caller receives no response in that case.
        if (data.a <= 0) {
            LogUtil.print(tag + "getFamilyGiftList_" + "id null")
            return
        }
        LogUtil.print(tag + "getFamilyGiftList_" + "start")
        // retryWhen sits after compose, so each retry resubscribes through the scheduling
        // transformer, and the error lambda runs only once the RetryWithDelay handler stops
        // retrying.
        addDisposable(apiService.getFamilyGiftList(data)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.print(tag + "getFamilyGiftList_" + "success")
                // On success the result is passed with a null error; the null and 0 arguments in
                // the middle are the same in every parseCallback call in this class.
                parseCallback(result, methName, null, 0, true, null)
            }, { e ->
                LogUtil.print(tag + "getFamilyGiftList_" + "fail:" + e.message)
                // On failure result is null and the Throwable is passed; every failure path in
                // this class passes true as the fifth argument.
                parseCallback(null, methName, null, 0, true, e)
            }), methName)//将请求任务添加进队列，以便可以用Tag取消任务
    }

    /**
     * Unlike the other methods, the guard reads field c of the request rather than a;
     * requestGiveFamilyGiftCheck takes the same GiveFamilyGiftReq type but checks a.
     */
    fun giveFamilyGift(request: GiveFamilyGiftReq, resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "giveFamilyGift_" + "requesting")
            return
        }
        // For example, c = 0 returns after logging "id null" and before the start log, while c = 5
        // goes on to the request.
        if (request.c <= 0) {
            LogUtil.print(tag + "giveFamilyGift_" + "id null")
            return
        }
        LogUtil.print(tag + "giveFamilyGift_" + "start")
        addDisposable(apiService.giveFamilyGift(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.print(tag + "giveFamilyGift_" + "success")
                parseCallback(result, methName, null, 0, true, null)
            }, { e ->
                LogUtil.print(tag + "giveFamilyGift_" + "fail:" + e.message)
                parseCallback(null, methName, null, 0, true, e)
            }), methName)//将请求任务添加进队列，以便可以用Tag取消任务
    }

    /**
     * Builds the same FamilyHomeReq as getFamilyGiftList, so for the same inputs both methods pass
     * or fail the field-a guard together.
     */
    fun executeFamilySign(familyId: String, resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "executeFamilySign_" + "requesting")
            return
        }
        val data = FamilyHomeReq(AppUtils.getUserId(), familyId)
        if (data.a <= 0) {
            LogUtil.print(tag + "executeFamilySign_" + "id null")
            return
        }
        LogUtil.print(tag + "executeFamilySign_" + "start")
        addDisposable(apiService.executeFamilySign(data)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.print(tag + "executeFamilySign_" + "success")
                parseCallback(result, methName, null, 0, true, null)
            }, { e ->
                LogUtil.print(tag + "executeFamilySign_" + "fail:" + e.message)
                parseCallback(null, methName, null, 0, true, e)
            }), methName)//将请求任务添加进队列，以便可以用Tag取消任务
    }

    /**
     * The request is sent exactly as the caller built it; only its field a is checked first.
     */
    fun auditJoinFamilyApply(request: AuditJoinFamilyReq, resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "auditJoinFamilyApply_" + "requesting")
            return
        }
        if (request.a <= 0) {
            LogUtil.print(tag + "auditJoinFamilyApply_" + "id null")
            return
        }
        LogUtil.print(tag + "auditJoinFamilyApply_" + "start")
        addDisposable(apiService.auditJoinFamilyApply(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.print(tag + "auditJoinFamilyApply_" + "success")
                // Passes false as the fifth parseCallback argument on success, as do
                // joinFamilyApplyList, requestWishGiftInfo, requestGiveFamilyGiftCheck and
                // requestJoinFamilyGame; the other methods pass true there.
                parseCallback(result, methName, null, 0, false, null)
            }, { e ->
                LogUtil.print(tag + "auditJoinFamilyApply_" + "fail:" + e.message)
                parseCallback(null, methName, null, 0, true, e)
            }), methName)//将请求任务添加进队列，以便可以用Tag取消任务
    }


    /**
     * 获取加入家族申请列表
     */
    fun joinFamilyApplyList(request: JoinFamilyApplyListReq, resultBack: RequestDataBack) {
        // Same flow as auditJoinFamilyApply, including false on the success path and true on
        // failure.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "joinFamilyApplyList_" + "requesting")
            return
        }
        if (request.a <= 0) {
            LogUtil.print(tag + "joinFamilyApplyList_" + "id null")
            return
        }
        LogUtil.print(tag + "joinFamilyApplyList_" + "start")
        addDisposable(apiService.joinFamilyApplyList(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.print(tag + "joinFamilyApplyList_" + "success")
                parseCallback(result, methName, null, 0, false, null)
            }, { e ->
                LogUtil.print(tag + "joinFamilyApplyList_" + "fail:" + e.message)
                parseCallback(null, methName, null, 0, true, e)
            }), methName)//将请求任务添加进队列，以便可以用Tag取消任务
    }


    /**
     * Success and failure both pass true to parseCallback here, matching getFamilyGiftList.
     */
    fun getFamilyUserDataInfo(request: FamilyUserDataInfoReq, resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "getFamilyUserDataInfo_" + "requesting")
            return
        }
        if (request.a <= 0) {
            LogUtil.print(tag + "getFamilyUserDataInfo_" + "id null")
            return
        }
        LogUtil.print(tag + "getFamilyUserDataInfo_" + "start")
        addDisposable(apiService.getFamilyUserDataInfo(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.print(tag + "getFamilyUserDataInfo_" + "success")
                parseCallback(result, methName, null, 0, true, null)
            }, { e ->
                LogUtil.print(tag + "getFamilyUserDataInfo_" + "fail:" + e.message)
                parseCallback(null, methName, null, 0, true, e)
            }), methName)//将请求任务添加进队列，以便可以用Tag取消任务
    }

    /**
     * forbidSendMsg, kickOut and setRole have identical guard, logging and callback arguments,
     * differing only in request type and the ApiService call.
     */
    fun forbidSendMsg(request: ForbidFamilyReq, resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "forbidSendMsg_" + "requesting")
            return
        }
        if (request.a <= 0) {
            LogUtil.print(tag + "forbidSendMsg_" + "id null")
            return
        }
        LogUtil.print(tag + "forbidSendMsg_" + "start")
        addDisposable(apiService.forbidSendMsg(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.print(tag + "forbidSendMsg_" + "success")
                parseCallback(result, methName, null, 0, true, null)
            }, { e ->
                LogUtil.print(tag + "forbidSendMsg_" + "fail:" + e.message)
                parseCallback(null, methName, null, 0, true, e)
            }), methName)//将请求任务添加进队列，以便可以用Tag取消任务
    }

    fun kickOut(request: OutFamilyReq, resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "kickOut_" + "requesting")
            return
        }
        if (request.a <= 0) {
            LogUtil.print(tag + "kickOut_" + "id null")
            return
        }
        LogUtil.print(tag + "kickOut_" + "start")
        addDisposable(apiService.kickOut(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.print(tag + "kickOut_" + "success")
                parseCallback(result, methName, null, 0, true, null)
            }, { e ->
                LogUtil.print(tag + "kickOut_" + "fail:" + e.message)
                parseCallback(null, methName, null, 0, true, e)
            }), methName)//将请求任务添加进队列，以便可以用Tag取消任务
    }


    fun setRole(request: SetRoleReq, resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "setRole_" + "requesting")
            return
        }
        if (request.a <= 0) {
            LogUtil.print(tag + "setRole_" + "id null")
            return
        }
        LogUtil.print(tag + "setRole_" + "start")
        addDisposable(apiService.setRole(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.print(tag + "setRole_" + "success")
                parseCallback(result, methName, null, 0, true, null)
            }, { e ->
                LogUtil.print(tag + "setRole_" + "fail:" + e.message)
                parseCallback(null, methName, null, 0, true, e)
            }), methName)//将请求任务添加进队列，以便可以用Tag取消任务
    }

    /**
     * 获取家族心愿礼物
     */
    fun requestWishGiftInfo(request: FamilyWishGiftInfoReq, resultBack: RequestDataBack) {
        // Like requestGiveFamilyGiftCheck and requestJoinFamilyGame, this method writes no log
        // lines, so an early return on isRequesting or a non-positive field a leaves no trace.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        if (request.a <= 0) {
            return
        }
        // The service method here is getFamilyWishGiftInfo, whose name differs from this method's.
        addDisposable(apiService.getFamilyWishGiftInfo(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, methName, null, 0, false, null)
            }, { e ->
                parseCallback(null, methName, null, 0, true, e)
            }), methName)//将请求任务添加进队列，以便可以用Tag取消任务
    }

    /**
     * 赠送家族礼物前的校验
     */
    fun requestGiveFamilyGiftCheck(request: GiveFamilyGiftReq, resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        // Checks field a of GiveFamilyGiftReq, whereas giveFamilyGift checks field c of the same
        // type, so one request object can pass one guard and fail the other.
        if (request.a <= 0) {
            return
        }
        // Calls returnGiveFamilyGiftCheck; its success path passes false to parseCallback, while
        // giveFamilyGift passes true.
        addDisposable(apiService.returnGiveFamilyGiftCheck(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, methName, null, 0, false, null)
            }, { e ->
                parseCallback(null, methName, null, 0, true, e)
            }), methName)//将请求任务添加进队列，以便可以用Tag取消任务
    }

    /**
     * Takes a FamilyImPageInfoReq and guards on its field a like most methods here, but logs each
     * stage.
     */
    fun grabFamilyRedPackage(request: FamilyImPageInfoReq, resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "grabFamilyRedPackage_" + "requesting return")
            return
        }
        if (request.a <= 0) {
            LogUtil.print(tag + "grabFamilyRedPackage_" + "id null")
            return
        }
        // Unlike the other start logs, this one also writes methName and the request's string
        // form.
        LogUtil.print(tag + "grabFamilyRedPackage_" + "request start:" + methName + "_data:" + request)
        addDisposable(apiService.grabFamilyRedPackage(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.print(tag + "grabFamilyRedPackage_" + "success")
                parseCallback(result, methName, null, 0, true, null)
            }, { e ->
                LogUtil.print(tag + "grabFamilyRedPackage_" + "fail:" + e.message)
                parseCallback(null, methName, null, 0, true, e)
            }), methName)//将请求任务添加进队列，以便可以用Tag取消任务
    }

    /**
     * 家族游戏-加入
     */
    fun requestJoinFamilyGame(request: FamilyGameJoinReq, resultBack: RequestDataBack) {
        // Silent like requestWishGiftInfo: a busy name or a non-positive field a returns with
        // neither a log nor a callback.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        if (request.a <= 0) {
            return
        }
        // The service method is gameJoin; success passes false to parseCallback and failure passes
        // true.
        addDisposable(apiService.gameJoin(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, methName, null, 0, false, null)
            }, { e ->
                parseCallback(null, methName, null, 0, true, e)
            }), methName)//将请求任务添加进队列，以便可以用Tag取消任务
    }
}
