/*
 * A presenter for the family screens that sends each request through a lazily created
 * FamilyHomeModel and routes every RequestDataBack result to the attached view, a callback from
 * the caller, a toast, a dialog or a navigation. In onSuccess the server code picks the outcome: 0
 * is the normal path, a few codes start their own flows (20 when creating, 19 when joining), and
 * other codes usually go to SettingUtil.errorCode or reach the caller unchanged. onFail handles
 * transport failures, and each method decides whether to log, toast or call back.
 * CacheDataUtils.inviteFamilyId is shared state: joinFamily and familyGuideInvite read it to
 * choose a path, and several success paths clear it. Screens are found through
 * ActivityUtils.getTopActivity rather than a stored Activity, so navigation and dialogs appear on
 * whichever activity is in front when the response arrives.
 */
package zyxd.fish.live.ui.family

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.callenia.baselibrary.bean.ChangeGroupOwnerReq
import com.callenia.baselibrary.bean.CheckCreateFamilyRepo
import com.callenia.baselibrary.bean.CreateFamilyRepo
import com.callenia.baselibrary.bean.CreateFamilyReq
import com.callenia.baselibrary.bean.DrawFamilyChestRewardReq
import com.callenia.baselibrary.bean.FamilyBlacklistReq
import com.callenia.baselibrary.bean.FamilyDynamicListReq
import com.callenia.baselibrary.bean.FamilyEditSettingReq
import com.callenia.baselibrary.bean.FamilyGuideRepo
import com.daltavia.module_mine.bean.FamilyHomeBean
import com.callenia.baselibrary.bean.FamilyHomeReq
import com.callenia.baselibrary.bean.FamilyMemberListReq
import com.callenia.baselibrary.bean.FamilyRecruitBonusReceiveReq
import com.callenia.baselibrary.bean.FamilyRecruitBonusReq
import com.callenia.baselibrary.bean.FamilySettingRepo
import com.callenia.baselibrary.bean.InviteFamilyReq
import com.callenia.baselibrary.bean.JoinGroupInviteRepo
import com.callenia.baselibrary.bean.JoinGroupRepo
import com.callenia.baselibrary.bean.RemoveBlacklistReq
import com.callenia.baselibrary.bean.SearchFamilyReq
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.invitePanelListBean
import com.callenia.baselibrary.bean.invitePanelListData
import com.callenia.baselibrary.bean.invitePanelListReq
import com.callenia.baselibrary.event.FamilyRecruitBonusRefreshEvent
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.trakerpoint.EventReportEm
import com.callenia.baselibrary.trakerpoint.ServerReportUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheDataUtils
import com.callenia.baselibrary.utils.HomePageIndex
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ToastUtil
import com.daltavia.frame.utils.ActivityUtils
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.callback.CallbackIntString
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.dialog.RecommendJoinFamilyDialog
import zyxd.fish.live.ui.activity.HomePage
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil

/**
 * Only familyHomePage and familySettingsMenu report to the view, so a presenter built with no view
 * still works for every other request, whose results go to the callback each call receives.
 */
class FamilyHomePresenter(view: FamilyHomeView? = null) {
    /**
     * The view is fixed at construction; the private setter stops outside code from swapping it,
     * and a null view makes the view callbacks no-ops through the safe calls.
     */
    var view: FamilyHomeView? = view
        private set
    private val TAG = "FamilyHomePresenter_"
    /**
     * The model is built on first use and kept for the presenter's lifetime, so all requests from
     * one presenter share one model instance.
     */
    private val model: FamilyHomeModel by lazy {
        FamilyHomeModel()
    }

