/*
 * Drives the profile ("mine") screen of the home page. It stores the user's profile and web-page
 * addresses, fills header cards, the sign-in row, the reward banner and the family entrance, and
 * routes taps to other pages, all varying by InitConfig.UI_TYPE and CacheData.mSex. initUserInfo
 * must run before the loaders, because most of them read the stored userInfo and return silently
 * while it is null. Tabs are built in two phases: an init*Tab method fills tabMap with label and
 * icon pairs, then loadTabUI1 or loadTabUI11 renders it. Each tab view carries its icon id as its
 * tag, which the onClick* dispatchers map back to a jump method. Several jumps run only after
 * checkVerify passes its chain of phone, real-person and real-name checks.
 */
package zyxd.fish.live.manager

import android.Manifest
import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.CharmInfo
import com.callenia.baselibrary.bean.HtmlInfo
import com.callenia.baselibrary.bean.MyFamilyInfo
import com.callenia.baselibrary.bean.MyRewardInfo
import com.callenia.baselibrary.bean.SignInfo
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.callback.CallbackBoolean
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.event.EventRequestHtmlInfo
import com.callenia.baselibrary.extras.OtherWise
import com.callenia.baselibrary.extras.Success
import com.callenia.baselibrary.extras.doOnIOThread
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.invisible
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.helper.SwitchHelper
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.HomePageIndex
import com.callenia.baselibrary.utils.HtmlHelper
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.view.GaoSiImageView
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.daltavia.frame.utils.ActivityUtils
import com.youth.banner.Banner
import com.zhpan.bannerview.BannerViewPager
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.adapter.MyRewardBannerAdapter
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.data.HomePageData
import zyxd.fish.live.ui.activity.CompanionActivity
import zyxd.fish.live.ui.activity.DailyRewardActivity
import zyxd.fish.live.ui.activity.DynamicSelfPage
import zyxd.fish.live.ui.activity.MyDressShowPage
import zyxd.fish.live.ui.activity.ReportCentrePage
import zyxd.fish.live.ui.activity.SettingActivity
import zyxd.fish.live.ui.activity.SignTrueLoveActivity
import zyxd.fish.live.ui.activity.VipMemberCenterActivity
import zyxd.fish.live.ui.fragment.MineFragment
import zyxd.fish.live.ui.view.AutomaticLineLayoutTwo
import zyxd.fish.live.ui.view.HomeNewRewardDialog
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.HomeInit
import zyxd.fish.live.utils.HomeInitHelper
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.web.MyInComeActivity

/**
 * Holds per-screen state in plain mutable fields and holds no activity reference; most methods
 * look up the current activity through ZyBaseAgent, HomePageData or ActivityUtils at call time and
 * return without doing anything when none is available.
 */
class MineFragmentManager {

    internal val TAG = "MineFragmentManager_"

    /**
     * Looked up once by updateStatuesBar from the home page and reused on every later call, so the
     * page lookup happens only while this is still null.
     */
    private var statuesView: View? = null
    private var helpUrl: String? = ""
    private var resetUrl: String? = ""
    private var videoCoverUrl: String? = ""
    /**
     * incomeUrl and inviteUrl are first filled by initHtmlInfo; if they are still empty at tap
     * time, jumpToMyIncome and jumpToInvite fill them from HtmlHelper and keep that value here for
     * later taps.
     */
    private var incomeUrl: String? = ""
    private var inviteUrl: String? = "" //邀请连接
    private var mineBanner: Banner<*, *>? = null
    /**
     * Reused across calls: it is cleared and refilled only when the new user info carries a
     * non-null task list.
     */
    private var rewardTaskList: MutableList<MyRewardInfo> = ArrayList()
    /**
     * Created on the first banner that has tasks and then shared by every later banner setup.
     */
    private val rewardAdapter : MyRewardBannerAdapter by lazy { MyRewardBannerAdapter() }
    /**
     * Only overwritten when the incoming user info has a non-empty url, so an empty url keeps the
     * previous value.
     */
    private var customWebUrl: String?  = ""

    /**
     * Sets up the vertical task banner, but only for the UI5 and UI10 layouts; every other UI type
     * logs and returns before touching any view.
     */
    fun loadRewardBanner(rootView: View?, info: UserInfo) {
        when (InitConfig.UI_TYPE) {
            AppUiType.UI5, AppUiType.UI10, -> {
            }
            else -> {
                LogUtil.print(TAG, "UI类型不匹配_不加载轮播任务")
                return
            }
        }

        // A null root view ends the call before the banner lookup, so the task list is left
        // unchanged.
        rootView?:return
        val bannerView = rootView.findViewById<BannerViewPager<MyRewardInfo>>(R.id.myDailyWomanBannerVp)
        // When taskTips is null the list is not cleared, so it still holds the previous call's
        // tasks and a banner built from them is shown again.
        info.taskTips?.let { it->
            rewardTaskList.clear()
            Success(rewardTaskList.addAll(it))
        } ?: OtherWise
        // Example: three tasks give a visible, looping, auto-playing banner with hidden
        // indicators; an empty list hides the banner entirely.
        when (rewardTaskList.size > 0) {
            true -> {
                bannerView.visible()
                bannerView.setOrientation(1) //竖向轮播
                bannerView.setAdapter(rewardAdapter)
                    .setScrollDuration(500)
                    .setAutoPlaySmoothly(true)
                    .setAutoPlay(true)
                    .setCanLoop(true)
                    .setIndicatorVisibility(View.GONE)
                    .create(rewardTaskList)
                // Any page tap goes through the same path as the daily-reward tab, including the
                // sign-in request check in jumpToTaskPage.
                bannerView.setOnPageClickListener { _, _ -> jumpToTaskPage() }
            }
            false -> {
                bannerView.gone()
            }
        }
    }

    /**
     * Entry point for fresh profile data. It must precede the tab, header, sign and family
     * loaders, since those read the userInfo field set here and return early while it is null.
     */
    fun initUserInfo(userInfo: UserInfo) {
        this.userInfo = userInfo
        userInfo.let {
            // Stores the name from getUserName, which falls back to the cached nick itself; an
            // empty result is stored as "".
            CacheData.mNick = getUserName(it) ?: ""
            // Asks for the web-page links on every profile update; the HtmlInfo that initHtmlInfo
            // consumes is not requested by this class in any other way.
            requestHtml()
            if (!TextUtils.isEmpty(userInfo.url)) customWebUrl = userInfo.url //自定义网页地址
            initOrUpdateEditInfo()
        }

    }

    /**
     * Refreshes the edit presenter of the home page: first initEditInfo, then updateEditInfo. It
     * does nothing when the page is missing or finishing, and that check is what makes the
     * non-null assertion below hold.
     */
    private fun initOrUpdateEditInfo() {
        val activity = HomePageData.getPage()
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        val presenter = activity!!.editPresenter
        presenter.initEditInfo()
        presenter.updateEditInfo()
    }


    /**
     * Posts EventRequestHtmlInfo(true) on the default EventBus and does not wait for an answer.
     */
    fun requestHtml() {
        val event = EventRequestHtmlInfo(true)
        EventBus.getDefault().post(event)
    }

    /**
     * Builds the stored links from the HtmlInfo and the cached user id and sex, which are read at
     * call time and so must already be set. Example: helpCenter "<help>", mSex 1 and mUserId 42
     * give helpUrl "<help>?sex=1" and inviteUrl "<inviteH5>?userId=42&sex=1".
     */
    fun initHtmlInfo(htmlInfo: HtmlInfo) {
        helpUrl = htmlInfo.helpCenter + "?sex=" + CacheData.mSex
        videoCoverUrl = htmlInfo.videoConver
        incomeUrl = htmlInfo.incomeUrl

        inviteUrl =
            htmlInfo.inviteH5 + "?userId=" + CacheData.mUserId + "&sex=" + CacheData.mSex
        // The same values are copied into the shared CacheData and Constants fields, so other
        // screens can read them without this manager.
        CacheData.videoConverUrl = htmlInfo.videoConver
        CacheData.qualityGoddessUrl = htmlInfo.superUserV2
        resetUrl = htmlInfo.logoutH5
        Constants.resetUrl = htmlInfo.logoutH5
        CacheData.inviteUrlPath = inviteUrl
    }

    /**
     * Profile from the last initUserInfo call; null until then, and every loader that needs it
     * returns early while it is null.
     */
    private var userInfo: UserInfo? = null //用户信息

    /**
     * Returns info.a when it is non-empty; otherwise returns the locally cached CacheData.mNick,
     * which may itself be empty or null.
     */
    fun getUserName(info: UserInfo): String? {
        if (TextUtils.isEmpty(info.a)) {
            return CacheData.mNick  //使用本地缓存昵称
        }
        return info.a
    }

    /**
     * Picks the avatar to show: info.x when non-empty, otherwise info.l, otherwise the local
     * CacheData.mAvatar. The choice is stored in CacheData.mAvatarReview, with "" for null.
     */
    fun getIconUrl(info: UserInfo): String? {
        LogUtil.d(TAG, "头像-当前的--" + info.l + "--审核中的--" + info.x + "--本地的--" + CacheData.mAvatar)
        // This writes the base library's CacheData, a different class from the imported zyxd
        // CacheData used in the rest of this method; it always receives info.l, even when info.x
        // wins.
        com.callenia.baselibrary.utils.CacheData.mAvatar = info.l
        var avatar: String? = info.x
        if (TextUtils.isEmpty(avatar)) {
            avatar = info.l
            if (TextUtils.isEmpty(avatar)) {
                avatar = CacheData.mAvatar
            } else if (!TextUtils.equals(CacheData.mAvatar, avatar)) {
                CacheData.mAvatar = avatar
                LogUtil.d(TAG, "头像--我的头像= $avatar" + "赋值= " + CacheData.mAvatar)
                IMLoginManager.updateSelfInfo()
            }
        }
        CacheData.mAvatarReview = avatar ?: ""
        return avatar
    }

    /**
     * Both branches use the same threshold hideLevCfg; only the level compared differs. Example:
     * hideLevCfg 5 and charmLev 7 with mSex 0 give richCharmLvClick true; with mSex 1 and v 3 it
     * is false.
     */
    fun initRichCharClickSwitch(info: UserInfo) {
        if (CacheData.mSex == 0) {//女
            Constants.richCharmLvClickLv = info.hideLevCfg
            Constants.richCharmLvClick = info.charmLev >= Constants.richCharmLvClickLv
        } else {//男

            Constants.richCharmLvClickLv = info.hideLevCfg //后台配置的等级
            Constants.richCharmLvClick = info.v >= Constants.richCharmLvClickLv
        }
    }

