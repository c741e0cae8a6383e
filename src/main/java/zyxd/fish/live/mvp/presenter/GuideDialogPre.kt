/*
 * Routes users from guide dialogs and banners to app pages chosen by a numeric jump type, and
 * wraps a set of server requests made through a lazily built model. The jump entry points act on
 * whatever activity ActivityUtils reports as the top one when they are called. Each model request
 * gets a RequestDataBack adapter built by one of two shared helpers: one turns a response into 1
 * or 0 on a CallbackInt, the other forwards only code-0 responses to a CallBackAny and shows the
 * message otherwise. Family jumps may first query the server and then continue from the cached
 * family id. onDestroy forwards to the model.
 */
package zyxd.fish.live.mvp.presenter

import android.Manifest
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.callenia.baselibrary.bean.AwardUserNewGuideReq
import com.callenia.baselibrary.bean.TaskInfoRequest
import com.callenia.baselibrary.bean.WindowInfoReq
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.callback.CallbackLong
import com.callenia.baselibrary.dialog.CommonWebDialog
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.trakerpoint.EventReportEm
import com.callenia.baselibrary.trakerpoint.ServerReportUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.HtmlHelper
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.PermissionAgent
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.tencent.imsdk.conversation.ConversationDataHelper
import com.daltavia.frame.utils.ActivityUtils
import zyxd.fish.imnewlib.init.IMNAgent
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.mvp.model.GuideDialogModel
import zyxd.fish.live.ui.activity.DailyRewardActivity
import zyxd.fish.live.ui.activity.DynamicSelfPage
import zyxd.fish.live.ui.activity.FateAngelSetActivity
import zyxd.fish.live.ui.activity.LoveStoryHomeWeb
import zyxd.fish.live.ui.activity.MyDressShowPage
import zyxd.fish.live.ui.activity.SoundSignActivity
import zyxd.fish.live.ui.activity.VerifyCentrePage
import zyxd.fish.live.ui.activity.VipMemberCenterActivity
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.web.MyInComeActivity

class GuideDialogPre {
    /**
     * Built on first use, so a presenter that only calls jumpPage or reportGuideDialogClick never
     * creates the model; onDestroy does touch it and will create it if nothing else has.
     */
    private val model by lazy { GuideDialogModel() }
    /**
     * Prefix for this class's log lines.
     */
    private val TAG = "GuideDialogPre_"

    /**
     * 跳转家族主页、家族聊天页统一入口
     */
    private fun jumpFamilyHomeOrChat(activity: Activity?, groupId: String?, skipType: Int? = 41) {
        // skipType defaults to 41, which opens the family home; jumpPage passes 21 to open the
        // family chat instead.
        activity ?: return
        // A non-empty passed id wins; otherwise the id cached in CacheData.mFamilyGroupId is used.
        val groupIdLocal = if (groupId.isNoEmpty()) {
            groupId
        } else CacheData.mFamilyGroupId
        LogUtil.print(TAG, "跳转家族主页= $groupIdLocal" + "_本地= ${CacheData.mFamilyGroupId}" + "_传入= $groupId")
        // With an id already known, the jump happens at once and no request is made.
        if (groupIdLocal.isNoEmpty()) {
            startJumpFamilyHomeOrChat(activity, skipType, groupIdLocal)
            return
        }
        // The callback hears 1 only when the server answers code 0, so a failed request leaves the
        // user where they are.
        getFamilyId {
            if (it != 1)
                return@getFamilyId

            // The cache is read again rather than the response data, so the jump happens only if
            // CacheData.mFamilyGroupId is non-empty by now; otherwise the user lands on the family
            // plaza list.
            if (CacheData.mFamilyGroupId.isNoEmpty()) {
                startJumpFamilyHomeOrChat(activity, skipType, CacheData.mFamilyGroupId)
            } else MFGT.gotoFamilyPlazaListFra(activity)
        }

    }

