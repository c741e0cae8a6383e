/*
 * Sends the family feature's network requests: each public method picks a key, builds or takes a
 * request, calls one ApiService endpoint and reports the reply through parseCallback. The path is
 * the same each time. Read the key from the inherited methName, return if isRequesting reports
 * that key busy, and in all but searchFamilyList return if the request's id field is not positive.
 * Then subscribe with ioToMain scheduling and RetryWithDelay retries, and hand the subscription to
 * addDisposable under the key. Both the success and the error branch call parseCallback with that
 * key, and resultBack is given only to isRequesting.
 */
package zyxd.fish.live.ui.family

import com.callenia.baselibrary.bean.ChangeGroupOwnerReq
import com.callenia.baselibrary.bean.CreateFamilyReq
import com.callenia.baselibrary.bean.DrawFamilyChestRewardReq
import com.callenia.baselibrary.bean.FamilyBlacklistReq
import com.callenia.baselibrary.bean.FamilyDynamicListReq
import com.callenia.baselibrary.bean.FamilyEditSettingReq
import com.callenia.baselibrary.bean.FamilyHomeReq
import com.callenia.baselibrary.bean.FamilyJoinReq
import com.callenia.baselibrary.bean.FamilyMemberListReq
import com.callenia.baselibrary.bean.FamilyRecruitBonusReceiveReq
import com.callenia.baselibrary.bean.FamilyRecruitBonusReq
import com.callenia.baselibrary.bean.InviteFamilyReq
import com.callenia.baselibrary.bean.RemoveBlacklistReq
import com.callenia.baselibrary.bean.SearchFamilyReq
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.invitePanelListReq
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.CacheDataUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.RetrofitHelper

/**
 * Declares no request-tracking state of its own. isRequesting, addDisposable, parseCallback and
 * methName are not declared here. This class only feeds them keys, requests and results, so
 * behaviour around busy keys and callback delivery is decided outside it.
 */
class FamilyHomeModel : RequestBase() {

    /**
     * Base log prefix. Each method shadows it with a local tag that adds its own name; for
     * example, familyGuide logs under "FamilyHomeModel_familyGuide_".
     */
    private val tag = "FamilyHomeModel_"
    /**
     * Resolved from RetrofitHelper on the first request that passes its guards, then reused by
     * every later call. No method reads it before its early returns.
     */
    private val apiService: ApiService by lazy { RetrofitHelper.service }