    fun jumpToHomePage3Own() { //跳转主页-新版
        // Like most jump methods below, this ends quietly when ZyBaseAgent has no current
        // activity, so a tap can have no effect.
        val activity = ZyBaseAgent.getActivity() ?: return
        MFGT.goToPersonaHomePage3Own(activity, CacheData.mUserId)
    }

    //复制功能
    fun copyUserId() {
        val activity = ZyBaseAgent.getActivity() ?: return
        AppUtil.copyData(activity, CacheData.mUserId.toString())
    }


    //跳转关注列表
    fun jumpToRelationPage(tab: Int) {  //跳转关注列表
        val activity = ZyBaseAgent.getActivity() ?: return
        MFGT.gotoRelationActivity(activity, tab)
    }

    //跳转守护页面
    fun jumpToGuardPage() {
        val activity = ZyBaseAgent.getActivity() ?: return
        AppUtils.startActivity(activity, CompanionActivity::class.java, false)
    }

    //跳转任务页面
    fun jumpToTaskPage() {
        // Logs and tracks the tap, chosen by mSex, and only then checks for a daily-sign helper;
        // without that helper nothing opens.
        val activity = ZyBaseAgent.getActivity() ?: return
        LogUtil.d(TAG, "点击：每日奖励")
        // The home activity is cached before any page is started.
        ZyBaseAgent.cacheHomeActivity(activity)

        if (CacheData.mSex == 0) { //性别 女
            //打点
            AppUtil.trackEvent(activity, "click_DailyReward_Female")
        } else {
            //打点
            AppUtil.trackEvent(activity, "click_DailyReward_Male")
        }
        val dailySign = HomePageData.getDailySign()
        // DailyRewardActivity opens only when the request callback reports exactly 1; any other
        // value ends the tap silently.
        dailySign?.request { b: Int ->  //可以领取就跳转没领取就不跳转
            if (b == 1) {
                AppUtils.startActivity(activity, DailyRewardActivity::class.java, false)
            }
        }
    }