    /**
     * Success with non-null data is cast to FamilyHomeBean and passed to the view; null data and
     * failures are dropped without any callback, so the view gets no signal that loading ended.
     */
    fun familyHomePage(familyId: String) {
        model.familyHomePage(familyId, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                data?.let {
                    // The cast assumes the model delivers a FamilyHomeBean for this request; any
                    // other type throws ClassCastException inside the callback.
                    val dataBean = it as FamilyHomeBean
                    view?.familyHomeSuccess(dataBean)
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
            }
        })
    }

    /**
     * Asks the server whether the user may create a family, and reacts by code. Example: code 0
     * opens the create screen, code 20 with data shows the recommendation dialog, and code 5 goes
     * to SettingUtil.errorCode with msg or an empty string.
     */
    fun checkCreateFamily() {
        model.checkCreateFamily(object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                LogUtil.d(TAG, "checkCreateFamily_success_code= $code")
                when (code) {
                    0 -> {
                        MFGT.gotoCreateFamilyActivity(ActivityUtils.getTopActivity())
                    }

                    // With code 20 and null data nothing is shown at all, because the dialog needs
                    // CheckCreateFamilyRepo.d.
                    20 -> {
                        data?.let {
                            LogUtil.d(TAG, "checkCreateFamily_success_code= ${code}_$it" +
                                    "_msg= $msg")
                            val dataBean = it as CheckCreateFamilyRepo
                            // This presenter goes into the dialog so that any request the dialog
                            // makes runs through the same model; msg is passed along as the
                            // dialog's text.
                            FamilyDialog().recommendCreateFamilyDialog(ActivityUtils.getTopActivity(),
                                dataBean.d,
                                this@FamilyHomePresenter,
                                msg,
                                null)
                        }
                    }

                    else -> {
                        SettingUtil.errorCode(code, ActivityUtils.getTopActivity(), msg ?: "")
                    }
                }
            }

            // A transport failure with a null msg does nothing visible; only a non-null msg
            // becomes a toast.
            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                if (msg != null) ToastUtil.showToast(msg)
            }
        })
    }

    /**
     * The activity passed in is finished only on code 0 with data, just before the chat screen
     * opens; any other result leaves it open so the user can retry.
     */
    fun createFamily(request: CreateFamilyReq, activity: Activity?) {
        model.createFamily(request, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                // The loading view is closed on both success and failure. A non-zero code on
                // success goes to SettingUtil.errorCode; a transport failure with a message shows a toast.
                MyLoadViewManager.close()
                when (code) {
                    0 -> {
                        // Code 0 with null data closes the loading view but neither finishes the
                        // activity nor navigates.
                        data?.let {
                            LogUtil.d(TAG, "createFamily_success_code= ${code}_$it")
                            activity?.finish()
                            val dataBean = it as CreateFamilyRepo
                            // CreateFamilyRepo.d is handed to the chat screen as the family to
                            // open, with a fixed source label that the tracking call on the next
                            // line repeats.
                            MFGT.gotoFamilyChatActivity(ActivityUtils.getTopActivity(), dataBean.d, "创建家族成功")
                            ShenCeTrackHelper.jumpToFamilyChat("创建家族成功")
                        }
                    }

                    else -> {
                        SettingUtil.errorCode(code, ActivityUtils.getTopActivity(), msg ?: "")
                    }
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                MyLoadViewManager.close()
                if (msg != null) ToastUtil.showToast(msg)
            }
        })
    }

    /**
     * @param familyId 家族id
     * @param isRecruitJoin 招募报名加入的标识，默认false
     */
    private fun joinFamilyReq(familyId: String, reqType: Boolean = false, adType: Int = 0 , uid: Long = 0L, isRecruitJoin: Boolean = false) {
        // adType and uid are forwarded to the model here and, on code 19, to applyJoinFamily, so
        // both requests describe the join the same way. reqType true is sent only by
        // joinFamily1v1.
        model.joinFamily(familyId, adType, uid, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                // Code 0 means the join is done, code 19 means the family needs an application
                // first, and any other code goes to errorCode.
                when (code) {
                    0 -> {
                        // Both preference flags are set to true on every successful join, before
                        // navigation and whether or not data came back.
                        SpUtils2.putBoolean(SpKey.KEY_FAMILY_CAR, true)
                        SpUtils2.putBoolean(SpKey.KEY_FAMILY_GIFT, true)
                        // msg is shown through SettingUtil.successCode only when non-null;
                        // navigation still happens without it.
                        msg?.let { mMsg ->
                            SettingUtil.successCode(ActivityUtils.getTopActivity(), mMsg)
                        }
                        data?.let {
                            LogUtil.d(TAG, "joinFamily_success_code= ${code}_$it")
                            val dataBean = it as JoinGroupRepo
                            // The chat screen opens only when JoinGroupRepo.d is non-null; without
                            // it the join still counts as done for the cache and event steps
                            // below.
                            dataBean.d?.let {
                                MFGT.gotoFamilyChatActivity(ActivityUtils.getTopActivity(), it, "加入家族")
                                ShenCeTrackHelper.jumpToFamilyChat("加入家族")
                            }
                        }
                        // The normal join path clears the cached invite family id so a later join
                        // no longer takes the invite route; the 1v1 path, with reqType true,
                        // leaves it as it was.
                        if (!reqType) {
                            CacheDataUtils.inviteFamilyId = ""
                        }
                        // Posted only for joins started from the recruit flow, so listeners of
                        // FamilyRecruitBonusRefreshEvent refresh only after such a join succeeds.
                        if (isRecruitJoin) {
                            EventBus.getDefault().post(FamilyRecruitBonusRefreshEvent(true))
                        }
                    }

                    19 -> {
                        data?.let {
                            LogUtil.d(TAG, "joinFamily_success_code= ${code}_$it")
                            val dataBean = it as JoinGroupRepo
                            // The block given to joinApplyDialog sends applyJoinFamily with the
                            // same familyId, adType and uid, then reports the click through
                            // joinDot using JoinGroupRepo.c, or an empty string when c is null.
                            FamilyDialog().joinApplyDialog(ActivityUtils.getTopActivity(), dataBean) {
                                applyJoinFamily(familyId,adType,uid)
                                joinDot(dataBean.c ?: "")
                            }
                        }
                    }

                    else -> {
                        SettingUtil.errorCode(code, ActivityUtils.getTopActivity(), msg ?: "")
                    }
                }
            }

            // Failure is logged and, when msg is non-null, shown as a toast; the cached invite id
            // is left as it was.
            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "joinFamily_fail_code= ${code}" + "msg= $msg")
                if (msg != null) ToastUtil.showToast(msg)
            }
        })
    }

    /**
     * 加入家族接口
     */
    fun joinFamily(familyId: String, fromRecruit: Boolean = false, redRemindType: Int = 0) {
        // The invite route is taken only when a cached invite id exists and matches familyId
        // ignoring case. Example: cache "Ab12" and familyId "aB12" go to joinFamilyFromInvite; an
        // empty cache or "Ab13" goes to joinFamilyReq with adType = redRemindType, uid 0 and
        // reqType false.
        val inviteFamilyId = CacheDataUtils.inviteFamilyId
        if (inviteFamilyId.isNoEmpty() && inviteFamilyId.equals(familyId, true)) {
            joinFamilyFromInvite(familyId)
        } else {
            joinFamilyReq(familyId, adType = redRemindType, isRecruitJoin = fromRecruit)
        }
    }

    /**
     * 从家族邀请包跳转进来的加入家族
     */
    fun joinFamilyFromInvite(familyId: String) {
        // Joins through the invite request. Code 0 shows msg, opens the chat only when
        // JoinGroupInviteRepo.a is non-empty, and clears the cached invite id even if data is
        // null; any other code goes to errorCode and keeps the id.
        model.joinFamilyFromInvite(familyId, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                when (code) {
                    0 -> {
                        msg?.let { mMsg ->
                            SettingUtil.successCode(ActivityUtils.getTopActivity(), mMsg)
                        }
                        data?.let {
                            LogUtil.d(TAG, "joinFamilyFromInvite_success_code= ${code}_$it")
                            val dataBean = it as JoinGroupInviteRepo
                            if (dataBean.a.isNoEmpty()) {
                                // The chat opens with JoinGroupInviteRepo.a, not with the familyId
                                // sent, so the server's reply decides which family is shown.
                                MFGT.gotoFamilyChatActivity(ActivityUtils.getTopActivity(), dataBean.a!!, "邀请推荐家族弹窗")
                                ShenCeTrackHelper.jumpToFamilyChat("邀请推荐家族弹窗")
                            }
                        }
                        CacheDataUtils.inviteFamilyId = ""
                    }

                    else -> {
                        SettingUtil.errorCode(code, ActivityUtils.getTopActivity(), msg ?: "")
                    }
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "joinFamilyFromInvite_fail_code= ${code}" + "msg= $msg")
                if (msg != null) ToastUtil.showToast(msg)
            }
        })
    }

    /**
     * 家族设置菜单
     */
    fun familySettingsMenu(familyId: String) {
        // Works like familyHomePage: data cast to FamilySettingRepo goes to the view, and null
        // data or failure is dropped without a callback.
        model.familySettingsMenu(familyId, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                data?.let {
                    val dataBean = it as FamilySettingRepo
                    view?.familySettingsSuccess(dataBean)
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
            }
        })
    }

    /**
     * Success and failure both reach callBack as (code, msg or empty string) with no data, so the
     * caller must tell success from failure by the code alone.
     */
    fun editFamilySettings(req: FamilyEditSettingReq, callBack: CallbackIntString?) {
        model.editFamilySettings(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                callBack?.onCallback(code, msg ?: "")
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                callBack?.onCallback(code, msg ?: "")
            }
        })
    }

    /**
     * 离开家族
     */
    fun leaveFamily(familyId: String) {
        // msg is shown for any code, so a rejection message still appears; only code 0 moves the
        // user to the home chat tab, and failures are silent.
        model.leaveFamily(familyId, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                msg?.let { mMsg ->
                    SettingUtil.successCode(ActivityUtils.getTopActivity(), mMsg)
                }
                when (code) {
                    0 -> {
                        gotoHomeChatTab()
                    }

                    else -> {
                    }
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
            }
        })
    }

    /**
     * 解散家族
     */
    fun dissolveFamily(familyId: String) {
        // Same handling as leaveFamily: msg shown for any code, navigation only on code 0, failure
        // ignored.
        model.dissolveFamily(familyId, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                msg?.let { mMsg ->
                    SettingUtil.successCode(ActivityUtils.getTopActivity(), mMsg)
                }
                when (code) {
                    0 -> {
                        gotoHomeChatTab()
                    }

                    else -> {
                    }
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
            }
        })
    }

    /**
     * 申请加入家族
     */
    fun applyJoinFamily(familyId: String, adType: Int, uid: Long) {
        // The result code is not checked: any non-null msg is logged and shown through
        // successCode, and a failure is only logged, so the caller gets no result either way.
        model.applyJoinFamily(familyId, adType, uid, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                msg?.let { mMsg ->
                    LogUtil.print("申请加入群聊成功: $mMsg")
                    SettingUtil.successCode(ActivityUtils.getTopActivity(), mMsg)
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG,
                    "applyJoinFamily_fail_code= $code" + "msg= $msg")
            }
        })
    }

    /**
     * The request holds the current CacheData.mUserId and chestId. On success callBackAny runs
     * first with code, msg and data, then any msg is shown; on failure callBackAny is never
     * called.
     */
    fun drawActiveReward(familyId: String, chestId: String, callBackAny: CallBackAny) {
        model.drawActiveReward(DrawFamilyChestRewardReq(CacheData.mUserId, chestId), object : RequestDataBack {

            override fun onSuccess(data: Any?, msg: String?, extMsg: String?, code: Int, type: Int?, other: Any?, from: Int) {
                callBackAny.onBack(code, msg, data)
                msg?.let { mMsg ->
                    LogUtil.print("申请加入群聊成功: $mMsg")
                    SettingUtil.successCode(ActivityUtils.getTopActivity(), mMsg)
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(
                    TAG,
                    "加入家族申请列表失败= $msg"
                )
            }
        })
    }


    /**
     * 家族成员列表
     */
    fun familyMemberList(req: FamilyMemberListReq, callBackAny: CallBackAny?) {
        // Every success code reaches callBackAny with the raw data; a failure is only logged, so a
        // caller waiting on the callback (for example to stop a refresh) gets no call on that
        // path.
        model.familyMemberList(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                callBackAny?.onBack(code, msg, data)
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG,
                    "familyMemberList_fail_code= $code" + "msg= $msg")
            }
        })
    }

    /**
     * 家族成员和身份列表
     */
    fun familyMemberListByRole(req : FamilyMemberListReq,callBackAny: CallBackAny?) {
        // Same routing as familyMemberList, using the model's role-aware member request.
        model.familyMemberListByRole(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                callBackAny?.onBack(code, msg, data)
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG,
                    "familyMemberListByRole_fail_code= $code" + "msg= $msg")
            }
        })
    }

    /**
     * When the top activity is not HomePage, HomePage is started and the current top activity
     * finished; either way the CHAT tab event is then sent so HomePage switches to that tab.
     */
    fun gotoHomeChatTab() {
        var topActivity = ActivityUtils.getTopActivity()
        if (topActivity !is HomePage) {
            MFGT.gotoHomeActivity(topActivity!!)
            topActivity.finish()
        }
        AppUtils.sendBottomTabEvent(HomePageIndex.CHAT)
    }

    // 家族引导弹框
    fun familyGuide(callBackAny: CallBackAny?) {
        // callBackAny runs only when data is non-null, and failures are only logged. The cached
        // invite id is cleared after the callback when FamilyGuideRepo.e is true, so code run
        // inside the callback still sees the old id.
        model.familyGuide(object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                data?.let {
                    LogUtil.d(TAG, "家族引导弹框成功= $it")
                    callBackAny?.onBack(code, msg, data)
                    val dataBean = it as FamilyGuideRepo
                    if (dataBean.e) {
                        CacheDataUtils.inviteFamilyId = ""
                    }
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "家族引导弹框失败= $msg")
            }
        })
    }

    fun getUserFamilyInfo(callBackAny: CallBackAny) {
        // The request carries the id from AppUtils.getUserId wrapped in UserId; a failure goes to
        // the empty onFail and reaches no one.
        model.getUserFamilyInfo(UserId(AppUtils.getUserId()), object : RequestDataBack {
            override fun onSuccess(data: Any?, msg: String?, extMsg: String?, code: Int, type: Int?, other: Any?, from: Int) {
                // Only code 0 with non-null data reaches the caller, and the loading view is
                // closed just then. Any other result leaves both the caller and the loading view
                // as they are.
                if (code == 0) {
                    data?.let {
                        if (MyLoadViewManager.hasCreated()) MyLoadViewManager.close()
                        callBackAny.onBack(code, msg, it)
                    }
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {}

        })
    }

    /**
     * 家族引导弹框
     */
    fun familyGuideInvite(homePresenter: FamilyHomePresenter) {
        // The guide request is sent only when an invite family id is cached; with none, the method
        // logs and returns without any network call.
        val inviteFamilyId = CacheDataUtils.inviteFamilyId
        if (isEmpty(inviteFamilyId)) {
            LogUtil.print("家族引导弹框_首页获取_非邀请包不请求：$inviteFamilyId")
            return
        }
        LogUtil.print("家族引导弹框_首页获取_邀请包请求：$inviteFamilyId")
        // The dialog is shown only for code 0 with a non-null FamilyGuideRepo.a; familyGuide may
        // still clear the cached id after this callback returns.
        familyGuide(object : CallBackAny {
            override fun onBack(type: Int, msg: String?, other: Any?) {
                other?.let {
                    LogUtil.print("家族引导弹框_首页获取成功：$it")
                    val dataBean = it as FamilyGuideRepo
                    if (type == 0 && dataBean.a != null) {
                        LogUtil.print("家族引导弹框_首页获取成功：$it" + "_guideInfo= $dataBean")
                        // The top activity is cast to FragmentActivity to reach
                        // supportFragmentManager, so this path expects a FragmentActivity to be in
                        // front.
                        ActivityUtils.getTopActivity()?.let { activity ->
                            RecommendJoinFamilyDialog.newInstance(dataBean.a, null)
                                .show(
                                    (activity as FragmentActivity).supportFragmentManager,
                                    "RecommendJoinFamilyDialog"
                                )
                        }
                    }
                }
            }
        })
    }

    fun searchFamilyList(req: SearchFamilyReq, callBackAny: CallBackAny?) {
        // Both paths call back: success with the server code and data, failure with its code and
        // null data, so the caller always hears back once per search.
        model.searchFamilyList(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                LogUtil.d(TAG, "searchFamilyList onSuccess")
                callBackAny?.onBack(code, msg, data)
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "searchFamilyList onFail_$msg")
                callBackAny?.onBack(code, msg, null)
            }

        })
    }

    fun familyShareInfo(familyId: String, callBackAny: CallBackAny?) {
        // The request pairs CacheData.mUserId with familyId. Every success code reaches the
        // callback; a failure only shows msg as a toast and does not call back.
        model.familyShareInfo(FamilyHomeReq(CacheData.mUserId, familyId), object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                callBackAny?.onBack(code, msg, data)
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "familyShareInfo onFail_$msg")
                msg?.let { mMsg ->
                    ToastUtil.showToast(mMsg)
                }
            }

        })
    }

    /**
     * Invites the user in bean.a and hands the callback the same bean, not the server data, so the
     * caller can tell which list row the reply is for. A null bean sends nothing and never calls
     * back.
     */
    fun familyInviteOfAppList(bean: invitePanelListBean?, any: CallBackAny?) {
        bean?.let {
            familyInviteOfApp(it.a, object : CallBackAny {
                override fun onBack(type: Int, msg: String?, other: Any?) {
                    any?.onBack(type, msg, it)
                }
            })
        }
    }


    fun familyInviteOfApp(targetId: Long, callBackAny: CallBackAny?) {
        // The outcome is tracked before the callback: code 0 as success, any other code as failure
        // with msg and code in the text. Example: code 3 and msg "x" track a failure whose text
        // ends with "x_code:3".
        model.familyInviteOfApp(InviteFamilyReq(CacheData.mUserId, targetId), object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                when (code) {
                    0 -> {
                        ShenCeTrackHelper.familyInvite(true, "")
                    }

                    else -> {
                        ShenCeTrackHelper.familyInvite(false, "分享回调失败：$msg" + "_code:$code")
                    }
                }
                // Every success-path code reaches the callback, and msg is then shown through
                // successCode even when the code is non-zero.
                callBackAny?.onBack(code, msg, data)
                msg?.let { mMsg ->
                    SettingUtil.successCode(ActivityUtils.getTopActivity(), mMsg)
                }
            }

            // A transport failure is tracked as failed and toasted, but the callback is not
            // called.
            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "familyInviteOfApp onFail_$msg")
                ShenCeTrackHelper.familyInvite(false, "分享回调失败：$msg" + "_code:$code")
                msg?.let { mMsg ->
                    ToastUtil.showToast(mMsg)
                }
            }

        })
    }

    /**
     * The check result 0 opens the family chat at once; any other result runs joinFamilyReq with
     * reqType true, adType 1 and the inviter's uid, which keeps the cached invite id on success.
     */
    fun joinFamily1v1(familyId: String, uid: Long, pre: FamilyHomePresenter) {
        LogUtil.d(TAG, "joinFamily1v1_家族id= $familyId")
        MFGT.checkIsInFamilyChatJoin(familyId) {
            when (it) {
                0 -> {
                    MFGT.gotoFamilyChatActivity(ActivityUtils.getTopActivity(), familyId, "私聊页面邀请消息跳转")
                    ShenCeTrackHelper.jumpToFamilyChat("私聊页面邀请消息跳转")
                }

                else -> {
                    joinFamilyReq(familyId, true ,1, uid)
                }
            }
        }
    }

    fun invitePanelListFirst(
        callBackAny: CallBackAny?
    ) {
        // The request is built from the current user id and two fixed values; the result goes
        // through invitePanelList, whose failure path never calls back.
        val params = invitePanelListReq(CacheData.mUserId, 1, 1)
        invitePanelList(params, object : CallBackAny {
            override fun onBack(type: Int, msg: String?, other: Any?) {
                LogUtil.d(TAG, "invitePanelListFirst onBack_$type" + "_$msg")
                // The caller's callback runs before the dialog, for every code; only type 0 then
                // casts the data to invitePanelListData and shows the invite dialog on the top
                // activity with this presenter.
                callBackAny?.onBack(type, msg, other)
                when (type) {
                    0 -> {
                        val dataBean = other as invitePanelListData
                        ActivityUtils.getTopActivity()?.let {
                            DialogHelper().showFamilyInvite(it, dataBean, this@FamilyHomePresenter)
                        }
                    }

                    else -> {
                    }
                }
            }
        })
    }

    // 邀请列表
    fun invitePanelList(req: invitePanelListReq, callBackAny: CallBackAny?) {
        // Success codes pass straight through with their data; a failure only shows a toast.
        model.invitePanelList(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                callBackAny?.onBack(code, msg, data)
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "invitePanelList onFail_$msg")
                msg?.let { mMsg ->
                    ToastUtil.showToast(mMsg)
                }
            }

        })
    }

    // 黑名单列表
    fun familyBlacklist(req: FamilyBlacklistReq, callBackAny: CallBackAny?) {
        model.familyBlacklist(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                LogUtil.d(TAG, "familyBlacklist onSuccess_$code" + "_$msg")
                // Code 0 passes the data to the caller; other codes reach it with no data.
                when (code) {
                    0 -> {
                        callBackAny?.onBack(code, msg, data)
                    }

                    else -> {
                        callBackAny?.onBack(code, msg, null)
                    }
                }
            }

            // The callback gets null data after the toast, so every blacklist request ends with
            // exactly one callback whether it succeeded or not.
            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "familyBlacklist onFail_$msg")
                msg?.let { mMsg ->
                    ToastUtil.showToast(mMsg)
                }
                callBackAny?.onBack(code, msg, null)
            }

        })
    }

    // 转让群主
    fun changeGroupOwner(req: ChangeGroupOwnerReq, callBackAny: CallBackAny?) {
        // msg is shown for any success code; only code 0 reaches the callback, and a failure only
        // shows a toast.
        model.changeGroupOwner(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                LogUtil.d(TAG, "changeGroupOwner onSuccess_$code" + "_$msg")

                msg?.let { mMsg ->
                    SettingUtil.successCode(ActivityUtils.getTopActivity(), mMsg)
                }

                when (code) {
                    0 -> {
                        callBackAny?.onBack(code, msg, data)
                    }

                    else -> {

                    }
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "changeGroupOwner onFail_$msg")
                msg?.let { mMsg ->
                    ToastUtil.showToast(mMsg)
                }
            }

        })
    }

    // 移除家族黑名单
    fun removeFamilyBlacklist(req: RemoveBlacklistReq, callBackAny: CallBackAny?) {
        // Same routing as changeGroupOwner: msg shown for any code, callback only on code 0,
        // failure toasted.
        model.removeFamilyBlacklist(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                LogUtil.d(TAG, "removeFamilyBlacklist onSuccess_$code" + "_$msg")

                msg?.let { mMsg ->
                    SettingUtil.successCode(ActivityUtils.getTopActivity(), mMsg)
                }

                when (code) {
                    0 -> {
                        callBackAny?.onBack(code, msg, data)
                    }

                    else -> {

                    }
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "removeFamilyBlacklist onFail_$msg")
                msg?.let { mMsg ->
                    ToastUtil.showToast(mMsg)
                }
            }

        })
    }

    // 家族动态
    fun familyDynamic(req: FamilyDynamicListReq, callBackAny: CallBackAny?) {
        // The start time is taken before the request so the log can show the round-trip time.
        val startSystemTime = System.currentTimeMillis()
        model.familyDynamic(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                LogUtil.d(TAG, "familyDynamic onSuccess_$code" + "_$msg")
                val endSystemTime = System.currentTimeMillis()
                // Integer division by 1000 gives whole seconds rounded down. Example: 2700 ms logs
                // 2, and anything under 1000 ms logs 0.
                val currentRequestCostTime = (endSystemTime - startSystemTime)/1000
                LogUtil.print("当前的接口请求时间差家族：$currentRequestCostTime")
                // Only code 0 reaches the callback; other codes are logged above and dropped.
                when (code) {
                    0 -> {
                        callBackAny?.onBack(code, msg, data)
                    }

                    else -> {

                    }
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "familyDynamic onFail_$msg")
                msg?.let { mMsg ->
                    ToastUtil.showToast(mMsg)
                }
            }

        })
    }

    // 获取入群工会红包列表
    fun getRedPackageRecruitList(req: FamilyRecruitBonusReq, callBackAny: CallBackAny?) {
        // Callback only on code 0 with the server data; other codes are logged and dropped, and a
        // failure shows a toast without a callback.
        model.getRedPackageRecruitList(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                LogUtil.d(TAG, "familyRecruitBonusList onSuccess_$code" + "_$msg")
                when (code) {
                    0 -> {
                        callBackAny?.onBack(code, msg, data)
                    }

                    else -> {

                    }
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "familyRecruitBonusList onFail_$msg")
                msg?.let { mMsg ->
                    ToastUtil.showToast(mMsg)
                }
            }

        })
    }

    fun getRedPackageRecruitInlet(callBackAny: CallBackAny?) {
        // Same routing as getRedPackageRecruitList: code 0 calls back, other codes are dropped,
        // and a failure is toasted.
        model.getRedPackageRecruitInlet(object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                LogUtil.d(TAG, "getRedPackageRecruitInlet onSuccess_$code" + "_$msg")
                when (code) {
                    0 -> {
                        callBackAny?.onBack(code, msg, data)
                    }

                    else -> {

                    }
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "getRedPackageRecruitInlet onFail_$msg")
                msg?.let { mMsg ->
                    ToastUtil.showToast(mMsg)
                }
            }

        })
    }

    fun getRedPackageRecruitDetail(
        req: FamilyRecruitBonusReceiveReq,
        callBackAny: CallBackAny?
    ) {
        // Same routing again: only code 0 reaches the callback, and failures end in a toast.
        model.getRedPackageRecruitDetail(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extMsg: String?,
                code: Int,
                type: Int?,
                other: Any?,
                from: Int
            ) {
                LogUtil.d(TAG, "getRedPackageRecruitDetail onSuccess_$code" + "_$msg")
                when (code) {
                    0 -> {
                        callBackAny?.onBack(code, msg, data)
                    }

                    else -> {

                    }
                }
            }

            override fun onFail(msg: String?, code: Int, other: Any?, from: Int) {
                LogUtil.d(TAG, "getRedPackageRecruitDetail onFail_$msg")
                msg?.let { mMsg ->
                    ToastUtil.showToast(mMsg)
                }
            }

        })
    }

    /**
     * Forwards teardown to the model; requests started before this call may still deliver results
     * afterward.
     */
    fun onDestroy() {
        model?.onDestroy()
    }

    // 加入群聊 打点
    private fun joinDot(familyName: String) {
        // Each call reports two events, a pv then a uv. Any non-zero CacheData.mSex takes the
        // first branch and zero takes the second; each branch checks the family name, ignoring
        // case, for its own substring to choose between its two event pairs.
        when {
            CacheData.mSex != 0 -> {
                LogUtil.print("joinDot_男性1= $familyName")
                // Example: mSex 1 and a name containing this branch's substring report the male
                // melicaifu pair; a name without it reports the male glysq pair.
                if (familyName.contains("财富等级",true)){
                    LogUtil.print("joinDot_男性2= 财富等级")
                    ServerReportUtil.getInstance().setReportEvent(
                        EventReportEm.click_jzgcPage_melicaifuTK_joinBT_male_pv.eventID)
                    ServerReportUtil.getInstance().setReportEvent(
                        EventReportEm.click_jzgcPage_melicaifuTK_joinBT_male_uv.eventID)
                }else{
                    ServerReportUtil.getInstance().setReportEvent(
                        EventReportEm.click_jzgcPage_glysqTK_joinBT_male_pv.eventID)
                    ServerReportUtil.getInstance().setReportEvent(
                        EventReportEm.click_jzgcPage_glysqTK_joinBT_male_uv.eventID)
                }
            }

            else -> {
                // This branch matches a different substring from the non-zero branch; a name
                // matching only the other branch's substring reports the female glysq pair.
                if (familyName.contains("魅力等级",true)){
                    ServerReportUtil.getInstance().setReportEvent(
                        EventReportEm.click_jzgcPage_melicaifuTK_joinBT_female_pv.eventID)
                    ServerReportUtil.getInstance().setReportEvent(
                        EventReportEm.click_jzgcPage_melicaifuTK_joinBT_female_uv.eventID)
                }else{
                    ServerReportUtil.getInstance().setReportEvent(
                        EventReportEm.click_jzgcPage_glysqTK_joinBT_female_pv.eventID)
                    ServerReportUtil.getInstance().setReportEvent(
                        EventReportEm.click_jzgcPage_glysqTK_joinBT_female_uv.eventID)
                }
            }
        }
    }
}