    /**
     * 家族导览信息
     */
    fun familyGuide(resultBack: RequestDataBack) {
        // The local shadows the inherited methName and reads it once. The busy check,
        // addDisposable and both parseCallback lambdas therefore all use this same captured key
        // value.
        val methName = methName
        val tag = tag + "familyGuide_"
        // If a request under this key is still running, the new call is dropped after a log line.
        // resultBack is passed only here and never to parseCallback, which receives just the key.
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        // Uses the cached invite family id when isNoEmpty accepts it; otherwise it sends an empty
        // string in that slot rather than failing.
        val familyId = CacheDataUtils.inviteFamilyId
        val request = FamilyHomeReq(
            AppUtils.getUserId(), if (familyId.isNoEmpty()) familyId else ""
        )
        // A non-positive field a ends the call with only a log line. Nothing is sent and this
        // method makes no parseCallback call, so the caller gets no reply from here.
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print("${tag}start")
        // ioToMain sets the threads for the call and its callbacks. retryWhen with RetryWithDelay
        // resubscribes on error, which sends the request again, so the error lambda runs only
        // after the retry policy stops retrying.
        addDisposable(
            apiService.familyGuide(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    // On success the result goes to parseCallback with the key, null and 0 as the
                    // third and fourth arguments, and true as the fifth.
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    // Reached only after retries are exhausted. The result slot is null and the
                    // Throwable is passed last, under the same key as a success would use.
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 家族首页
     */
    fun familyHomePage(familyId: String, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "familyHomePage_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        // familyId is not checked here, so an empty id is still sent. Only field a of the built
        // request gates the call.
        val request = FamilyHomeReq(AppUtils.getUserId(), familyId)
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print("${tag}start")
        addDisposable(
            apiService.familyHomePage(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 创建家族
     */
    fun createFamily(request: CreateFamilyReq, resultBack: RequestDataBack) {
        // The caller builds CreateFamilyReq, so the positive-a check below is the only validation
        // before sending.
        val methName = methName
        val tag = tag + "createFamily_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print("${tag}start")
        // Because retryWhen resubscribes, a create that fails in transit is sent again under the
        // retry policy, and the server sees each attempt.
        addDisposable(
            apiService.createFamily(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 检查是否可以创建家族
     */
    fun checkCreateFamily(resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "checkCreateFamily_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        // Built from AppUtils.getUserId() and then gated on its field a. When that is 0 or below,
        // the check is skipped with only a log line.
        val request = UserId(AppUtils.getUserId())
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print("${tag}start")
        addDisposable(
            apiService.checkCreateFamily(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    // On success this method passes false as the fifth parseCallback argument,
                    // where most methods here pass true. Its error branch still passes true.
                    parseCallback(result, methName, null, 0, false, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 加入家族
     */
    fun joinFamily(familyId: String, joinWay: Int, joinId: Long, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "joinFamily_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        // joinWay and joinId are forwarded unchecked. Only field a of the built FamilyJoinReq
        // decides whether the call goes out.
        val request = FamilyJoinReq(AppUtils.getUserId(), familyId,joinWay, joinId)
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print("${tag}start")
        addDisposable(
            apiService.joinFamily(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    // Like checkCreateFamily, success is reported with false as the fifth argument
                    // and failure with true.
                    parseCallback(result, methName, null, 0, false, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 通过邀请加入家族
     */
    fun joinFamilyFromInvite(familyId: String, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "joinFamilyFromInvite_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        // Builds the same FamilyHomeReq shape as familyHomePage but sends it to the invite-join
        // endpoint.
        val request = FamilyHomeReq(AppUtils.getUserId(), familyId)
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print("${tag}start")
        addDisposable(
            apiService.joinFamilyFromInvite(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("tagStr", "${tag}success")
                    // Success uses false as the fifth parseCallback argument, matching joinFamily,
                    // while the error path uses true.
                    parseCallback(result, methName, null, 0, false, null)
                }, { error ->
                    LogUtil.print("tagStr", "${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 家族设置菜单
     */
    fun familySettingsMenu(familyId: String, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "familySettingsMenu_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        // The request is built here from the current user id and the given familyId. familyId is
        // not validated before sending.
        val request = FamilyHomeReq(AppUtils.getUserId(), familyId)
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print("${tag}start")
        addDisposable(
            apiService.familySettingsMenu(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 编辑家族资料
     */
    fun editFamilySettings(request: FamilyEditSettingReq, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "editFamilySettings_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        // The settings request arrives prebuilt, so only its field a is checked before it is sent.
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print("${tag}start")
        addDisposable(
            apiService.editFamilySettings(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    // Reports success with false as the fifth parseCallback argument and errors
                    // with true, as checkCreateFamily and the join calls do.
                    parseCallback(result, methName, null, 0, false, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 离开家族
     */
    fun leaveFamily(familyId: String, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "leaveFamily_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        // Same request shape as familyHomePage. An empty familyId is not caught here and is sent
        // as is.
        val request = FamilyHomeReq(AppUtils.getUserId(), familyId)
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print("${tag}start")
        addDisposable(
            apiService.leaveFamily(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 解散家族
     */
    fun dissolveFamily(familyId: String, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "dissolveFamily_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        val request = FamilyHomeReq(AppUtils.getUserId(), familyId)
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print("${tag}start")
        // A retried dissolve sends the same request again. Whichever outcome arrives, success or
        // error, is delivered under this method's key with true as the fifth argument.
        addDisposable(
            apiService.dissolveFamily(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 审核加入家族
     */
    fun applyJoinFamily(familyId: String, joinType: Int, applyMemberUserId: Long, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "applyJoinFamily_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        // Reuses FamilyJoinReq positionally: joinType and applyMemberUserId fill the slots
        // joinFamily fills with joinWay and joinId.
        val request = FamilyJoinReq(AppUtils.getUserId(), familyId, joinType, applyMemberUserId)
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print("${tag}start")
        addDisposable(
            apiService.applyJoinFamily(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 家族成员列表
     */
    fun familyMemberList(request: FamilyMemberListReq, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "familyMemberList_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        // This request type is gated on its UserId field rather than on a. A value of 0 or below
        // stops the call before anything is sent.
        if (request.UserId <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print("${tag}start")
        addDisposable(
            apiService.familyMemberList(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 根据角色查询家族成员
     */
    fun familyMemberListByRole(request: FamilyMemberListReq, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "familyMemberListByRole_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting")
            return
        }
        // Same request type and guard as familyMemberList, but it calls a separate endpoint and
        // uses its own key from methName.
        if (request.UserId <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print("${tag}start")
        addDisposable(
            apiService.familyMemberListByRole(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 搜索/家族列表
     */
    fun searchFamilyList(request: SearchFamilyReq, resultBack: RequestDataBack) {
        // request.c is appended to the key. Two searches with different c values are guarded
        // separately, while repeating a c that is still in flight is dropped. For example, with c
        // equal to 2, the busy check, disposable and callbacks all use methName followed by "2".
        val methName = methName + request.c
        val tag = tag + "searchFamilyList_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting return")
            return
        }
        // No id check follows the busy check, so any search whose key is free is sent. The request
        // is logged on both lines.
        LogUtil.print("加载更多数据信息:开始请求${request}")
        LogUtil.print(tag + "request start:$methName" + "_data:$request")
        addDisposable(
            apiService.searchFamilyList(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 家族分享
     */
    fun familyShareInfo(request: FamilyHomeReq, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "familyShareInfo_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting return")
            return
        }
        // Unlike familyHomePage and the other FamilyHomeReq methods that build their request here,
        // this one takes it prebuilt from the caller and checks only field a.
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print(tag + "request start:$methName" + "_data:$request")
        addDisposable(
            apiService.familyShareInfo(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * Takes a caller-built InviteFamilyReq gated on its field a. Its reply goes to parseCallback
     * under its own key, with true as the fifth argument on both paths.
     */
    fun familyInviteOfApp(request: InviteFamilyReq, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "familyInviteOfApp_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting return")
            return
        }
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print(tag + "request start:$methName" + "_data:$request")
        addDisposable(
            apiService.familyInviteOfApp(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }



    /**
     * 邀请面板列表
     */
    fun invitePanelList(request: invitePanelListReq, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "familyInviteOfApp_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting return")
            return
        }
        // Gated on field a of invitePanelListReq, like the other prebuilt requests. A non-positive
        // value returns after a log line.
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print(tag + "request start:$methName" + "_data:$request")
        addDisposable(
            apiService.invitePanelList(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 用户家族信息
     */
    fun getUserFamilyInfo(request: UserId, resultBack: RequestDataBack) {
        val methName = methName
        // This method writes no log lines, so a call dropped by either guard leaves no trace.
        // drawActiveReward behaves the same way.
        if (isRequesting(methName, resultBack)) {
            return
        }
        if (request.a <= 0) {
            return
        }
        // Success is reported with false as the fifth parseCallback argument and errors with true,
        // the same pairing as checkCreateFamily.
        addDisposable(
            apiService.getUserFamilyInfo(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    parseCallback(result, methName, null, 0, false, null)
                }, { error ->
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 家族黑名单
     */
    fun familyBlacklist(request: FamilyBlacklistReq, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "familyBlacklist_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting return")
            return
        }
        // The caller builds the blacklist request. Field a must be positive, and the whole request
        // is logged before sending.
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print(tag + "request start:$methName" + "_data:$request")
        addDisposable(
            apiService.familyBlacklist(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 转让族长
     */
    fun changeGroupOwner(request: ChangeGroupOwnerReq, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "changeGroupOwner_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting return")
            return
        }
        // An owner change is sent only when field a is positive. A retry resends the identical
        // request, and the outcome comes back under this method's key.
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print(tag + "request start:$methName" + "_data:$request")
        addDisposable(
            apiService.changeGroupOwner(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 移除家族黑名单
     */
    fun removeFamilyBlacklist(request: RemoveBlacklistReq, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "removeFamilyBlacklist_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting return")
            return
        }
        // Same guard and flow as familyBlacklist. It uses a separate endpoint and a separate key
        // read from methName.
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print(tag + "request start:$methName" + "_data:$request")
        addDisposable(
            apiService.removeFamilyBlacklist(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 家族动态列表
     */
    fun familyDynamic(request: FamilyDynamicListReq, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "familyDynamic_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting return")
            return
        }
        // The dynamic-list request is used as given. Only field a is checked, and any other fields
        // go to the server unvalidated.
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print(tag + "request start:$methName" + "_data:$request")
        addDisposable(
            apiService.familyDynamic(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 交友招募-红包入口信息
     */
    fun getRedPackageRecruitInlet(resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "getRedPackageRecruitInlet_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting return")
            return
        }
        // Unlike the other requests built here, this one reads the user id from CacheData.mUserId
        // instead of AppUtils.getUserId(). The built request is then gated on field a.
        val request = UserId(CacheData.mUserId)
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print(tag + "request start:$methName" + "_data:$request")
        addDisposable(
            apiService.getRedPackageRecruitInlet(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 交友招募-红包列表
     */
    fun getRedPackageRecruitList(request: FamilyRecruitBonusReq, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "getRedPackageRecruitList_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting return")
            return
        }
        // The recruit-list request comes from the caller. A non-positive field a returns after a
        // log line and sends nothing.
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print(tag + "request start:$methName" + "_data:$request")
        addDisposable(
            apiService.getRedPackageRecruitList(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 交友招募-红包详情
     */
    fun getRedPackageRecruitDetail(request: FamilyRecruitBonusReceiveReq, resultBack: RequestDataBack) {
        val methName = methName
        val tag = tag + "getRedPackageRecruitDetail_"
        if (isRequesting(methName, resultBack)) {
            LogUtil.print(tag + "requesting return")
            return
        }
        // Same guard and reporting as getRedPackageRecruitList, with true as the fifth
        // parseCallback argument on both paths.
        if (request.a <= 0) {
            LogUtil.print(tag + "id null")
            return
        }
        LogUtil.print(tag + "request start:$methName" + "_data:$request")
        addDisposable(
            apiService.getRedPackageRecruitDetail(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tag}success")
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    LogUtil.print("${tag}fail:${error.message}")
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }

    /**
     * 领取宝箱奖励
     */
    fun drawActiveReward(request: DrawFamilyChestRewardReq, resultBack: RequestDataBack) {
        val methName = methName
        if (isRequesting(methName, resultBack)) {
            return
        }
        // A non-positive field a returns with no log and no callback. Otherwise a retried claim
        // sends the same request again under the retry policy.
        if (request.a <= 0) {
            return
        }
        addDisposable(
            apiService.drawActiveReward(request).compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    parseCallback(result, methName, null, 0, true, null)
                }, { error ->
                    parseCallback(null, methName, null, 0, true, error)
                }), methName
        )
    }
}