    /**
     * 跳转bannerJumpPage
     */
    fun bannerJumpPage(b: banner? = null, update: UpdateUserSettingPre? = null) {
        // A null banner does nothing.
        b ?: return
        LogUtil.print(TAG, "banner跳转事件统一处理= $b")
        // jumpType 1 stores the url in CacheData3.shareLoveHomeUrl before starting
        // LoveStoryHomeWeb, and does nothing when the url is empty. Every other jumpType routes by
        // b.page through jumpPage with the banner url, leaving groupId at its default.
        when (b.jumpType) {
            1 -> {
                if (b.url.isNoEmpty()) {
                    CacheData3.shareLoveHomeUrl = b.url!!
                    AppUtils.startActivity(ActivityUtils.getTopActivity(), LoveStoryHomeWeb::class.java, false)
                }
            }
            else -> jumpPage(b.page, b.url, update = update)
        }
    }

    /**
     * boxType picks the target page. url is read only by cases 0, 6, 27 and 28, and groupId only
     * by 12, 15, 21 and 41. Values with no case, such as 14, 18, 19, 22 to 26, 37 or anything
     * above 43, do nothing.
     */
    fun jumpPage(boxType: Int = 0, url: String? = "", groupId: String? = "", update: UpdateUserSettingPre? = null) {
        // Without a top activity no case runs.
        val activity = ActivityUtils.getTopActivity() ?: return
        when (boxType) {
            0 -> {
                if (url.isNoEmpty()) {
                    //跳转到web页
                    AppUtil.jumpToMyWebPage(activity, url, "", false)
                }
            }
            1 -> {
                // verifyType 1 opens the real-person page; any other value opens the login
                // activity with mode 3.
                if (zyxd.fish.live.data.CacheData.verifyType == 1) {
                    //真人认证
                    AppUtil.startRealPersonPage()
                } else {
                    LoginManger.startActivity(activity, 3, false)
                }
            }
            2 -> {
                // Only mSex 0 together with verifyType 1 takes the woman verification flow; every
                // other combination takes the man flow.
                if (zyxd.fish.live.data.CacheData.mSex == 0) {
                    if (zyxd.fish.live.data.CacheData.verifyType == 1) {
                        AppUtil.goToRealNameVerifyWoman(activity, "", "弹窗引导")
                    } else {
                        AppUtil.goToRealNameVerifyMan(activity, "", "系统消息", false, "")
                    }
                } else {
                    AppUtil.goToRealNameVerifyMan(activity, "", "系统消息", false, "")
                }
            }
            3 -> {
                MFGT.gotoEditActivity(activity, false)
            }
            4 -> {
                MFGT.gotoVideoCoverAt(activity)
            }
            5 -> {
                AppUtils.startActivity(activity, SoundSignActivity::class.java, false)
            }
            // A non-empty url wins; otherwise HtmlHelper.getMyRewardUrl is used, and a null result
            // becomes an empty string. The value is stored in CacheData.incomeUrl before
            // MyInComeActivity starts.
            6 -> {
                //跳转福利中心页面
                CacheData.incomeUrl = if (url.isNoEmpty()) url else (HtmlHelper.getMyRewardUrl() ?: "")
                AppUtils.startActivity(
                    activity,
                    MyInComeActivity::class.java,
                    false
                )
            }
            7 -> {
                AppUtils.startActivity(activity, FateAngelSetActivity::class.java, false)
            }
            8 -> {
                AppUtils.startActivity(activity, VerifyCentrePage::class.java, false)
            }
            9 -> {
                MFGT.gotoEtcActivity("引导弹窗")
            }
            10 -> {
                MFGT.gotoDynamicTabFra(activity)
            }
            11 -> {
                MFGT.gotoEditHelloAt(activity)
            }
            12 -> {
                // groupId is parsed as a Long user id, and a null, empty or non-numeric value
                // returns without a jump. For example, "1024" while mUserId is 1024 opens the
                // user's own home page, and any other number opens that user's profile.
                val userId = groupId?.toLongOrNull()
                userId ?: return
                if (userId != zyxd.fish.live.data.CacheData.mUserId) {
                    MFGT.gotoUserInfoActivity(activity, userId, "引导弹窗")
                } else {
                    MFGT.goToPersonaHomePage3Own(activity, userId)
                }
            }
            // 13 and 17 both open DailyRewardActivity.
            13, 17 -> {
                AppUtils.startActivity(activity, DailyRewardActivity::class.java, false)
            }
            15 -> {
                // groupId is the chat target here; a null value becomes an empty string, and name
                // and avatar are passed empty.
                IMNAgent.startChatActivity(
                    activity,
                    groupId ?: "",
                    "",
                    "",
                    "引导弹窗"
                )
            }
            16 -> {
                // This local url shadows the parameter, so a passed url is ignored. A null or
                // empty dress url opens the native page, and any other value opens it as a web
                // page.
                val url = HtmlHelper.getUserDressUrl()
                if (url.isNullOrEmpty()) {
                    // 原生页面
                    AppUtils.startActivity(activity, MyDressShowPage::class.java, false)
                } else {
                    // h5页面
                    AppUtils.jumpToMyWebPage(activity, url!!, "", false)
                }
            }
            20 -> {
                MFGT.gotoFamilyPlazaActivity(activity, "引导弹窗")
            }
            21 -> {
                // Passing boxType 21 as skipType makes the family helper open the chat page rather
                // than the home page.
                jumpFamilyHomeOrChat(activity, groupId, boxType)
            }
            27, 28 -> {
                //27 请求参数追加 用户ID
                var theUrl = url ?: ""
                // An empty or null url does nothing for both 27 and 28.
                if (theUrl.isNoEmpty()) {
                    // The user id is appended to the end of the url with no separator, so "a?id="
                    // with mUserId 5 becomes "a?id=5".
                    if (boxType == 27) {
                        theUrl += zyxd.fish.live.data.CacheData.mUserId
                    }
                    // The dialog needs a FragmentManager, so nothing is shown when the top
                    // activity is not a FragmentActivity.
                    if (activity is FragmentActivity) {
                        CommonWebDialog.newInstance(theUrl,"GuideDialogPre_通用跳转").show(activity.supportFragmentManager, "CommonWebDialog")
                    }
                }
            }
            29 -> {
                AppUtils.startActivity(activity, DynamicSelfPage::class.java, false)
            }
            30 -> {
                //登录
                LoginManger.startActivity(activity, 1, false)
            }
            31 -> {
                MFGT.gotoMyAlbumActivity(activity)
            }
            32 -> {
                // The block given to gotoOpenLocation reports location through update; because
                // bannerJumpPage and jumpPage default update to null, callers that pass nothing
                // get no report.
                MFGT.gotoOpenLocation(activity) {
                    //上报位置
                    update?.reportLocation(activity)
                }
            }
            33 -> {
                //系统推送
                MFGT.gotoSystemPushSetting(activity)
            }
            34 -> {
                PermissionAgent.requestPermissionDesc(activity as FragmentActivity, null, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            35 -> {//性别年龄展示
                MFGT.gotoVisualSettingActivity(activity)
            }
            36 -> {
                //消息tab
                MFGT.gotoMessageTabFra(activity)
            }
            38 -> {
                //家族广场 列表页
                MFGT.gotoFamilyPlazaListFra(activity)
            }
            39 -> {
                //交友频道
                MFGT.gotoDatingListFra(activity)
            }
            40 -> {
                //直播频道
                MFGT.gotoLiveListFra(activity)
            }
            41 -> {
                // No skipType is passed, so the helper's default 41 opens the family home.
                jumpFamilyHomeOrChat(activity, groupId)
            }
            42 -> {
                //跳转IM首个密聊
                var currentActivity = ZyBaseAgent.getActivity()
                currentActivity ?: return
                val userConversation = ConversationDataHelper.getFirstUserConversation()
                userConversation ?: return
                IMNAgent.startChatActivity(
                    currentActivity,
                    userConversation.getC2cUserID(),
                    userConversation.getC2cNickname(),
                    userConversation.getC2cFaceUrl(),
                    "引导弹窗"
                )
            }
            43 -> {
                //开通会员
                AppUtils.startActivity(activity, VipMemberCenterActivity::class.java, false)
            }
        }
    }

    /**
     * 上报首页弹框点击
     */
    fun reportGuideDialogClick(isCloseBt: Boolean = false, showId: Int = 0) {
        // Each branch sends a pv event and then a uv event. The close button and the action button
        // report different pairs, ids 4 and 5 share one set, and any other id, including the
        // default 0, is only logged.
        LogUtil.print("引导弹框按钮点位上报= $showId" + "_是否关闭_" + isCloseBt)
        when (showId) {
            1 -> {
                if (isCloseBt) {
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_ltlbPage_jymjPOP_guanbiBT_pv.getEventID())
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_ltlbPage_jymjPOP_guanbiBT_uv.getEventID())
                } else {
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_ltlbPage_jymjPOP_chakanjiaoyoumijiBT_pv.getEventID())
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_ltlbPage_jymjPOP_chakanjiaoyoumijiBT_uv.getEventID())
                }
            }
            2 -> {
                if (isCloseBt) {
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_jiazujPOP_guanbiBT_pv.getEventID())
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_jiazujPOP_guanbiBT_uv.getEventID())
                } else {
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_jiazujPOP_qukankanBT_pv.getEventID())
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_jiazujPOP_qukankanBT_uv.getEventID())
                }
            }
            3 -> {
                if (isCloseBt) {
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_ltxqyPage_jymjPOP_guanbiBT_pv.getEventID())
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_ltxqyPage_jymjPOP_guanbiBT_uv.getEventID())
                } else {
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_ltxqyPage_jymjPOP_chakanjiaoyoumijiBT_pv.getEventID())
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_ltxqyPage_jymjPOP_chakanjiaoyoumijiBT_uv.getEventID())
                }
            }
            4, 5 -> {
                if (isCloseBt) {
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_tjxtsPOP_guanbiBT_pv.getEventID())
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_tjxtsPOP_guanbiBT_uv.getEventID())
                } else {
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_tjxtsPOP_qutijiangBT_pv.getEventID())
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_tjxtsPOP_qutijiangBT_uv.getEventID())
                }
            }
        }
    }

    /**
     * 新手红包奖励领取
     */
    fun rewardCashRedPackage(taskIdEntity: Long, callBack: CallbackInt?) {
        // callBack hears 1 when the server answers code 0, and 0 after a toast otherwise.
        model.rewardCashRedPackage(taskIdEntity, rewardCashRedPackageCallback(callBack))
    }


    /**
     * 提交微信code，并绑定微信和用户
     */
    fun bindWeiChat(wxCode: String, callback: CallBackAny?) {
        // callback is only called on success; on an error code or a failure the caller hears
        // nothing and only a toast appears.
        model.bindWeiChat(wxCode, bindWeiChatCallback(callback))
    }

    /**
     * 获取窗口消息
     */
    fun getWindowInfo(
        activity: Activity?,
        tipType: Int,
        callBack: CallbackInt?,
        clickCallBack: CallbackLong?
    ) {
        // A null activity and a non-FragmentActivity both report 0 at once, without any request.
        if (activity == null) {
            callBack?.onBack(0)
            return
        }

        if (activity !is FragmentActivity) {
            callBack?.onBack(0)
            return
        }

        // The request carries the current user id and the tip type.
        val req = WindowInfoReq(zyxd.fish.live.data.CacheData.mUserId, tipType)
        model.getWindowInfo(req, getWindowInfoCallback(callBack, clickCallBack, tipType, activity))
    }

    private fun startJumpFamilyHomeOrChat(activity: Activity?, skipType: Int?, groupId: String?) {
        activity ?: return

        // Only 41 (family home) and 21 (family chat) lead anywhere; any other skipType does
        // nothing.
        when (skipType) {
            41 -> {//家族首页
                MFGT.gotoFamilyHomeActivity(activity, groupId)
            }

            21 -> {//家族聊天页面
                MFGT.gotoFamilyChatActivityCheck(activity, groupId!!, 0)
            }

            else -> {}
        }
    }

    /**
     * 福利中心奖励领取
     */
    fun awardUserNewGuide(taskIdEntity: Int, callBack: CallbackInt?) {
        // The request pairs the current user id with the task id; callBack hears 1 or 0 as in
        // resultIntCallback.
        val req = AwardUserNewGuideReq(zyxd.fish.live.data.CacheData.mUserId, taskIdEntity)
        model.awardUserNewGuide(req, awardUserNewGuideCallback(callBack))
    }

    /**
     * 获取首页各个tab提示气泡信息
     */
    fun getIndexTabTips(callBack: CallBackAny?) {
        // This adapter is built inline and differs from resultAnyCallback: a non-zero code in
        // onSuccess is dropped silently with no toast, while onFail still shows the message.
        model.getIndexTabTips(object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                tag: String?,
                traceId: String?,
                code: Int,
                total: Int?,
                data2: Any?,
                outId: Int
            ) {
                if (code == 0) {
                    callBack?.onBack(code, tag, data)
                }
            }

            override fun onFail(tag: String?, rspCode: Int, data: Any?, outId: Int) {
                tag?.let { ToastUtil.showToast(it) }
            }
        })
    }

    /**
     * 获取新手任务信息
     */
    fun getNewUserTaskTipsWindow(callBack: CallBackAny?) {
        // Shares resultAnyCallback, so callBack is reached only on code 0.
        model.getNewUserTaskTipsWindow(getNewUserTaskTipsWindowCallback(callBack))
    }

    /**
     * 提交任务结果
     */
    fun sendTaskResult(req: TaskInfoRequest, callBack: CallBackAny?) {
        // Shares resultAnyCallback, so callBack is reached only on code 0.
        model.sendTaskResult(req, sendTaskResultCallback(callBack))
    }

    /**
     * Only a 1 or 0 reaches callBack; the response data itself is not passed on, which is why
     * jumpFamilyHomeOrChat reads the id from the cache afterwards.
     */
    fun getFamilyId(callBack: CallbackInt? = null) {
        model.getC2cCommonInfo(getFamilyIdCallback(callBack))
    }

    fun onDestroy() {
        // Forwards to the model so it can release its request resources.
        model.onDestroy()
    }

    /**
     * Reports 1 to callBack when the server answers code 0, otherwise shows the message and reports 0.
     */
    private fun resultIntCallback(callBack: CallbackInt?): RequestDataBack {
        return object : RequestDataBack {
            override fun onSuccess(data: Any?, tag: String?, traceId: String?, code: Int, total: Int?, data2: Any?, outId: Int) {
                if (code == 0) {
                    callBack?.onBack(1)
                } else {
                    tag?.let { ToastUtil.showToast(it) }
                    callBack?.onBack(0)
                }
            }

            override fun onFail(tag: String?, rspCode: Int, data: Any?, outId: Int) {
                tag?.let { ToastUtil.showToast(it) }
                callBack?.onBack(0)
            }
        }
    }

    /**
     * Hands code, message and data to callBack when the server answers code 0, otherwise shows the message.
     */
    private fun resultAnyCallback(callBack: CallBackAny?): RequestDataBack {
        return object : RequestDataBack {
            override fun onSuccess(data: Any?, tag: String?, traceId: String?, code: Int, total: Int?, data2: Any?, outId: Int) {
                if (code == 0) {
                    // code is always 0 when it reaches callBack.
                    callBack?.onBack(code, tag, data)
                } else {
                    tag?.let { ToastUtil.showToast(it) }
                }
            }

            override fun onFail(tag: String?, rspCode: Int, data: Any?, outId: Int) {
                tag?.let { ToastUtil.showToast(it) }
            }
        }
    }

    /**
     * Each named wrapper maps one request onto a shared adapter: reward, award and family-id
     * requests use the 1/0 int adapter, while the bind, task-window and task-result requests use
     * the code-0 pass-through.
     */
    private fun rewardCashRedPackageCallback(callBack: CallbackInt?) = resultIntCallback(callBack)

    private fun bindWeiChatCallback(callBack: CallBackAny?) = resultAnyCallback(callBack)

    private fun awardUserNewGuideCallback(callBack: CallbackInt?) = resultIntCallback(callBack)

    private fun getNewUserTaskTipsWindowCallback(callBack: CallBackAny?) = resultAnyCallback(callBack)

    private fun sendTaskResultCallback(callBack: CallBackAny?) = resultAnyCallback(callBack)

    private fun getFamilyIdCallback(callBack: CallbackInt?) = resultIntCallback(callBack)

    /**
     * No window is shown here: callBack hears 0 so the caller goes on with its own flow, and
     * clickCallBack is not called.
     */
    private fun getWindowInfoCallback(
        callBack: CallbackInt?,
        clickCallBack: CallbackLong?,
        tipType: Int,
        activity: FragmentActivity
    ): RequestDataBack {
        return object : RequestDataBack {
            override fun onSuccess(data: Any?, tag: String?, traceId: String?, code: Int, total: Int?, data2: Any?, outId: Int) {
                // Only tipType and code are logged; data and tag are not read.
                LogUtil.print(TAG, "getWindowInfo tipType= $tipType code= $code")
                callBack?.onBack(0)
            }

            override fun onFail(tag: String?, rspCode: Int, data: Any?, outId: Int) {
                callBack?.onBack(0)
            }
        }
    }

}