    //跳转邀请有礼
    fun jumpToInvite() {
        LogUtil.d(TAG, "当前的邀请 1")
        // Everything runs inside checkVerify; a false result, or a chain that never calls back,
        // means the invite page never opens.
        checkVerify {
            if(!it) return@checkVerify
            val activity = ZyBaseAgent.getActivity() ?: return@checkVerify
            // On Android 10 (API 29) and above the page opens directly; below that the storage
            // read/write permissions are requested first and the page opens only in
            // PermissionXUtil's granted callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LogUtil.logLogic("保存图片--sdk>=29")
                LogUtil.d(TAG, "当前的邀请 3")
                if (TextUtils.isEmpty(inviteUrl)) {
                    inviteUrl = HtmlHelper.getInviteUrl()
                }
                startInvitePage(inviteUrl)
            } else {
                LogUtil.logLogic("保存图片--sdk<29")
                PermissionXUtil.check(activity, {
                    LogUtil.d(TAG, "当前的邀请 4")
                    if (TextUtils.isEmpty(inviteUrl)) {
                        inviteUrl = HtmlHelper.getInviteUrl()
                    }
                    startInvitePage(inviteUrl)
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * The inviteUrl parameter shadows the field of the same name. If it is still empty after the
     * HtmlHelper fallback, the user sees a toast instead of a page.
     */
    private fun startInvitePage(inviteUrl: String?) {
        LogUtil.d(TAG, "当前的邀请 5")
        val activity = ZyBaseAgent.getActivity() ?: return
        LogUtil.d(TAG, "当前的邀请 6")
        if (!TextUtils.isEmpty(inviteUrl)) {
            LogUtil.d(TAG, "当前的邀请 7")
            LogUtil.d(TAG, "邀请的链接:" + inviteUrl)
            AppUtil.jumpToMyWebPage(
                activity,
                inviteUrl,
                "邀请拿奖励",
                false
            )
        } else {
            LogUtil.d(TAG, "当前的邀请 8")
            ToastUtil.showToast("jumpToInvite null")
        }
    }

    fun jumpToVideoPage() {
        LogUtil.d(TAG, "视频封面点击")
        val activity: Activity = ZyBaseAgent.getActivity() ?: return
        //打点
        AppUtil.trackEvent(activity, "click_VideoCover_InMyPage")
        MFGT.gotoVideoCoverAt(activity)
    }

    /**
     * Opens the VIP centre and then tracks the tap by mSex.
     */
    fun jumpToVipPage() {
        val activity = ZyBaseAgent.getActivity() ?: return
        // The recharge flag is cleared before the VIP page opens, so any true value seen
        // afterwards was set after this tap.
        CacheData.rechargeVipSuccess = false
        AppUtils.startActivity(activity, VipMemberCenterActivity::class.java, false)
        if (CacheData.mSex == 0) { //女
            //打点
            AppUtil.trackEvent(activity, "click_VIP_InMyPage_Female")
        } else {
            //打点
            AppUtil.trackEvent(activity, "click_VIP_InMyPage_Male")
        }
    }

    fun jumpToMyIncome() {
        // Gated by checkVerify. An empty incomeUrl is filled from HtmlHelper.getMyRewardUrl()
        // before the activity check, so the fallback is stored even when no page opens.
        checkVerify {
            if(!it) return@checkVerify
            if (incomeUrl.isNullOrEmpty()) {
                incomeUrl = HtmlHelper.getMyRewardUrl()
            }
            val activity = ZyBaseAgent.getActivity() ?: return@checkVerify
            if (!TextUtils.isEmpty(incomeUrl)) {
                ZyBaseAgent.cacheHomeActivity(activity)
                // The chosen address is written into the base library's CacheData before
                // MyInComeActivity starts; the start call itself carries no address.
                com.callenia.baselibrary.utils.CacheData.incomeUrl = incomeUrl
                AppUtils.startActivity(activity, MyInComeActivity::class.java, false)
            }
        }
    }

    //跳转充值页面
    fun jumpToRechargePage() {
        val activity = ZyBaseAgent.getActivity() ?: return //打点
        AppUtil.trackEvent(activity, "click_RechargeBT_inMyPage")
        MFGT.gotoEtcActivity("我的页面")
    }

    //跳转优质女神
    fun jumpToGoddessPage() {
        // Gated by checkVerify; the tracking event is sent after the web view is requested and
        // only on the verified path.
        checkVerify {
            if(!it) return@checkVerify
            val activity = ZyBaseAgent.getActivity() ?: return@checkVerify
            AppUtil.jumpToGoddessWebView(activity)
            //打点
            AppUtil.trackEvent(activity, "click_Goddess_InMyPage_Female")
        }
    }

    fun jumpToMyDynamicPage() {
        val activity = ZyBaseAgent.getActivity() ?: return
        //打点
        AppUtil.trackEvent(activity, "click_Moments_InMyPage")
        AppUtils.startActivity(activity, DynamicSelfPage::class.java, false)
    }

    fun jumpToMyDressPage() {
        val activity = ZyBaseAgent.getActivity() ?: return
        // A non-empty dress URL from HtmlHelper opens that web page without tracking; a null or
        // empty one opens the native MyDressShowPage and records the tap.
        val dressUrl = HtmlHelper.getUserDressUrl()
        if (dressUrl == null || dressUrl.isEmpty()) {
            //打点
            AppUtils.trackEvent(activity, "click_MyDressUp_InMyPage")
            AppUtils.startActivity(activity, MyDressShowPage::class.java, false)
        } else {
            AppUtils.jumpToMyWebPage(activity, dressUrl, "", false)
        }
    }

    fun jumpToHelloPage() {
        val activity = ZyBaseAgent.getActivity() ?: return //打点
        AppUtil.trackEvent(activity, "click_CustomSalutation_InMyPage")
        MFGT.gotoEditHelloAt(activity)
    }

    fun jumpToReportPage() {
        val activity = ZyBaseAgent.getActivity() ?: return
        AppUtils.startActivity(activity, ReportCentrePage::class.java, false)
    }

    fun jumpToHelpPage() {
        // Needs no activity here; AppUtil.startCustomerWeb() is called even when ZyBaseAgent has
        // no current activity.
        AppUtil.startCustomerWeb()
    }

    fun jumpToSettingPage() {
        val activity = ZyBaseAgent.getActivity() ?: return
        // As with the task and income pages, the home activity is cached before the settings page
        // opens.
        ZyBaseAgent.cacheHomeActivity(activity)
        AppUtils.startActivity(activity, SettingActivity::class.java, false)
    }


    /**
     * Tab label to icon resource id. LinkedHashMap keeps insertion order, which becomes the
     * display order; putting an existing label again replaces its icon but keeps its first
     * position.
     */
    private var tabMap: LinkedHashMap<String, Int>? = null //底部小tab map

    /**
     * The default (UI1-style) tab grid. With no userInfo the init methods return early, tabMap
     * keeps whatever an earlier call left, and loadTabUI1 renders that or returns when it is null.
     */
    fun initTabUI1(rootView: View?) {
        if (CacheData.mSex == 0) { //女
            initGirlTab(userInfo)
        } else {
            initBoyTab(userInfo)
        }
        loadTabUI1(rootView)
    }

    /**
     * The view tag is the icon resource id set by loadTabItem, so each branch here must match an
     * icon chosen by the init*Tag methods; tags that are not Int values or match no branch are
     * ignored.
     */
    fun onClickUI1(v: View?) {
        if (v == null) return
        val tag = v.tag
        LogUtil.d(TAG, "点击：" + tag)
        if (tag !is Int) return
        when (tag) {
            R.mipmap.fine_girl_icon -> { //优质女神
                jumpToGoddessPage()
            }
            R.mipmap.mine_video_page -> { //视频封面
                jumpToVideoPage()
            }
            R.mipmap.mine_vip_page -> { //VIP特权
                jumpToVipPage()
            }
            R.mipmap.my_icon_props_a -> { //我的道具
                jumpToMyPropsPage(ActivityUtils.getTopActivity())
            }
            R.mipmap.mine_guard_icon -> { //我的守护
                jumpToGuardPage()
            }
            R.mipmap.mine_rewards_icon -> { //每日奖励
                jumpToTaskPage()
            }
            R.mipmap.mine_invite_icon -> { //我的邀请
                jumpToInvite()
            }
            R.mipmap.mine_dress_show_icon -> { //我的装扮
                jumpToMyDressPage()
            }
            R.mipmap.say_hello_auto_icon -> { //高级招呼语
                jumpToHelloPage()
            }
            R.mipmap.mine_help_icon -> { //帮助中心
                jumpToHelpPage()
            }
            R.mipmap.mine_setting_icon -> { //设置
                jumpToSettingPage()
            }
        }
    }

    /**
     * Public sign-in entry: it does anything only for UI4 and then defers to loadDailySignData.
     */
    fun loadDailySign(rootView: View?, signStatus: Int) {
        if (InitConfig.UI_TYPE != AppUiType.UI4) {
            return
        }
        loadDailySignData(rootView, signStatus)
    }

    /**
     * With signStatus 1 the sign data already held by the helper is used; any other status
     * triggers a request, and the row is drawn only if that request reports 1 and data is present.
     */
    fun loadDailySignData(rootView: View?, signStatus: Int) {
        val dailySign = HomePageData.getDailySign() ?: return
        if (signStatus == 1) {
            val signInfo = dailySign.getData()
            signInfo?.let { signInfo->
                LogUtil.d(TAG, "当天签到信息--ui4= " + signInfo.b)
                // signInfo.b has type SignInfo, so this resolves to the private overload that
                // draws the row, not back to the public loadDailySign(View?, Int).
                loadDailySign(rootView, signInfo.b)
            }
        } else {
            dailySign.request { i: Int ->
                if (i == 1) {
                    val signStr = dailySign.getData()?.b ?: return@request
                    LogUtil.logLogic("当天签到信息：$signStr")
                    loadDailySign(rootView, signStr)
                }
            }
        }
    }

    //加载每日签到内容
    private fun loadDailySign(rootView: View?, signInfo: SignInfo?) {
        // Fills the sign-in row from signInfo: c is used as the count of signed days, d as today's
        // signed flag, g supplies icons by position and b supplies the reward text.
        rootView ?: return
        val activity = ZyBaseAgent.getActivity() ?: return
        signInfo ?: return
        val signDays = signInfo.c //已签到天数
        val isSigned = signInfo.d //今天是否已签到
        val signItems = signInfo.g
        rootView.findViewById<TextView>(R.id.mineDailySignDay).text = "${signDays}天"
        val signTitle = rootView.findViewById<TextView>(R.id.mineDailySignTitle)
        if (isSigned) {
            signTitle.setTextColor(activity.getColor(R.color.color_BBBBBB))
            signTitle.setBackgroundResource(R.drawable.corner_bg_radius11_e9e8ec)
        } else {
            signTitle.setTextColor(activity.getColor(R.color.white))
            signTitle.setBackgroundResource(R.drawable.corner_bg_radius11_f2e145_edb308)
        }
        // The whole block opens the sign dialog of the daily-sign helper, looked up at tap time,
        // whatever today's state is.
        rootView.findViewById<View>(R.id.mineDailySignParent).setOnClickListener {
            HomePageData.getDailySign()?.showSignDialog(activity, "我的页面", null)
        }
        val signContent = rootView.findViewById<LinearLayout>(R.id.mineDailySignContent) ?: return
        val coinsList = ArrayList<String>() //每天可领的奖励，格式 天:奖励
        // Each entry is split on ':' and only entries with exactly two parts are kept, taking the
        // part after the colon. Example: "3:50" gives "50"; "", "50" and "3:50:" are skipped.
        for (item in signInfo.b) {
            if (TextUtils.isEmpty(item)) continue
            val parts = Regex(":").split(item, 0).toTypedArray()
            if (parts.size != 2) continue
            coinsList.add(parts[1])
        }
        val childCount = signContent.childCount
        for (index in 0 until childCount) {
            val day = index + 1
            val itemView = signContent.getChildAt(index) ?: continue
            // This returns from the whole method rather than skipping one child, so children
            // beyond the number of parsed rewards keep their previous content.
            if (index >= coinsList.size) return
            val signBg = itemView.findViewById<View>(R.id.dailySignBg)
            val signTips = itemView.findViewById<TextView>(R.id.dailySignTips)
            val signIcon = itemView.findViewById<ImageView>(R.id.dailySignIcon)
            // Icons are loaded only for positions that g covers; a null or shorter g leaves the
            // other icons unchanged.
            if (signItems != null && index < signItems.size) {
                GlideUtilNew.load(signIcon, signItems[index].b)
            }
            val signCoins = itemView.findViewById<TextView>(R.id.dailySignCoins)
            signCoins.text = "+" + coinsList[index]
            val signDay = itemView.findViewById<TextView>(R.id.dailySignDay)
            // Example: with c = 3 and signed today, day 3 reads "今天"; with c = 3 not yet signed,
            // day 4 reads "今天" and days 1 to 3 use the claimed colours.
            val todayIndex = if (isSigned) signDays else signDays + 1
            signDay.text = if (day == todayIndex) "今天" else "第${day}天"
            if (day <= signDays) { //已领取
                signDay.setTextColor(activity.getColor(R.color.color_4A4A4D))
                signCoins.setTextColor(activity.getColor(R.color.color_4A4A4D))
                signBg.setBackgroundResource(R.drawable.corner_bg_radius6_f6f6f6)
            } else {
                signDay.setTextColor(activity.getColor(R.color.color_FFBE00))
                signCoins.setTextColor(activity.getColor(R.color.color_FFBE00))
                signBg.setBackgroundResource(R.drawable.corner_bg_radius6_fcfad6)
            }
            if (isSigned) {
                // After today's sign-in, the tip marks the next day; with c = 7 it marks day 1,
                // treating seven signed days as the end of a cycle. Without a sign-in today, the
                // tip marks day c + 1 as claimable today.
                if ((day == 1 && signDays == 7) || day == signDays + 1) {
                    signTips.text = "明日可领"
                    signTips.visibility = View.VISIBLE
                } else {
                    signTips.visibility = View.INVISIBLE
                }
            } else if (day == signDays + 1) {
                signTips.text = "今日可领"
                signTips.visibility = View.VISIBLE
            } else {
                signTips.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * UI4 only, and it needs both a root view and userInfo.
     */
    fun loadUI4VipEntrance(rootView: View?) {
        if (InitConfig.UI_TYPE != AppUiType.UI4) return
        if (rootView == null) return
        if (userInfo == null) return

        val myCharmLl = rootView.findViewById<View>(R.id.myCharmLl)
        val vipBgImgUI4 = rootView.findViewById<ImageView>(R.id.vipBgImgUI4)
        // Visible when vipInOff is 1, but the mSex 0 branch below hides it again in every case.
        vipBgImgUI4.visibility = if(userInfo!!.vipInOff == 1) View.VISIBLE else View.GONE

        if (CacheData.mSex == 0) { //性别女
            vipBgImgUI4.gone()
            // For mSex 0 the charm block opens the goddess subsidy centre, which itself checks
            // gender and verification again, and its content comes from updateCharmInfo.
            myCharmLl.setOnClickListener {
                gotoGoddessSubsidyCenter(ActivityUtils.getTopActivity())
            }
            updateCharmInfo(rootView, myCharmLl)
        } else {
            myCharmLl.gone()
            vipBgImgUI4.setOnClickListener { jumpToVipPage() }
        }
    }

    /**
     * Tab order here is the display order: VIP, reward, video cover, greeting and invite, each
     * only when its userInfo switch allows it, then the fixed help group.
     */
    private fun initBoyTab(userInfo: UserInfo?) {
        userInfo ?: return
        // The argument is only the initial capacity; the map grows beyond it as entries are added.
        tabMap = LinkedHashMap(10)
        initVipTag(userInfo) //VIP特权
        initRewardTag(userInfo) //每日奖励
        initVideoPageTag(userInfo) //视频封面
        initSayHelloTag(userInfo) //高级招呼语
        initInviteTag(userInfo) //邀请有礼
        initHelpTag() //帮助中心
    }

    private fun initGirlTab(userInfo: UserInfo?) {
        userInfo ?: return
        tabMap = LinkedHashMap(13)
        // This label is a literal, not a string resource; updateSubView compares against the same
        // literal to add the subtitle and badge.
        tabMap!!["优质女神"] = R.mipmap.fine_girl_icon //优质女神
        initVipTag(userInfo) //VIP特权
        initRewardTag(userInfo) //每日奖励
        initVideoPageTag(userInfo) //视频封面
        initSayHelloTag(userInfo) //高级招呼语
        initInviteTag(userInfo) //邀请有礼
        initHelpTag() //帮助中心
    }

    private fun initInviteTag(userInfo: UserInfo) {
        // Only the icon varies by UI type; the label stays my_invite, and each icon must have a
        // branch in the dispatcher used for that UI type.
        if (userInfo.inviteTag == 1) { //邀请有礼
            when(InitConfig.UI_TYPE){
                AppUiType.UI6 -> { //UI6
                    tabMap!![AppUtils.getString(R.string.my_invite)] =
                        R.mipmap.my_icon_invite_ui6
                }
                AppUiType.UI2 -> { //UI2
                    tabMap!![AppUtils.getString(R.string.my_invite)] =
                            R.mipmap.my_icon_invite_ui2
                }
                else -> { //默认UI1
                    tabMap!![AppUtils.getString(R.string.my_invite)] =
                            R.mipmap.mine_invite_icon
                }
            }
        }
    }

    private fun initRewardTag(userInfo: UserInfo) {
        // The label depends on mSex, which is why updateSubView accepts either reward label.
        if (userInfo.isShowTaskMenu) { //每日奖励
            if (CacheData.mSex == 0) { //女
                tabMap!![AppUtils.getString(R.string.my_daily_ui10)] =
                    R.mipmap.mine_rewards_icon
            } else { //男
                tabMap!![AppUtils.getString(R.string.my_daily_man_ui10)] =
                    R.mipmap.mine_rewards_icon
            }
        }
    }

    private fun initSayHelloTag(userInfo: UserInfo) {
        if (userInfo.helloContentOff) { //高级招呼语
            when(InitConfig.UI_TYPE){
                AppUiType.UI6 -> { //UI6
                    tabMap!![AppUtils.getString(R.string.my_hi_ui6)] =
                        R.mipmap.my_icon_hi_ui6
                }
                AppUiType.UI2 -> { //UI2
                    tabMap!![AppUtils.getString(R.string.my_hi_ui6)] =
                        R.mipmap.my_icon_hi_b
                }
                else -> { //默认UI1
                    tabMap!![AppUtils.getString(R.string.my_hi_ui6)] =
                        R.mipmap.say_hello_auto_icon
                }
            }

        }
    }

    private fun initVipTag(userInfo: UserInfo) {
        LogUtil.d(TAG, "VIP 入口开关-" + userInfo.vipInOff)
        // Only a vipInOff of exactly 1 adds the VIP tab; the value is logged first whatever it is.
        if (userInfo.vipInOff == 1) { //VIP特权
            when(InitConfig.UI_TYPE){
                AppUiType.UI6 -> { //UI6
                    tabMap!![AppUtils.getString(R.string.my_vip)] =
                        R.mipmap.my_icon_vip_ui6
                }
                AppUiType.UI2 -> { //UI2
                    tabMap!![AppUtils.getString(R.string.my_vip)] =
                            R.mipmap.my_icon_vip_b
                }
                else -> { //默认UI1
                    tabMap!![AppUtils.getString(R.string.my_vip)] =
                        R.mipmap.mine_vip_page
                }
            }
        }
    }

    private fun initVideoPageTag(userInfo: UserInfo) {
        if (userInfo.videoCoverOff) { //视频封面
            when(InitConfig.UI_TYPE){
                AppUiType.UI6 -> { //UI6
                    tabMap!![AppUtils.getString(R.string.my_video_cover)] =
                        R.mipmap.my_icon_video_cover_ui6
                }
                AppUiType.UI2 -> { //UI2
                    tabMap!![AppUtils.getString(R.string.my_video_cover)] =
                            R.mipmap.my_icon_video_cover_b
                }
                else -> { //默认UI1
                    tabMap!![AppUtils.getString(R.string.my_video_cover)] =
                        R.mipmap.mine_video_page
                }
            }
        }
    }

    /**
     * Added without any userInfo switch. The default branch adds five entries (guard, dress,
     * props, help, setting), while UI6 and UI2 add three (report, help, setting).
     */
    private fun initHelpTag() {
        when(InitConfig.UI_TYPE){
            AppUiType.UI6 -> { //UI6
                tabMap!![AppUtils.getString(R.string.my_report)] = R.mipmap.my_icon_report_ui6
                tabMap!![AppUtils.getString(R.string.my_help_ui6)] = R.mipmap.my_icon_help_ui6
                tabMap!![AppUtils.getString(R.string.my_setting)] = R.mipmap.my_icon_setting_ui6
            }
            AppUiType.UI2 -> { //UI2
                tabMap!![AppUtils.getString(R.string.my_report)] =
                        R.mipmap.my_icon_report_b
                tabMap!![AppUtils.getString(R.string.my_help_ui6)] =
                        R.mipmap.my_icon_help_b
                tabMap!![AppUtils.getString(R.string.my_setting)] =
                        R.mipmap.my_icon_setting_b
            }
            else -> { //默认UI1
                tabMap!![AppUtils.getString(R.string.my_guard)] = R.mipmap.mine_guard_icon //我的守护
                tabMap!![AppUtils.getString(R.string.my_dress)] = R.mipmap.mine_dress_show_icon //我的装扮
                tabMap!![AppUtils.getString(R.string.my_props)] = R.mipmap.my_icon_props_a //我的道具
                tabMap!![AppUtils.getString(R.string.my_help_ui4)] = R.mipmap.mine_help_icon //帮助中心
                tabMap!![AppUtils.getString(R.string.my_setting)] = R.mipmap.mine_setting_icon //设置
            }
        }

    }

    /**
     * Adds dress and props only for UI6 and UI2; for every other UI type it adds nothing.
     */
    private fun initMyDress() {
        when (InitConfig.UI_TYPE) {
            AppUiType.UI6 -> { //UI6
                tabMap!![AppUtils.getString(R.string.my_dress)] =
                    R.mipmap.my_icon_dress_ui6
                tabMap!![AppUtils.getString(R.string.my_props)] =
                    R.mipmap.my_icon_props_f
            }
            AppUiType.UI2 -> { //UI2
                tabMap!![AppUtils.getString(R.string.my_dress)] =
                    R.mipmap.my_icon_dress_b
                tabMap!![AppUtils.getString(R.string.my_props)] =
                    R.mipmap.my_icon_props_b
            }
            else -> {
            }
        }
    }

    /**
     * Rebuilds the tab grid only when its size changed. Example: eight labels with an existing row
     * of eight tabs only get their badges refreshed; after tabMap grows to nine, the container is
     * cleared and rebuilt.
     */
    private fun loadTabUI1(rootView: View?) {
        rootView ?: return
        val activity = ZyBaseAgent.getActivity() ?: return
        if (tabMap == null) return
        val myTabContainer = rootView.findViewById<LinearLayout>(R.id.mineTabContainerList)
        // This compares the label count with the container's direct children, which are rows; when
        // they differ, the first row's tabs are checked next.
        if (tabMap!!.size == myTabContainer.childCount) return
        val lineLayout = myTabContainer.getChildAt(0)
        if (null != lineLayout) {
            val lineLayoutGroup = lineLayout as ViewGroup
            val size = lineLayoutGroup.childCount
            for (i in 0 until size) {
                val view = lineLayoutGroup.getChildAt(i)
                if (null != view) {
                    val textView = view.findViewById<TextView>(R.id.mineTabName)
                    val name = AppUtils.getStringByTv(textView)
                    LogUtil.d(TAG, "每日奖励更新")
                    // Badges are refreshed in place, keyed by the text shown on each tab, before
                    // any decision to rebuild.
                    updateSubView(name, view)
                }
            }
            if (tabMap!!.size == size) return
        }
        // The grid is not built here. After clearing, a LoadTabUI1Listener is registered on the
        // container's view tree, with this manager, for the next global layout.
        myTabContainer.removeAllViews()
        myTabContainer.viewTreeObserver.addOnGlobalLayoutListener(LoadTabUI1Listener(
            myTabContainer,
            this
        ))
    }

    /**
     * Inflates one tab per non-empty label in tabMap order into a single AutomaticLineLayoutTwo
     * and appends it to the list. tabMap must not be null, and every label must map to an icon,
     * because of the assertions.
     */
    fun loadTabItem(myTabList: LinearLayout, tabWidth: Int) {
        val context = ZyBaseAgent.getApplication() ?: return
        val tabLayout: ViewGroup = AutomaticLineLayoutTwo(context)
        val tabNames = tabMap!!.keys
        for (tabName in tabNames) {
            if (!TextUtils.isEmpty(tabName)) {
                // UI6 and UI2 share the ui6 item layout; every other type uses the default item
                // layout.
                val tabView = when (InitConfig.UI_TYPE) {
                    AppUiType.UI6, AppUiType.UI2 -> {
                        View.inflate(context, R.layout.mine_fragment_tab_item_view_ui6, null)
                    }
                    else -> {
                        View.inflate(context, R.layout.mine_fragment_tab_item_view, null)
                    }
                }

                val containerRl =
                    tabView.findViewById<RelativeLayout>(R.id.mineTabContainer)

                // The given width is applied to the container, the title and the subtitle, so all
                // tabs share one width however long their labels are.
                val containerParams = RelativeLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                containerParams.width = tabWidth
                containerRl.layoutParams = containerParams

                val tabIconIv = tabView.findViewById<ImageView>(R.id.mineTabIcon)
                val tabImageId = tabMap!![tabName]!!
                tabIconIv.setImageResource(tabImageId)
                // Badges are set from the label before the title text is written, so updateSubView
                // relies on the label passed in, not on the view's text.
                updateSubView(tabName, tabView)

                val textView = tabView.findViewById<TextView>(R.id.mineTabName)
                textView.width = tabWidth
                textView.text = tabName
                val subTitle = tabView.findViewById<TextView>(R.id.mineTabNameSubtitle)
                subTitle.width = tabWidth

                // The icon id doubles as the action key, so changing an icon in an init method
                // needs the same change in the matching onClick method.
                containerRl.tag = tabImageId
                containerRl.setOnClickListener {
                    // UI6 goes to onClickUI6, UI2 and UI11 go to onClickUI2, and every other UI
                    // type goes to onClickUI1, so a tab whose icon has no branch there does
                    // nothing.
                    when(InitConfig.UI_TYPE){
                        AppUiType.UI6 -> onClickUI6(it)
                        AppUiType.UI2,AppUiType.UI11 -> onClickUI2(it)
                        else -> onClickUI1(it)
                    }
                }
                tabLayout.addView(tabView)
            }
        }
        myTabList.addView(tabLayout)
    }

    /**
     * The label and view most recently passed to updateSubView; updateOnlineCustomer reads these
     * rather than taking arguments.
     */
    private var tagName = ""  //底部小tab名称
    private var tagItemView: View? = null //底部小tab item view
    private fun updateSubView(tagName: String, tagItemView: View) {
        // These fields must be set before updateOnlineCustomer runs, which is why they are
        // assigned first.
        this.tagName = tagName
        this.tagItemView = tagItemView
        updateOnlineCustomer()

        // UI6 and UI2 get only the help-centre unread count; the reward, VIP, invite and goddess
        // badges are drawn only for other UI types.
        when(InitConfig.UI_TYPE){
            AppUiType.UI6,AppUiType.UI2 -> {
                return
            }
            else -> {
                if (tagName == AppUtils.getString(R.string.my_daily_man_ui10) ||
                    tagName == AppUtils.getString(R.string.my_daily_ui10)
                ) { //每日奖励
                    updateMineTab(tagItemView, userInfo)
                } else if (tagName == "VIP特权") { //VIP特权
                    updateVipTab(tagItemView, userInfo)
                } else if (tagName == "邀请有礼") { //邀请有礼
                    updateInviteTab(tagItemView, userInfo)
                } else if (tagName == "优质女神") {
                    updateWomanTag(tagItemView)
                }
            }
        }
    }

    /**
     * Acts only when the last updated tab is the help tab under either help label; it then puts
     * the unread count into that tab's number view.
     */
    fun updateOnlineCustomer() {
        if (isEmpty(tagName) || tagItemView == null) {
            return
        }
        if (tagName == AppUtils.getString(R.string.my_help_ui6) || tagName == AppUtils.getString(R.string.my_help_ui4)) { //帮助中心
            val numberTv =
                tagItemView!!.findViewById<TextView>(R.id.mineTabNum)
            MineFragment().onlineServiceInfoPre.setUnReadNum(numberTv)
        }
    }

    /**
     * Shows the subtitle icon and sets the subtitle text to userInfo.g1; a null userInfo leaves
     * the tab unchanged.
     */
    private fun updateVipTab(tagItemView: View, userInfo: UserInfo?) {  //VIP特权
        userInfo ?: return
        LogUtil.d(TAG, "更新vip特权推荐角标")
        val tabSubIv = tagItemView.findViewById<ImageView>(R.id.mineTabSub)
        tabSubIv.visibility = View.VISIBLE
        val tabSubTv = tagItemView.findViewById<TextView>(R.id.mineTabNameSubtitle)
        tabSubTv.visibility = View.VISIBLE
        tabSubTv.text = userInfo.g1
    }

    /**
     * The remind dot follows isHaveTaskReward: VISIBLE when true, GONE when false.
     */
    private fun updateMineTab(tagItemView: View, userInfo: UserInfo?) {  //每日奖励
        userInfo ?: return
        LogUtil.logLogic("每日奖励更新 Tab"  + userInfo.isHaveTaskReward)
        val tabRemindIv = tagItemView.findViewById<View>(R.id.mineTabRemind)
        if (userInfo.isHaveTaskReward) {
            LogUtil.d(TAG, "每日奖励更新显示")
            tabRemindIv.visibility = View.VISIBLE
        } else {
            tabRemindIv.visibility = View.GONE
        }
    }

    /**
     * Needs no userInfo: both the subtitle icon and the subtitle text are fixed.
     */
    private fun updateWomanTag(tagItemView: View) {   //优质女神文案
        LogUtil.d(TAG, "更新vip特权推荐角标")
        val tabSubIv = tagItemView.findViewById<ImageView>(R.id.mineTabSub)
        tabSubIv.setImageResource(R.mipmap.my_icon_goddess_tag_ui1)
        tabSubIv.visibility = View.VISIBLE
        val tabSubTv = tagItemView.findViewById<TextView>(R.id.mineTabNameSubtitle)
        tabSubTv.visibility = View.VISIBLE
        tabSubTv.text = "解锁视频价格"
    }

    /**
     * The subtitle is shown with userInfo.a1, even when that text is empty.
     */
    private fun updateInviteTab(tagItemView: View, userInfo: UserInfo?) {  //邀请有礼
        userInfo ?: return
        LogUtil.logLogic("更新邀请有礼:" + userInfo.a1)
        val tabSubTv = tagItemView.findViewById<TextView>(R.id.mineTabNameSubtitle)
        tabSubTv.visibility = View.VISIBLE
        tabSubTv.text = userInfo.a1
    }

    /**
     * Sets the fixed icons of the UI5 item row; it returns for every other UI type, as well as
     * when no activity or root view is present.
     */
    fun initItemUI5(rootView: View?) {
        ZyBaseAgent.getActivity() ?: return
        rootView ?: return
        if (InitConfig.UI_TYPE != AppUiType.UI5) return
        LogUtil.d(TAG, "加载底部item图标")
        // Each lookup may return null and is applied with ?.; any exception thrown here is logged
        // and the remaining icons are skipped.
        try {
            val goddessImg = rootView.findViewById<ImageView>(R.id.myGoddessImg)
            val vipImg = rootView.findViewById<ImageView>(R.id.myVipImg)
            val goldImg = rootView.findViewById<ImageView>(R.id.myGoldImg)
            val dynamicImg = rootView.findViewById<ImageView>(R.id.myDynamicImg)
            val dressImg = rootView.findViewById<ImageView>(R.id.myDressImg)
            val videoCoverImg = rootView.findViewById<ImageView>(R.id.myVideoCoverImg)
            val hiImg = rootView.findViewById<ImageView>(R.id.myHiImg)
            val reportImg = rootView.findViewById<ImageView>(R.id.myReportImg)
            val helpImg = rootView.findViewById<ImageView>(R.id.myHelpImg)
            val settingImg = rootView.findViewById<ImageView>(R.id.mySettingImg)
            when (InitConfig.UI_TYPE) {
                AppUiType.UI6 -> {//UI6
                }
                else -> { //默认UI1
                    goddessImg?.setImageResource(R.mipmap.my_icon_goddess)
                    vipImg?.setImageResource(R.mipmap.my_icon_vip)
                    goldImg?.setImageResource(R.mipmap.my_icon_gold)
                    dynamicImg?.setImageResource(R.mipmap.my_icon_dynamic)
                    dressImg?.setImageResource(R.mipmap.my_icon_dress)
                    videoCoverImg?.setImageResource(R.mipmap.my_icon_video_cover)
                    hiImg?.setImageResource(R.mipmap.my_icon_hi)
                    reportImg?.setImageResource(R.mipmap.my_icon_report)
                    helpImg?.setImageResource(R.mipmap.my_icon_help)
                    settingImg?.setImageResource(R.mipmap.my_icon_setting)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d(TAG + "异常= " + e.message)
        }
    }

    //加载新版标签 6.0
    fun initTabUI6(rootView: View?) {
        // Chooses the tab set by mSex, renders it with the shared loadTabUI1, then fills the
        // header cards with loadRichesUi6.
        if (CacheData.mSex == 0) { //女
            initGirlTabUI6(userInfo)
        } else { //男
            initBoyTabUI6(userInfo)
        }
        loadTabUI1(rootView)
        loadRichesUi6(rootView)
    }

    /**
     * Goddess and pay come first, then the switch-driven VIP, invite, dress, video and greeting
     * entries, then the help group.
     */
    private fun initGirlTabUI6(userInfo: UserInfo?) {
        userInfo ?: return
        tabMap = LinkedHashMap(10)
        tabMap!![AppUtils.getString(R.string.my_goddess)] =
            R.mipmap.my_icon_goddess_ui6 //优质女神
        tabMap!![AppUtils.getString(R.string.my_pay)] =
            R.mipmap.my_icon_pay_woman_f
        initVipTag(userInfo) //VIP特权
        initInviteTag(userInfo) //邀请有礼
        initMyDress() //我的装扮
        initVideoPageTag(userInfo) //视频封面
        initSayHelloTag(userInfo) //高级招呼语
        initHelpTag() //帮助中心
    }

    /**
     * The gold/income tab comes first, followed by invite, the UI6-only dress and props entries,
     * and the help group.
     */
    private fun initBoyTabUI6(userInfo: UserInfo?) {
        userInfo ?: return
        tabMap = LinkedHashMap(6)
        tabMap!![AppUtils.getString(R.string.my_gold)] =
            R.mipmap.my_icon_gold_ui6
        initInviteTag(userInfo) //邀请有礼
        initMyDress() //我的装扮
        initHelpTag() //帮助中心
    }

    /**
     * Maps UI6 icon ids to jumps; the pay-woman icon opens recharge and the gold icon opens
     * income.
     */
    fun onClickUI6(v: View?) {
        if (v == null) return
        val tag = v.tag
        LogUtil.d(TAG, "点击：" + tag)
        if (tag !is Int) return
        when (tag) {
            R.mipmap.my_icon_vip_ui6 -> { //VIP特权
                jumpToVipPage()
            }
            R.mipmap.my_icon_gold_ui6 -> { //我的收益
                jumpToMyIncome()
            }
            R.mipmap.my_icon_goddess_ui6 -> { //优质女神
                jumpToGoddessPage()
            }
            R.mipmap.my_icon_video_cover_ui6 -> { //视频封面
                jumpToVideoPage()
            }
            R.mipmap.my_icon_props_f -> { //我的道具
                jumpToMyPropsPage(ActivityUtils.getTopActivity())
            }
            R.mipmap.my_icon_hi_ui6 -> { //定制招呼语
                jumpToHelloPage()
            }
            R.mipmap.my_icon_dress_ui6 -> { //我的装扮
                jumpToMyDressPage()
            }
            R.mipmap.my_icon_invite_ui6 -> { //我的邀请
                jumpToInvite()
            }
            R.mipmap.my_icon_report_ui6 -> { //我的举报
                jumpToReportPage()
            }
            R.mipmap.my_icon_help_ui6 -> { //帮助中心
                jumpToHelpPage()
            }
            R.mipmap.my_icon_setting_ui6 -> { //系统设置
                jumpToSettingPage()
            }
            R.mipmap.my_icon_pay_woman_f -> { //跳转充值页面-W
                jumpToRechargePage()
            }
        }
    }

    /**
     * Fills the header cards shared by UI6 and UI2: the daily block follows isShowTaskMenu and
     * shows e1; for mSex 0 the charm card replaces the pay card; the VIP title becomes a gold
     * title with j1 and k1.
     */
    private fun loadRichesUi6(rootView: View?) {
        userInfo ?: return
        rootView ?: return
        val dailyParent = rootView.findViewById<View>(R.id.myDailyLl)
        if (userInfo!!.isShowTaskMenu) {
            dailyParent?.visible()
        } else {
            dailyParent?.gone()
        }
        val dailySub = rootView.findViewById<TextView>(R.id.myDailySub)
        dailySub?.text = userInfo!!.e1

        val myCharmLl = rootView.findViewById<View>(R.id.myCharmLl)
        val myPayLl = rootView.findViewById<View>(R.id.myPayLl)
        if (CacheData.mSex == 0) {
            myPayLl?.gone()
            updateCharmInfo(rootView, myCharmLl)
        } else {
            myCharmLl?.gone()
            myPayLl?.visible()
            val myPaySub = rootView.findViewById<TextView>(R.id.myPaySub)
            // h1 and g1 are shown through toString(), so a null value appears as the text "null".
            myPaySub?.text = userInfo!!.h1.toString()
        }

        val vipLlMan = rootView.findViewById<TextView>(R.id.myVipTitle)
        val myVipSubMan = rootView.findViewById<TextView>(R.id.myVipSubMan)
        val myGoldBg = rootView.findViewById<LinearLayout>(R.id.myGoldBg)
        if (CacheData.mSex == 0) { //女
            vipLlMan?.text = AppUtils.getString(R.string.my_gold)
            myVipSubMan?.gone()
            myGoldBg?.visible()
            val goldNum = rootView.findViewById<TextView>(R.id.myGoldNum)
            goldNum?.text = userInfo!!.j1.toString()
            val goldUnit = rootView.findViewById<TextView>(R.id.myGoldUnit)
            goldUnit?.text = userInfo!!.k1.toString()
        } else { //男
            vipLlMan?.text = AppUtils.getString(R.string.my_vip)
            myVipSubMan?.visible()
            myGoldBg?.gone()
            myVipSubMan?.text = userInfo!!.g1.toString()
        }
    }

    //新版标签
    fun initTabUI11(rootView: View?) {
        // Unlike UI6 and UI2, UI11 fills the header cards before rendering the tabs, and it
        // renders through loadTabUI11.
        if (CacheData.mSex == 0) { //女
            initGirlTabUI11(userInfo)
        } else { //男
            initBoyTabUI11(userInfo)
        }
        loadRichesUi11(rootView)
        loadTabUI11(rootView)
    }

    /**
     * Uses fixed UI11 icons; the invite and daily-girl icons are resolved by resource name through
     * AppUtils.getImageId, and onClickUI2 resolves them the same way to match tags.
     */
    private fun initGirlTabUI11(userInfo: UserInfo?) {
        userInfo ?: return
        tabMap = LinkedHashMap()
        tabMap!![AppUtils.getString(R.string.my_gold)] = R.mipmap.mine_tab_icon_rewards //我的收益--title
        tabMap!![AppUtils.getString(R.string.my_dynamic)] = R.mipmap.mine_tab_icon_dynamic //我的动态
        tabMap!![AppUtils.getString(R.string.my_dress)] = R.mipmap.mine_tab_icon_dress //我的装扮
        // This reads the field, not the parameter; both are the same object when the call comes
        // from initTabUI11.
        if (this.userInfo?.inviteTag == 1) { //邀请有礼
            tabMap!![AppUtils.getString(R.string.my_invite)] =
                AppUtils.getImageId("mine_tab_icon_invite")
        }
        tabMap!![AppUtils.getString(R.string.my_props)] =
            R.mipmap.mine_tab_icon_props //我的道具
        tabMap!![AppUtils.getString(R.string.my_report)] =
            R.mipmap.mine_tab_icon_report //我的举报
        tabMap!![AppUtils.getString(R.string.my_help_ui4)] =
            R.mipmap.mine_tab_icon_customer //帮助中心
        tabMap!![AppUtils.getString(R.string.my_goddess)] =
            R.mipmap.mine_tab_icon_goddess //优质女神
        tabMap!![AppUtils.getString(R.string.my_video_cover)] =
            R.mipmap.mine_tab_icon_video_cover //视频封面
        tabMap!![AppUtils.getString(R.string.my_hi_ui6)] =
            R.mipmap.mine_tab_icon_hello_setting //定制招呼语
        tabMap!![AppUtils.getString(R.string.my_setting)] =
            R.mipmap.mine_tab_icon_setting //设置
        // Daily reward is added last, so for mSex 0 it appears at the end of the grid.
        if (userInfo.isShowTaskMenu) { //每日奖励--title
            tabMap!![AppUtils.getString(R.string.my_daily_ui10)] =
                AppUtils.getImageId("mine_tab_icon_daily_girl")

        }
    }

    /**
     * The same as the girl set minus goddess, video cover, greeting and daily reward.
     */
    private fun initBoyTabUI11(userInfo: UserInfo?) {
        userInfo ?: return
        tabMap = LinkedHashMap()
        tabMap!![AppUtils.getString(R.string.my_gold)] = R.mipmap.mine_tab_icon_rewards //我的收益
        tabMap!![AppUtils.getString(R.string.my_dynamic)] = R.mipmap.mine_tab_icon_dynamic //我的动态
        tabMap!![AppUtils.getString(R.string.my_dress)] = R.mipmap.mine_tab_icon_dress //我的装扮
        if (this.userInfo?.inviteTag == 1) { //邀请有礼
            tabMap!![AppUtils.getString(R.string.my_invite)] =
                AppUtils.getImageId("mine_tab_icon_invite")
        }
        tabMap!![AppUtils.getString(R.string.my_props)] = R.mipmap.mine_tab_icon_props //我的道具
        tabMap!![AppUtils.getString(R.string.my_report)] = R.mipmap.mine_tab_icon_report //我的举报
        tabMap!![AppUtils.getString(R.string.my_help_ui4)] = R.mipmap.mine_tab_icon_customer //帮助中心
        tabMap!![AppUtils.getString(R.string.my_setting)] = R.mipmap.mine_tab_icon_setting //设置
    }

    //加载图标和价格
    private fun loadRichesUi11(rootView: View?) {
        // Same header logic as loadRichesUi6, including the null checks and the choice by mSex.
        userInfo ?: return
        rootView ?: return
        val dailyParent = rootView.findViewById<View>(R.id.myDailyLl)
        if (userInfo!!.isShowTaskMenu) {
            dailyParent?.visible()
        } else {
            dailyParent?.gone()
        }
        val dailySub = rootView.findViewById<TextView>(R.id.myDailySub)
        dailySub?.text = userInfo!!.e1

        val myCharmLl = rootView.findViewById<View>(R.id.myCharmLl)
        val myPayLl = rootView.findViewById<View>(R.id.myPayLl)
        if (CacheData.mSex == 0) {
            myPayLl?.gone()
            updateCharmInfo(rootView, myCharmLl)
        } else {
            myCharmLl?.gone()
            myPayLl?.visible()
            val myPaySub = rootView.findViewById<TextView>(R.id.myPaySub)
            myPaySub?.text = userInfo!!.h1.toString()
        }

        val vipLlMan = rootView.findViewById<TextView>(R.id.myVipTitle)
        val myVipSubMan = rootView.findViewById<TextView>(R.id.myVipSubMan)
        val myGoldBg = rootView.findViewById<LinearLayout>(R.id.myGoldBg)
        if (CacheData.mSex == 0) { //女
            vipLlMan?.text = AppUtils.getString(R.string.my_gold)
            myVipSubMan?.gone()
            myGoldBg?.visible()
            val goldNum = rootView.findViewById<TextView>(R.id.myGoldNum)
            goldNum?.text = userInfo!!.j1.toString()
            val goldUnit = rootView.findViewById<TextView>(R.id.myGoldUnit)
            goldUnit?.text = userInfo!!.k1.toString()
        } else { //男
            vipLlMan?.text = AppUtils.getString(R.string.my_vip)
            myVipSubMan?.visible()
            myGoldBg?.gone()
            myVipSubMan?.text = userInfo!!.g1.toString()
        }
    }

    //加载tab
    private fun loadTabUI11(rootView: View?) {
        // Mirrors loadTabUI1, but checks the activity before the root view and registers
        // LoadTabUI11Listener for the rebuild.
        val activity = ZyBaseAgent.getActivity() ?: return
        rootView ?: return
        if (tabMap == null) return
        val myTabContainer = rootView.findViewById<LinearLayout>(R.id.mineTabContainerList)
        // The same size comparison as loadTabUI1: matching sizes skip both the refresh and the
        // rebuild.
        if (tabMap!!.size == myTabContainer.childCount) return
        val lineLayout = myTabContainer.getChildAt(0)
        if (null != lineLayout) {
            val lineLayoutGroup = lineLayout as ViewGroup
            val size = lineLayoutGroup.childCount
            run {
                var i = 0
                while (i < size) {
                    val view = lineLayoutGroup.getChildAt(i)
                    if (null != view) {
                        val textView = view.findViewById<TextView>(R.id.mineTabName)
                        val name = AppUtils.getStringByTv(textView)
                        LogUtil.d("每日奖励更新")
                        updateSubView(name,view)
                    }
                    i++
                }
            }
            if (tabMap!!.size == size) return
        }

        myTabContainer.removeAllViews()
        myTabContainer.viewTreeObserver.addOnGlobalLayoutListener(LoadTabUI11Listener(
            myTabContainer,
            this
        )
        )
    }

    //加载新版标签 UI2
    fun initTabUI2(rootView: View?) {
        // UI2 reuses the UI6 render and header path; only the icons chosen in its init methods
        // differ.
        if (CacheData.mSex == 0) { //女
            initGirlTabUI2(userInfo)
        } else { //男
            initBoyTabUI2(userInfo)
        }
        loadTabUI1(rootView)
        loadRichesUi6(rootView)
    }

    /**
     * The same order as initGirlTabUI6, with the "_b" icons that onClickUI2 recognises.
     */
    private fun initGirlTabUI2(userInfo: UserInfo?) {
        userInfo ?: return
        tabMap = LinkedHashMap(10)
        tabMap!![AppUtils.getString(R.string.my_goddess)] =
            R.mipmap.my_icon_goddess_b //优质女神
        tabMap!![AppUtils.getString(R.string.my_pay)] =
            R.mipmap.my_icon_pay_woman_b
        initVipTag(userInfo) //VIP特权
        initInviteTag(userInfo) //邀请有礼
        initMyDress() //我的装扮
        initVideoPageTag(userInfo) //视频封面
        initSayHelloTag(userInfo) //高级招呼语
        initHelpTag() //帮助中心
    }

    private fun initBoyTabUI2(userInfo: UserInfo?) {
        userInfo ?: return
        tabMap = LinkedHashMap(6)
        tabMap!![AppUtils.getString(R.string.my_gold)] =
            R.mipmap.my_icon_gold_b
        initInviteTag(userInfo) //邀请有礼
        initMyDress() //我的装扮
        initHelpTag() //帮助中心
    }

    /**
     * Serves both UI2 and UI11 tabs, so several branches accept either the UI2 "_b" icon or the
     * UI11 mine_tab icon; the first branch that matches wins.
     */
    fun onClickUI2(v: View?) {
        if (v == null) return
        val tag = v.tag
        LogUtil.d(TAG, "点击：" + tag)
        if (tag !is Int) return
        if (tag == R.mipmap.mine_tab_icon_goddess) { //优质女神
            jumpToGoddessPage()
        } else if (tag == R.mipmap.mine_tab_icon_rewards) { //我的收益
            jumpToMyIncome()
        } else if (tag == R.mipmap.my_icon_video_cover_b || tag == R.mipmap.mine_tab_icon_video_cover) { //视频封面
            jumpToVideoPage()
        } else if (tag == R.mipmap.mine_tab_icon_dynamic) { //我的动态
            jumpToMyDynamicPage()
        } else if (tag == R.mipmap.my_icon_help_b || tag == R.mipmap.mine_tab_icon_customer) { //客服中心
            jumpToHelpPage()
        } else if (tag == R.mipmap.my_icon_setting_b || tag == R.mipmap.mine_tab_icon_setting) { //设置
            jumpToSettingPage()
        } else if (tag == R.mipmap.my_icon_hi_b || tag == R.mipmap.mine_tab_icon_hello_setting) { //定制招呼语
            jumpToHelloPage()
        } else if (tag == R.mipmap.my_icon_vip_b) { //VIP特权
            jumpToVipPage()
        } else if (tag == R.mipmap.my_icon_goddess_b) { //优质女神
            jumpToGoddessPage()
        } else if (tag == R.mipmap.my_icon_dress_b || tag == R.mipmap.mine_tab_icon_dress) { //我的装扮
            jumpToMyDressPage()
        } else if (tag == R.mipmap.my_icon_report_b || tag == R.mipmap.mine_tab_icon_report) { //我的举报
            jumpToReportPage()
        } else if (tag == R.mipmap.my_icon_gold_b) { //我的收益
            jumpToMyIncome()
        } else if (tag == R.mipmap.my_icon_invite_ui2 || tag == AppUtils.getImageId("mine_tab_icon_invite")) { //我的邀请
            jumpToInvite()
        } else if (tag == R.mipmap.my_icon_pay_woman_b) { //跳转充值页面-W
            jumpToRechargePage()
        } else if (tag == R.mipmap.my_icon_props_b || tag == R.mipmap.mine_tab_icon_props) {
            jumpToMyPropsPage(ActivityUtils.getTopActivity())
        } else if (tag == AppUtils.getImageId("mine_tab_icon_daily_girl")) { //每日奖励
            jumpToTaskPage()
        }
    }

    //设置高斯模糊背景
    fun setGaoSiBg(rootView: View?, info: UserInfo) {
        // UI10 only. The avatar lookup goes through getIconUrl, which also updates the avatar
        // caches and may call IMLoginManager.updateSelfInfo().
        rootView ?: return
        val topActivity = ActivityUtils.getTopActivity() ?: return
        if (InitConfig.UI_TYPE != AppUiType.UI10) return
        val avatarGaoSiBg = rootView.findViewById<GaoSiImageView>(R.id.avatarGaoSiBg)
        // The fallback background resource is picked by mSex before the loader is scheduled.
        @DrawableRes val bgImgId =
            if (CacheData.mSex == 0) R.mipmap.iv_bg_round_girl else R.mipmap.iv_bg_rect_boy
        val iconUrl = getIconUrl(info)
        try {
            // Loading runs through doOnIOThread with a GaoSiBgLoader built from the URL, view,
            // manager, activity and fallback; this catch covers only exceptions thrown while
            // scheduling it.
            doOnIOThread(GaoSiBgLoader(iconUrl, avatarGaoSiBg, this, topActivity, bgImgId))
        }catch (e:Exception){
            LogUtil.print("${TAG}高斯头像背景加载失败= " + e.message)
            e.printStackTrace()
        }
    }

    //加载常驻入口 UI10
    fun loadRechargeItemUI10(rootView: View?) {
        // Fills the UI10 fixed entrances; it needs a root view and userInfo. Titles are set to
        // bold italic before any visibility decision.
        rootView ?: return
        userInfo ?: return
        LogUtil.d(TAG, "加载UI10常驻入口")
        val myDailyLl = rootView.findViewById<LinearLayout>(R.id.myDailyLl)
        val myDailyTitle = rootView.findViewById<TextView>(R.id.myDailyContent)
        myDailyTitle?.setTypeface(null, Typeface.BOLD_ITALIC)
        val myInviteLl = rootView.findViewById<LinearLayout>(R.id.myInviteLl)
        val myInviteTitle = rootView.findViewById<TextView>(R.id.myInviteTitle)
        myInviteTitle?.setTypeface(null, Typeface.BOLD_ITALIC)
        val myCharmLl = rootView.findViewById<FrameLayout>(R.id.myCharmLl)
        val myCharmTitle = rootView.findViewById<TextView>(R.id.myCharmTitle)
        myCharmTitle?.setTypeface(null, Typeface.BOLD_ITALIC)
        if (CacheData.mSex == 0) { //女性
            myDailyLl.gone()
            val myInviteBg = rootView.findViewById<LinearLayout>(R.id.myInviteBg)
            // For mSex 0 the invite background shows when inviteTag is 1 or when the charm info's
            // a flag is true; it is hidden otherwise.
            if (userInfo!!.inviteTag == 1) { //邀请有礼
                myInviteBg.visible()
            } else if(userInfo!!.s1?.a == true) {
                myInviteBg.visible()
            }else {
                myInviteBg.gone()
            }
            updateCharmInfo(rootView, myCharmLl)
        } else {
            myCharmLl.gone()
            if (userInfo!!.isShowTaskMenu) { //每日奖励
                myDailyLl.visible()
            } else {
                // invisible keeps the daily block's space in the layout, whereas the mSex 0 branch
                // removes the block with gone.
                myDailyLl.invisible()
            }
            val dailySub = rootView.findViewById<TextView>(R.id.myDailySub)
            dailySub?.text = userInfo!!.e1
        }
        // The invite row itself follows only inviteTag, whatever the invite background decided
        // above.
        if (userInfo!!.inviteTag == 1) { //邀请有礼
            myInviteLl?.visible()
        } else {
            myInviteLl?.gone()
        }
        val myInviteSub = rootView.findViewById<TextView>(R.id.myInviteSub)
        myInviteSub?.text = userInfo!!.f1

        val myPayTitle = rootView.findViewById<TextView>(R.id.myPayTitle)
        myPayTitle?.setTypeface(null, Typeface.BOLD_ITALIC)
        val myPaySub = rootView.findViewById<TextView>(R.id.myPaySub)
        myPaySub?.text = userInfo!!.h1.toString()

        val goldTitle = rootView.findViewById<TextView>(R.id.myGoldTitle)
        goldTitle?.setTypeface(null, Typeface.BOLD_ITALIC)

        val vipLlMan = rootView.findViewById<TextView>(R.id.myVipTitle)
        vipLlMan?.setTypeface(null, Typeface.BOLD_ITALIC)
        val myVipCl = rootView.findViewById<LinearLayout>(R.id.myVipLlMan)
        val myGoldLl = rootView.findViewById<RelativeLayout>(R.id.myGoldLl)
        val myGoldBg = rootView.findViewById<LinearLayout>(R.id.myGoldBg)
        // This block tests mSex == 1 while the block above tests mSex == 0, so any other value
        // takes the non-0 path above and the gold path here.
        if (CacheData.mSex == 1) { //男
            myGoldLl.gone()
            if (userInfo!!.vipInOff == 1) { //VIP 开关
                myVipCl.visible()
            } else {
                myVipCl.gone()
            }
            val myVipSubMan = rootView.findViewById<TextView>(R.id.myVipSubMan)
            myVipSubMan?.text = userInfo!!.g1.toString()
        } else {//女
            myGoldLl?.visible()
            myVipCl?.gone()
            // The gold number and unit are filled only when j1 is non-empty; otherwise the gold
            // background becomes invisible and keeps its space.
            if (!TextUtils.isEmpty(userInfo!!.j1)) {
                myGoldBg.visible()
                val goldNum = rootView.findViewById<TextView>(R.id.myGoldNum)
                goldNum?.text = userInfo!!.j1.toString()
                val goldUnit = rootView.findViewById<TextView>(R.id.myGoldUnit)
                goldUnit?.text = userInfo!!.k1.toString()
            } else {
                myGoldBg.invisible()
            }
        }
    }

    //加载签名 UI10
    fun loadSign(topActivity: Activity?) {
        // UI10 only. It looks up the signature view in the given activity, which may be null and
        // then nothing happens.
        if (InitConfig.UI_TYPE != AppUiType.UI10) return
        val info = userInfo ?: return
        LogUtil.d(TAG, "加载用户签名内容" + info.e)
        val mySignTxt :TextView? = topActivity?.findViewById(R.id.mySignTxt) //个性签名
        mySignTxt?.setOnClickListener {
            LogUtil.print("点击签名_UI10")
            val data: MutableMap<String, Any> = HashMap()
            // The current signature, or "" when empty, is passed to the edit page under the key
            // "editSign".
            data["editSign"] = if (!TextUtils.isEmpty(info.e)) info.e else ""
            AppUtils.startActivity(topActivity, SignTrueLoveActivity::class.java, data, false)
        }
        mySignTxt?.text = if (!TextUtils.isEmpty(info.e)) info.e else AppUtils.getString(
            R.string.my_love_sign)
    }

    fun editDailyTitle(activity: Activity?) {
        // Skipped for UI1 and for a missing or finishing activity; otherwise the title text is
        // chosen by mSex.
        if (InitConfig.UI_TYPE == AppUiType.UI1) return
        if(AppUtils.isPageFinish(activity)) return
        LogUtil.print("每日奖励标题")
        val content = activity?.findViewById<TextView>(R.id.myDailyContent)
        content?.text = AppUtils.getString(when(CacheData.mSex == 0){
            true -> R.string.my_daily_ui10
            false -> R.string.my_daily_man_ui10
        })
    }

    /**
     * 生命周期
     */
    private var isOnResume = false
    fun pause() {
        // isOnResume is written by pause and resume only; the banner is stopped here only when
        // mineBanner is not null.
        isOnResume = false
        mineBanner?.let { banner -> banner.stop() }
        LogUtil.d(TAG, "生命周期 mine banner onPause")
    }

    fun resume() {
        isOnResume = true
        LogUtil.d(TAG, "生命周期 mine banner resume:${Constants.clickBottomIndex}")
        // The banner restarts only while the mine tab is the selected bottom tab; resuming under
        // another tab leaves it stopped.
        if (Constants.clickBottomIndex != HomePageIndex.MINE) {
            return
        }
        if(mineBanner==null){
            LogUtil.d(TAG, "生命周期 mine banner resume null")
        }
        mineBanner?.let { banner -> banner.start() }
    }

    //跳转我的道具页面
    fun jumpToMyPropsPage(activity: Activity?) {
        activity ?: return
        val propsUrl = HtmlHelper.getVideoCardUrl()
        // A null props URL from HtmlHelper means the tap does nothing; an empty one is still
        // opened.
        if (propsUrl!=null )
            AppUtil.jumpToMyWebPage(
                activity,
                propsUrl, "我的道具", false
            )
    }

    /**
     * UI10 only. Showing takes effect only while the mine tab is not selected, and hiding only
     * while it is.
     */
    fun updateStatuesBar(isShow: Boolean) {
        when (InitConfig.UI_TYPE) {
            AppUiType.UI10 -> { //UI10
            }
            else -> return
        }
        if (statuesView == null) {
            val activity = HomePageData.getPage()
            if (AppUtils.isPageFinish(activity)) {
                return
            }
            statuesView = activity!!.findViewById(R.id.statusBarViewEmpty)
        }
        if (isShow) {
            if (Constants.clickBottomIndex != HomePageIndex.MINE) {
                statuesView?.visible()
            }
        } else {
            if (Constants.clickBottomIndex == HomePageIndex.MINE) {
                statuesView?.gone()
            }
        }
    }

    /**
     * A null userInfo or a null s1 leaves every view untouched; otherwise visibility, label, title
     * and subtitle are all updated from s1.
     */
    fun updateCharmInfo(rootView: View?, myCharmLl: View) {
        rootView ?: return
        val charmInfo = userInfo?.s1
        val myCharmLabel = rootView.findViewById<ImageView>(R.id.myCharmLabel)
        val myCharmTitle = rootView.findViewById<TextView>(R.id.myCharmTitle)
        charmInfo?.let { charmInfo->
            LogUtil.d(TAG, "更新女神补贴中心数据= " + charmInfo)
            if (charmInfo.a) { //是否显示
                myCharmLl.visible()
            } else {
                // UI5 keeps the charm block's space when hidden; every other UI type removes it.
                if (InitConfig.UI_TYPE == AppUiType.UI5) {
                    myCharmLl.invisible()
                } else {
                    myCharmLl.gone()
                }
            }
            if (charmInfo.b) { //是否有标签
                myCharmLabel.visible()
            } else {
                myCharmLabel.gone()
            }

            // An empty c keeps the title already in the layout.
            if (!isEmpty(charmInfo.c)) {
                myCharmTitle?.text = charmInfo.c
            }
            updateCharmSub(rootView, charmInfo) //底部副标题
        }
    }

    /**
     * UI3 keeps the layout's subtitle. A non-empty e selects the HTML template for the UI type and
     * fills it with e and f; an empty e shows d as plain text.
     */
    private fun updateCharmSub(rootView: View?, charmInfo: CharmInfo) {
        if (InitConfig.UI_TYPE == AppUiType.UI3) return
        rootView ?: return
        val mySub = rootView.findViewById<TextView>(R.id.myCharmSub)
        if (!isEmpty(charmInfo.e)) {
            var text  :String

            when(InitConfig.UI_TYPE){
                AppUiType.UI6,AppUiType.UI2 -> {

                    text = String.format(AppUtils.getString(R.string.my_charm_goddess_sub_f), charmInfo.e,charmInfo.f)
                }
            AppUiType.UI1 ->{
                text = String.format(AppUtils.getString(R.string.my_charm_goddess_sub_a), charmInfo.e,charmInfo.f)
            }
                AppUiType.UI4 ->{
                    text = String.format(AppUtils.getString(R.string.my_charm_goddess_sub_d), charmInfo.e,charmInfo.f)
                }
                else -> {
                    text =  String.format(AppUtils.getString(R.string.my_charm_goddess_sub_e), charmInfo.e,charmInfo.f)
                }
            }
            // The template is formatted first and then parsed as HTML, so markup inside e or f
            // becomes part of the displayed text.
            mySub?.setText(Html.fromHtml(text))

        } else {
            mySub?.text = charmInfo.d
        }
    }

    /**
     * Registers a tap handler that appends "&type=1&u=" and the UI type to the level URL, so the
     * result is a valid query only when the base already contains '?'.
     */
    fun clickCaiFuLevel(myCaiLevel: View?) { //点击查看等级
        myCaiLevel?.setOnClickListener {
            val topActivity = ZyBaseAgent.getActivity()
            if (!AppUtils.isPageFinish(topActivity)) {
                AppUtil.jumpToMyWebPage(topActivity,
                    (HtmlHelper.getMeiLiCaiFuLevel() + "&type=1&u=" + AppUtil.getUiType()), "", false)
            }
        }
    }

    /**
     * The same as clickCaiFuLevel but with type=2.
     */
    fun clickMeiLiLevel(myMeiLevel: View?) { //点击查看等级
        myMeiLevel?.setOnClickListener {
            val topActivity = ZyBaseAgent.getActivity()
            if (!AppUtils.isPageFinish(topActivity)) {
                AppUtil.jumpToMyWebPage(topActivity,
                    (HtmlHelper.getMeiLiCaiFuLevel() + "&type=2&u=" + AppUtil.getUiType()), "", false)
            }
        }
    }

    fun gotoGoddessSubsidyCenter(activity: Activity?) {//跳转女神补贴中心
        // Gender is checked before verification, so for any gender other than 0 the tap does
        // nothing and no check dialog appears.
        if (AppUtils.getMyGender() != 0) { return }
        checkVerify {
            if(!it) return@checkVerify
            if (activity == null) return@checkVerify
                // A null subsidy URL after verification ends the tap without a message.
                val finalUrl = HtmlHelper.getGoddessSubsidyUrl()
                    finalUrl ?: return@checkVerify
                    LogUtil.d(TAG, "女神补贴中心url= $finalUrl")
                    AppUtil.jumpToMyWebPage(activity, finalUrl, "女神补贴中心", false)
        }
    }

    //手机、真人、实名认证合集
    fun checkVerify(callback:CallbackBoolean){ //回调执行
        // With the verify switch off, the action runs at once with true; with no live activity the
        // callback receives false.
        if(!SwitchHelper.INSTANCE.mineVerify()) return callback.onBack(true)
        if(AppUtils.isPageFinish(ZyBaseAgent.getActivity())) return callback.onBack(false)
        // The checks run in order: phone, then real person, then real name. A failed step shows
        // its dialog and never calls back, so after the page check the callback only ever receives
        // true.
        checkPhone {
            if (!it) return@checkPhone
            checkRealPerson {
                if (!it) return@checkRealPerson
                checkRealName {
                    if (!it) return@checkRealName
                    callback.onBack(true)
                }
            }
        }
    }

    private fun checkPhone(callback: CallbackBoolean){
        // When HomeInit already reports the phone verified, no request is made. Otherwise the home
        // presenter refreshes, and the callback is called only when the response's f flag is true;
        // with no presenter, nothing happens at all.
        if(HomeInit.isVerifyPhone()){return callback.onBack(true) }
        val presenter = HomePageData.getPresenter() //刷新
        presenter?.let { prenter->
            HomeInitHelper(prenter).update { res ->
                if(res !=null && res.f) return@update callback.onBack(true)
                val page = ZyBaseAgent.getActivity()
                if(!AppUtils.isPageFinish(page)){
                    // The prompt is shown only on a live page and carries this step's own code;
                    // the real-person and real-name checks use the same pattern with their own
                    // codes.
                    HomeNewRewardDialog().showThreeVerifyHome(page,null,3)
                }
            }
        }
    }

    private fun checkRealPerson(callback: CallbackBoolean){
        // The same flow as checkPhone, keyed on the response's e flag.
        if(HomeInit.isVerifyRealPerson()){return callback.onBack(true) }
        val presenter = HomePageData.getPresenter() //刷新
        presenter?.let { prenter->
            HomeInitHelper(prenter).update { res ->
                if(res !=null && res.e) return@update callback.onBack(true)
                val page = ZyBaseAgent.getActivity()
                if(!AppUtils.isPageFinish(page)){
                    HomeNewRewardDialog().showThreeVerifyHome(page,null,1)
                }
            }
        }
    }

    private fun checkRealName(callback: CallbackBoolean){
        // The same flow as checkPhone, keyed on the response's g flag.
        if(HomeInit.isVerifyRealName()){return callback.onBack(true) }
        val presenter = HomePageData.getPresenter() //刷新
        presenter?.let { prenter->
            HomeInitHelper(prenter).update { res ->
                if(res !=null && res.g) return@update callback.onBack(true)
                val page = ZyBaseAgent.getActivity()
                if(!AppUtils.isPageFinish(page)){
                    HomeNewRewardDialog().showThreeVerifyHome(page,null,2)
                }
            }
        }
    }


    //加载我的家族入口
    fun loadFamilyEntrance(rootView: View?, myFamilyCl: View?) {
        //新版UI11 女生移除原来的入口
        if (InitConfig.UI_TYPE == AppUiType.UI11 && AppUtils.getMyGender() == 0) {
            // For UI11 with gender 0 the daily block is removed first, even when no family info
            // follows.
            rootView?.findViewById<View>(R.id.myDailyLl)?.gone()
        }

        // A null t1 leaves the family entrance and its click handler as they were.
        val familyInfo: MyFamilyInfo? = userInfo?.t1
        familyInfo?.let { familyInfo->
            LogUtil.d(TAG, "加载家族入口数据= " + familyInfo)
            // A non-null a is written into the base library's CacheData before any visibility
            // decision.
            familyInfo.a?.let { com.callenia.baselibrary.utils.CacheData.mFamilyGroupId = it }
            // When c is false the entrance is hidden (invisible in UI5, gone elsewhere), but its
            // click handler below is still set.
            if (familyInfo.c) { //是否显示
                myFamilyCl?.visible()
                val myFamilyNameTv = rootView?.findViewById<TextView>(R.id.myFamilyNameTv)
                myFamilyNameTv?.text = if (!isEmpty(familyInfo.b)) familyInfo.b else AppUtils.getString(
                    R.string.my_family_null)
                //更新角标，判断是否加入过家族
                if(InitConfig.UI_TYPE == AppUiType.UI11 || InitConfig.UI_TYPE == AppUiType.UI5){
                    // The tag view is looked up by resource name, and the corner decision applies
                    // only to UI11 and UI5.
                    val myFamilyTag = rootView?.findViewById<ImageView>(AppUtils.getViewId("myFamilyTag"))
                    val myFamilyLabel = rootView?.findViewById<ImageView>(R.id.myFamilyLabel)
                    // A non-empty d shows it as a rounded image and hides the default tag;
                    // otherwise the default tag shows.
                    if(!isEmpty(familyInfo.d)){ //是否有角标图片
                        myFamilyLabel?.visible()
                        myFamilyTag?.gone()
                        GlideUtilNew.loadRoundIcon(myFamilyLabel, familyInfo.d, GlideEnum.ALL, 6)
                    }else{
                        myFamilyLabel?.gone()
                        myFamilyTag?.visible()
                    }
                }
            } else {
                if (InitConfig.UI_TYPE == AppUiType.UI5) {
                    myFamilyCl?.invisible()
                } else {
                    myFamilyCl?.gone()
                }
            }
            myFamilyCl?.setOnClickListener{
                // The handler reads a from the family info captured now: an empty a opens the
                // family plaza, while a non-empty one opens that family's chat and reports the
                // jump.
                if (isEmpty(familyInfo.a)) {
                    MFGT.gotoFamilyPlazaActivity(  //跳转至家族广场
                        ActivityUtils.getTopActivity(),
                        "我的页面家族入口"
                    )
                } else {
                    MFGT.gotoFamilyChatActivity(  //跳转家族聊天界面
                        ActivityUtils.getTopActivity(),
                        familyInfo.a!!,
                        "我的页面家族入口"
                    )
                    //跳转家族聊天神策上报
                    ShenCeTrackHelper.jumpToFamilyChat("我的页面家族入口")
                }
            }
        }

    }

}
