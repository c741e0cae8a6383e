/*
 * Renders the signed-in user's own profile page. It picks a layout by InitConfig.UI_TYPE and fills
 * the avatar, frame, name, ID, level labels, badges, relation counters and entrance rows from a
 * UserInfo. It also attaches click handlers that hand navigation to MineFragmentManager. Most
 * rendering branches first on UI_TYPE and then on CacheData.mSex, so one view id can be shown,
 * hidden or left alone depending on the pair. The cached MyUserInfoInit.info is rendered once in
 * initViews, after onClick has attached listeners. Each later EventDispatchingMineUserInfo re-runs
 * the same initUserInfo chain, and banner, html and unread-count events update their own parts
 * independently.
 */
package zyxd.fish.live.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.base.BaseSimpleFragment
import com.callenia.baselibrary.bean.CompleteRepo
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.event.EventBannerInfo
import com.callenia.baselibrary.event.EventDispatchingHtmlInfo
import com.callenia.baselibrary.event.EventDispatchingMineUserInfo
import com.callenia.baselibrary.event.MineClickEvent
import com.callenia.baselibrary.event.UpdateCustomerUnReadNumEvent
import com.callenia.baselibrary.eventbus.EventWeb
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.invisible
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.manager.ChatResourceLoader
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.BannerLocation
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.EntranceIconHelper
import com.callenia.baselibrary.utils.EntrancePresenter
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.HomePageIndex
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.view.MyDrawableIndicator
import com.callenia.baselibrary.widget.round.RoundLinearLayout
import com.youth.banner.Banner

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.adapter.HomeBannerAdapter
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.data.HomePageData
import zyxd.fish.live.manager.DailySignHelper
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.MineFragmentManager
import zyxd.fish.live.manager.ReportPageManager
import zyxd.fish.live.mvp.contract.CompleteInfoView
import zyxd.fish.live.mvp.presenter.CompleteInfoPre
import zyxd.fish.live.mvp.presenter.OnlineServiceInfoPre
import zyxd.fish.live.request.RequestPersonHome
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.MyUserInfoInit

class MineFragment : BaseSimpleFragment(), CompleteInfoView {

    /**
     * Prefix for this page's log lines; it is concatenated into the message in some calls and
     * passed as a separate tag argument in others.
     */
    private val TAG = "我的页面_"

    /**
     * Looked up again inside my_banner on every banner event that reaches that point; null before
     * the first such event.
     */
    private var mineBanner: Banner<*, HomeBannerAdapter>? = null
    /**
     * One manager per fragment holds most per-variant rendering and navigation. It is a non-null
     * val, so every call on it runs whether written with . or ?..
     */
    private val mineFragmentManager = MineFragmentManager()
    /**
     * Replaced by a new HomeBannerAdapter on each handled banner event; null until then.
     */
    private var bannerAdapter: HomeBannerAdapter? = null
    /**
     * Created on the first banner event that finds home_banner and then reused, so later events
     * keep the same indicator instance.
     */
    private var indicator: MyDrawableIndicator? = null

    /**
     * Lazy, so the presenter is only created on first use (profilePercentage, setCompleteInfo or
     * onDestroy); it receives this fragment as its view.
     */
    private val completeInfoPre: CompleteInfoPre by lazy { CompleteInfoPre(this) }

    // 使用委托方式懒加载 presenter
    val onlineServiceInfoPre: OnlineServiceInfoPre by lazy(::OnlineServiceInfoPre)

    /**
     * Lazy via constructor reference; its only use here is as the argument to bannerHelper.
     */
    private val bannerPresenter by lazy(::EntrancePresenter)
    /**
     * onResume asks this helper to push entrance data for BannerLocation.MINE; receiveBannerInfo
     * accepts only events tagged with that same location.
     */
    private val bannerHelper by lazy { EntranceIconHelper(bannerPresenter) }
    /**
     * Used by loadItemThree for the unread-report dot and released in onDestroy.
     */
    private val reportHelper by lazy(::ReportPageManager)
    /**
     * Cleared and refilled on each banner event. Its size decides auto-looping and the notify
     * range, while the adapter itself is constructed from the event's list.
     */
    private var bannerDataList = ArrayList<Any>()

    
    /**
    * 根据 UI 类型选择布局
    */
    override fun attachLayoutRes(): Int {
        // Types without a branch of their own, for example UI5 and UI11, fall to
        // mine_fragment_layout_new; every other branch below must find its view ids in whichever
        // layout this returns.
        return when (InitConfig.UI_TYPE) {
            AppUiType.UI1->R.layout.mine_fragment_layout_ui1
            AppUiType.UI2->R.layout.mine_fragment_layout_b
            AppUiType.UI3->R.layout.mine_fragment_layout_ui3
            AppUiType.UI4->R.layout.mine_fragment_layout_ui4
            AppUiType.UI6->R.layout.mine_fragment_layout_ui6
            AppUiType.UI9 ->R.layout.mine_fragment_layout_ui9
            AppUiType.UI10 ->R.layout.mine_fragment_layout_ui10
            else->R.layout.mine_fragment_layout_new
        }
    }


    /**
     * Order matters: listeners are attached first, then the cached user info is rendered, then
     * daily sign is loaded with 0; onResume and the UI4 callback load it again with 1.
     */
    override fun initViews(view: View) {
        onClick()
        val userInfo = MyUserInfoInit.info
        /** 初始化用户信息 */
        initUserInfo(userInfo)
        
        /** 获取每日签到 */
        mineFragmentManager.loadDailySign(view, 0)
        // Only UI4 registers a daily-sign result callback; if HomePageData has no DailySignHelper,
        // the method returns with no callback set.
        if (InitConfig.UI_TYPE == AppUiType.UI4) {
            val dailySign: DailySignHelper = HomePageData.getDailySign() ?: return
            dailySign.dailySignManager.setDailyCallback {
                /** 签到结果回调，成功时刷新签到信息 */
                LogUtil.d(TAG + "UI4签到成功回调= " + it)
                // Any result other than 1 is only logged; a result of 1 reloads the daily sign
                // with the same argument onResume uses.
                if (it == 1) {
                    mineFragmentManager.loadDailySign(view, 1)
                }
            }
        }
    }

    /**
     * Runs on every return to this page and refreshes the online-service info, the UI5 item row,
     * the user info request, daily sign and MINE banner entrances. None of these steps waits for
     * the previous one.
     */
    override fun onResume() {
        super.onResume()
        LogUtil.logLogic(TAG + "生命周期 onResume")
        onlineServiceInfoPre.getOnlineServiceInfo() // 获取在线客服信息
        mineFragmentManager.initItemUI5(view)
        requestUserInfo()
        mineFragmentManager.loadDailySign(view, 1)
        // The square and like managers are put into their paused state each time this page comes
        // to the front.
        DynamicSquareManager.onPause()
        DynamicLikeManager.onPause()
        mineFragmentManager?.resume()
        // Paired with updateStatuesBar(true) in onPause, so the status-bar style flips each time
        // the page gains or loses the foreground.
        mineFragmentManager.updateStatuesBar(false)
        LogUtil.d("mine", "mine onResume")
        bannerHelper.pushEntranceEvent(BannerLocation.MINE)
    }

    /**
     * Mirrors onResume: pauses the manager and passes true to updateStatuesBar, the opposite of
     * onResume's false.
     */
    override fun onPause() {
        super.onPause()
        LogUtil.logLogic(TAG + "生命周期 onPause")
        mineFragmentManager?.pause()
        mineFragmentManager.updateStatuesBar(true)
    }

    /**
     * 获取个人资料
     */
    private fun requestUserInfo() {
        // Nothing here renders a result. In this file the user-info views change only through
        // initUserInfo, which runs from initViews and from receiveMineUserInfo.
        AppUtil.updateMineUserInfo()
    }

    /**
     * A null userInfo returns before touching any view, so whatever was rendered earlier stays on
     * screen.
     */
    private fun initUserInfo(userInfo: UserInfo?) {
        if (userInfo == null) {
            return
        }
        // The steps run in order inside one try. An exception in any of them skips the rest; for
        // example, a null l1 throws at the reward-url assignment, so the signature load and the
        // profilePercentage request are skipped.
        try {
            // 高斯模糊背景
            mineFragmentManager?.setGaoSiBg(view, userInfo)
            /** 加载个人最上面的基本信息 */
            initUserTopInfo(userInfo)
            /** 加载个人最下面的基本信息 */
            initUserBottomInfo(userInfo)
            /** 魅力、财富等级相关跳转处理 */
            mineFragmentManager?.initRichCharClickSwitch(userInfo)
            /** 缓存奖励跳转地址 */
            CacheData.rewardUrl = userInfo.l1!!
            //加载签名信息
            mineFragmentManager?.loadSign(activity)
            //完成度
            completeInfoPre.profilePercentage()
        } catch (e: Exception) {
            // Only the exception message is logged and nothing is rethrown, so the page keeps
            // whatever the earlier steps already rendered.
            LogUtil.logLogic("${TAG}加载信息异常= ${e.message}")
        }
    }

    /**
     * 加载用户最上面的基本信息
     */
    private fun initUserTopInfo(userInfo: UserInfo?) {
        // Renders the avatar first, then the name, ID, level labels and badges.
        if (userInfo == null) {
            return
        }
        LogUtil.d(TAG + "初始化用户顶部基本信息--info不为空")
        /** 加载用户头像,设置头像框 */
        updateUserIcon(userInfo)
        /** 设置用户名称信息  */
        val userName = mineFragmentManager.getUserName(userInfo)
        // The style-free overload is used when the user is neither isSuperUser nor r == 1.
        // Otherwise style 7 applies when both hold and style 9 when exactly one does; for example
        // isSuperUser true with r = 0 gives 9. The last argument is true only on UI10.
        if (!userInfo.isSuperUser && userInfo.r != 1) {
            AppUtil.setNickName(
                userName,
                view?.findViewById(R.id.myUserName),
                userInfo.isVip, userInfo.isSvip, InitConfig.UI_TYPE == AppUiType.UI10
            )
        } else {
            val nameStyle = if (userInfo.isSuperUser && userInfo.r == 1) 7 else 9
            AppUtil.setNickName(
                userName,
                view?.findViewById(R.id.myUserName),
                userInfo.isVip, userInfo.isSvip, nameStyle, InitConfig.UI_TYPE == AppUiType.UI10
            )
        }

        // The ID text comes from CacheData.mUserId rather than from userInfo, so it reflects the
        // cache even when a different UserInfo is being rendered.
        val userIdTip = view?.findViewById<TextView>(R.id.myUserId)
        userIdTip?.text = "ID:" + CacheData.mUserId
        /** 显示财富和魅力等级 */
        updateLevImg(userInfo)
        /** 显示各类标识 */
        updateVerifyImg(userInfo)
    }

    /**
     * 加载用户最下面的基本信息
     */
    private fun initUserBottomInfo(userInfo: UserInfo?) {
        // A null userInfo is logged and returns before the counters, bottom rows, VIP entrance or
        // reward banner are touched.
        if (userInfo == null) {
            LogUtil.d(TAG + "好友人数--info为空")
            return
        }
        view?.findViewById<TextView>(R.id.myFriendNum)?.text = userInfo.t.toString()
        view?.findViewById<TextView>(R.id.myLikeNum)?.text = userInfo.h.toString()
        view?.findViewById<TextView>(R.id.myLikeMeNum)?.text = userInfo.g.toString()
        // Shows guardNum and q1 joined with + as one value in myGuardNum.
        view?.findViewById<TextView>(R.id.myGuardNum)?.text = (userInfo.guardNum + userInfo.q1).toString()
        mineFragmentManager?.editDailyTitle(activity)
        // 加载底部UI
        loadUIBottomView(userInfo)
        // U4加载VIP特权入口
        mineFragmentManager?.loadUI4VipEntrance(view)
        // 加载赞赏banner
        mineFragmentManager?.loadRewardBanner(view, userInfo)
    }

    /**
     * 加载底部UI
     */
    private fun loadUIBottomView(userInfo: UserInfo) {
        // UI1, UI2, UI6 and UI11 delegate their bottom rows to the manager's tab methods and load
        // the family entrance directly. Every other type runs the generic recharge, item one, item
        // two and item three builders, and loadRechargeUI loads the family entrance for those.
        when (InitConfig.UI_TYPE) {
            AppUiType.UI1 -> {
                mineFragmentManager?.initTabUI1(view)
                view!!.findViewById<LinearLayout>(R.id.myGoldLlMan).visible()
                view!!.findViewById<LinearLayout>(R.id.myPayLl).visible()
                view!!.findViewById<TextView>(R.id.myGoldNumUI1).setText(userInfo.s.toString())
                // Income appears only when CacheData.mSex is 0 and income is positive; income 0,
                // or any other sex value, leaves the text empty.
                view!!.findViewById<TextView>(R.id.mineDiamond)
                    .setText(if (CacheData.mSex == 0 && userInfo.income > 0) userInfo.income.toString() else "")
                view!!.findViewById<TextView>(R.id.mineMoneyTip)
                    .setText(if (CacheData.mSex == 0) "钻石" else "钻石奖励")

                // onClick sends UI1 to clickUI6, which wires myCharmLl only for UI2 and UI6. For
                // UI1 the charm click therefore comes from here, and only when mSex is 0.
                if (CacheData.mSex == 0) {
                    view!!.findViewById<FrameLayout>(R.id.myCharmLl).setOnClickListener {
                        mineFragmentManager.gotoGoddessSubsidyCenter(activity)
                    }
                    mineFragmentManager?.updateCharmInfo(view, view!!.findViewById<FrameLayout>(R.id.myCharmLl))
                }

                // 加载公会入口
                mineFragmentManager?.loadFamilyEntrance(view, view?.findViewById(R.id.myFamilyLl))
            }
            AppUiType.UI2 -> {
                mineFragmentManager?.initTabUI2(view)
                // 加载公会入口
                mineFragmentManager?.loadFamilyEntrance(view, view?.findViewById(R.id.myFamilyLl))
            }
            AppUiType.UI6 -> {
                mineFragmentManager?.initTabUI6(view)
                // 加载公会入口
                mineFragmentManager?.loadFamilyEntrance(view, view?.findViewById(R.id.myFamilyLl))
            }

            AppUiType.UI11 ->{
                mineFragmentManager?.initTabUI11(view)
                // 加载公会入口
                mineFragmentManager?.loadFamilyEntrance(view, view?.findViewById(R.id.myFamilyLl))
            }
            else -> {
                loadRechargeUI(userInfo)
                loadItemOne(userInfo)
                loadItemTwo(userInfo)
                loadItemThree()
            }
        }
    }

    /**
     * 更新用户头像和装扮信息
     */
    private fun updateUserIcon(userInfo: UserInfo?) {
        // Takes the avatar URL from the manager and the frame name from r1. Whether r1 is empty
        // decides the avatar layout in loadHead and which review mark updateReviewImg shows.
        if (userInfo == null) {
            return
        }
        LogUtil.d(TAG, "加载头像--info不为空")
        val avatar = mineFragmentManager?.getIconUrl(userInfo) //用户头像地址
        val avatarFrame = userInfo.r1 //头像挂件地址
        LogUtil.d(TAG, "加载头像资源：" + avatar + "加载头像头框资源：" + avatarFrame)
        loadHead(avatar, avatarFrame)
        //加载审核标识
        updateReviewImg(userInfo, avatarFrame)
    }

    /**
     * 加载用户头像和头框
     */
    private fun loadHead(userIconUrl: String?, coverName: String?) {
        // UI2 and UI6 run identical code. UI9 does the same without touching padding or myHeadBg.
        // Every other type switches the avatar between myUserIcon and myUserVipIcon depending on
        // whether a frame is present.
        when (InitConfig.UI_TYPE) {
            AppUiType.UI2->{
                val _sex = CacheData.mSex
                GlideUtilNew.loadCircleIcon(
                    view!!.findViewById(R.id.myUserIcon), userIconUrl
                )
                // Without a frame, the frame image is hidden and myEditImg loses its padding; with
                // one, myHeadBg is hidden and the frame image is loaded from the frame name and
                // CacheData.mSex.
                if (TextUtils.isEmpty(coverName)) {
                    view?.findViewById<ImageView>(R.id.myUserVipIconImg)?.gone()
                    view?.findViewById<ImageView>(R.id.myEditImg)?.setPadding(0, 0, 0, 0)
                } else {
                    view?.findViewById<LinearLayout>(R.id.myHeadBg)?.gone()
                    view?.findViewById<ImageView>(R.id.myUserVipIconImg)?.visible()
                    GlideUtilNew.loadNoBg(
                        view!!.findViewById(R.id.myUserVipIconImg),
                        ChatResourceLoader.getIconCoverCircle(coverName, _sex)
                    )
                }
            }
            AppUiType.UI6->{
                val _sex = CacheData.mSex
                GlideUtilNew.loadCircleIcon(
                    view!!.findViewById(R.id.myUserIcon), userIconUrl
                )
                if (TextUtils.isEmpty(coverName)) {
                    view?.findViewById<ImageView>(R.id.myUserVipIconImg)?.gone()
                    view?.findViewById<ImageView>(R.id.myEditImg)?.setPadding(0, 0, 0, 0)
                } else {
                    view?.findViewById<LinearLayout>(R.id.myHeadBg)?.gone()
                    view?.findViewById<ImageView>(R.id.myUserVipIconImg)?.visible()
                    GlideUtilNew.loadNoBg(
                        view!!.findViewById(R.id.myUserVipIconImg),
                        ChatResourceLoader.getIconCoverCircle(coverName, _sex)
                    )
                }
            }
            AppUiType.UI9->{
                val _sex = CacheData.mSex
                GlideUtilNew.loadCircleIcon(
                    view!!.findViewById(R.id.myUserIcon), userIconUrl
                )
                if (TextUtils.isEmpty(coverName)) {
                    view!!.findViewById<ImageView>(R.id.myUserVipIconImg).gone()
                } else {
                    view!!.findViewById<ImageView>(R.id.myUserVipIconImg).visible()
                    GlideUtilNew.loadNoBg(
                        view!!.findViewById(R.id.myUserVipIconImg),
                        ChatResourceLoader.getIconCoverCircle(coverName, _sex)
                    )
                }
            }
            else->{
                val _sex = CacheData.mSex
                // The empty-frame case pads myInfoLl by 60 pixels top and bottom on non-UI10
                // types, or pads mySignTxt by 50 pixels at the top on UI10, then loads the avatar
                // into myUserIcon.
                if (TextUtils.isEmpty(coverName)) {
                    //默认不展示装扮 展示默认头像
                    if (InitConfig.UI_TYPE != AppUiType.UI10) {
                        view?.findViewById<FrameLayout>(R.id.myInfoLl)?.setPadding(0, 60, 0, 60)
                    } else {
                        view?.findViewById<TextView>(R.id.mySignTxt)?.setPadding(0, 50, 0, 0)
                    }
                    view?.findViewById<ImageView>(R.id.myUserIcon)?.visible()
                    view?.findViewById<ImageView>(R.id.myUserVipIcon)?.gone()
                    GlideUtilNew.loadCircleIcon(
                        view!!.findViewById(R.id.myUserIcon), userIconUrl
                    )
                    view?.findViewById<ImageView>(R.id.myUserVipIconImg)?.gone()
                } else {
                    //展示装扮
                    view?.findViewById<ImageView>(R.id.myUserIcon)?.gone()
                    // With a frame, the avatar is loaded into myUserVipIcon instead of myUserIcon,
                    // and the frame into myUserVipIconImg; UI10 additionally hides myHeadBg.
                    view?.findViewById<ImageView>(R.id.myUserVipIcon)?.visible()
                    GlideUtilNew.loadCircleIcon(
                        view!!.findViewById(R.id.myUserVipIcon), userIconUrl
                    )
                    view?.findViewById<ImageView>(R.id.myUserVipIconImg)?.visible()
                    GlideUtilNew.loadNoBg(
                        view!!.findViewById(R.id.myUserVipIconImg),
                        ChatResourceLoader.getIconCoverCircle(coverName, _sex)
                    )
                    if (InitConfig.UI_TYPE == AppUiType.UI10) {
                        //隐藏背景
                        view!!.findViewById<LinearLayout>(R.id.myHeadBg).gone()
                    }
                }
            }
        }
    }

    /**
     * 加载审核标识
     */
    private fun updateReviewImg(userInfo: UserInfo?, coverName: String?) {
        // A non-empty x shows a review mark and an empty x hides both marks. UI9 uses only
        // myUserReviewImg and returns early. Other types choose the framed or plain mark by
        // whether coverName is empty, so the mark follows the avatar layout chosen in loadHead.
        if (userInfo == null) {
            return
        }
        LogUtil.d(TAG + "加载审核标识--updateReviewImg")
        if (AppUiType.UI9 == InitConfig.UI_TYPE) {
            if (!TextUtils.isEmpty(userInfo.x)) {
                view?.findViewById<View>(R.id.myUserReviewImg)?.visible()
            } else {
                view?.findViewById<View>(R.id.myUserReviewImg)?.gone()
            }
            return
        }
        if (!TextUtils.isEmpty(userInfo.x)) {
            if (!TextUtils.isEmpty(coverName)) {
                LogUtil.d(TAG + "头框审核标")
                view?.findViewById<View>(R.id.myUserVipReviewImg)?.visible()
                view?.findViewById<View>(R.id.myUserReviewImg)?.gone()
            } else {
                LogUtil.d(TAG + "普通审核标")
                view?.findViewById<View>(R.id.myUserVipReviewImg)?.gone()
                view?.findViewById<View>(R.id.myUserReviewImg)?.visible()
            }
        } else {
            view?.findViewById<View>(R.id.myUserVipReviewImg)?.gone()
            view?.findViewById<View>(R.id.myUserReviewImg)?.gone()
        }
    }

    /**
     * 显示财富和魅力等级
     */
    private fun updateLevImg(userInfo: UserInfo?) {
        // Any hideCharm or hideWealth value other than 0 hides the matching level frame, not just
        // 1.
        if (userInfo == null) {
            return
        }
        LogUtil.d(TAG + "更新财富--updateLevImg")
        if (userInfo.hideCharm == 0) {//hideCharm 是否隐藏魅力等级 0否  1是
            view!!.findViewById<FrameLayout>(R.id.myCharmLvF).visible()
        } else {
            view!!.findViewById<FrameLayout>(R.id.myCharmLvF).gone()
        }
        if (userInfo.hideWealth == 0) {//hideWealth  是否隐藏财富等级 0否  1是
            view!!.findViewById<FrameLayout>(R.id.myRichesLvF).visible()
        } else {
            view!!.findViewById<FrameLayout>(R.id.myRichesLvF).gone()
        }
        // UI2, UI5, UI6 and UI10 prefix each level with its label text, UI9 leaves both texts as
        // they are, and all other types show the bare number; charmLev 12 gives the label followed
        // by 12, or just 12.
        if (InitConfig.UI_TYPE == AppUiType.UI2 || InitConfig.UI_TYPE == AppUiType.UI5 || InitConfig.UI_TYPE == AppUiType.UI6 || InitConfig.UI_TYPE == AppUiType.UI10) {
            view?.findViewById<TextView>(R.id.myCharmLv)?.text = "魅力级" + userInfo.charmLev
            view?.findViewById<TextView>(R.id.myRichesLv)?.text = "财富级" + userInfo.v
        } else if (InitConfig.UI_TYPE != AppUiType.UI9) {
            view?.findViewById<TextView>(R.id.myCharmLv)?.text = "" + userInfo.charmLev
            view?.findViewById<TextView>(R.id.myRichesLv)?.text = "" + userInfo.v
        }
    }

    /**
     * 显示各类标识
     */
    private fun updateVerifyImg(userInfo: UserInfo?) {
        // UI9 returns before any change. Other types toggle myGetBag by b1, and UI10 stops there.
        // The rest also show mySuperIcon for isSuperUser and myVerifyIcon for r == 1.
        if (userInfo == null) {
            return
        }
        LogUtil.d(TAG + "加载标识--info不为空")
        if (AppUiType.UI9 == InitConfig.UI_TYPE) {
            return
        }
        if (userInfo.b1) {
            view!!.findViewById<View>(R.id.myGetBag).visible()
        } else {
            view!!.findViewById<View>(R.id.myGetBag).gone()
        }
        if (InitConfig.UI_TYPE == AppUiType.UI10) {//屏蔽超级用户和审核标
            return
        }
        if (userInfo.isSuperUser) {
            view!!.findViewById<ImageView>(R.id.mySuperIcon).visible()
        } else {
            view!!.findViewById<ImageView>(R.id.mySuperIcon).gone()
        }
        if (userInfo.r == 1) {
            view!!.findViewById<ImageView>(R.id.myVerifyIcon).visible()
        } else {
            view!!.findViewById<ImageView>(R.id.myVerifyIcon).gone()
        }
    }

    /**
     * 加载充值相关UI
     */
    private fun loadRechargeUI(userInfo: UserInfo) {
        //加载公会入口
        mineFragmentManager?.loadFamilyEntrance(view, view?.findViewById(R.id.myFamilyLl))
        //具体的UI样式处理
        when (InitConfig.UI_TYPE) {
            // Reached only from the generic branch of loadUIBottomView, so UI1, UI2, UI6 and UI11
            // never get here. UI3 shows myInviteLl only when inviteTag is 1, toggles the task row
            // by isShowTaskMenu and its unread dot by isHaveTaskReward.
            AppUiType.UI3 -> {
                if (userInfo.inviteTag == 1) {
                    view!!.findViewById<LinearLayout>(R.id.myInviteLl).visible()
                } else {
                    view!!.findViewById<LinearLayout>(R.id.myInviteLl).gone()
                }
                view?.findViewById<TextView>(R.id.myInviteSub)?.text = userInfo.a1
                if (userInfo.isShowTaskMenu) {
                    view!!.findViewById<LinearLayout>(R.id.myDailyLl).visible()
                } else {
                    view!!.findViewById<LinearLayout>(R.id.myDailyLl).gone()
                }
                LogUtil.d(TAG, "是否显示小红点" + userInfo.isHaveTaskReward)
                if (userInfo.isHaveTaskReward) {
                    view!!.findViewById<View>(R.id.myDailyUnread).visible()
                } else {
                    view!!.findViewById<View>(R.id.myDailyUnread).gone()
                }
                // mSex 0 hides the pay row and refreshes the charm block; any other value hides
                // the charm block and shows pay.
                if (CacheData.mSex == 0) {
                    view!!.findViewById<LinearLayout>(R.id.myPayLl).gone()
                    mineFragmentManager?.updateCharmInfo(view, view!!.findViewById<FrameLayout>(R.id.myCharmLl))
                } else {
                    view!!.findViewById<FrameLayout>(R.id.myCharmLl).gone()
                    view!!.findViewById<LinearLayout>(R.id.myPayLl).visible()
                }
            }
            // Same invite, task and dot handling as UI3, but without the invite subtitle or any
            // pay or charm changes.
            AppUiType.UI4 -> {
                if (userInfo.inviteTag == 1) {
                    view!!.findViewById<LinearLayout>(R.id.myInviteLl).visible()
                } else {
                    view!!.findViewById<LinearLayout>(R.id.myInviteLl).gone()
                }
                if (userInfo.isShowTaskMenu) {
                    view!!.findViewById<LinearLayout>(R.id.myDailyLl).visible()
                } else {
                    view!!.findViewById<LinearLayout>(R.id.myDailyLl).gone()
                }
                LogUtil.d(TAG, "是否显示小红点" + userInfo.isHaveTaskReward)
                if (userInfo.isHaveTaskReward) {
                    view!!.findViewById<View>(R.id.myDailyUnread).visible()
                } else {
                    view!!.findViewById<View>(R.id.myDailyUnread).gone()
                }
            }
            // UI9 also sets the task subtitle from e1 and the gold amount text, and fills myPaySub
            // from h1 only when pay is shown.
            AppUiType.UI9 ->{
                if (userInfo.inviteTag == 1) {
                    view!!.findViewById<LinearLayout>(R.id.myInviteLl).visible()
                } else {
                    view!!.findViewById<LinearLayout>(R.id.myInviteLl).gone()
                }
                view?.findViewById<TextView>(R.id.myInviteSub)?.text = userInfo.a1
                if (userInfo.isShowTaskMenu) {
                    view!!.findViewById<LinearLayout>(R.id.myDailyLl).visible()
                } else {
                    view!!.findViewById<LinearLayout>(R.id.myDailyLl).gone()
                }
                view?.findViewById<TextView>(R.id.myDailySub)?.text = userInfo.e1

                // An empty j1 or the string "0" hides the gold text. Otherwise j1 and k1 are
                // joined with no separator, so j1 "30" is followed directly by k1's text.
                if (TextUtils.isEmpty(userInfo.j1) || TextUtils.equals("0", userInfo.j1)) {
                    view!!.findViewById<TextView>(R.id.myGoldNumMan).gone()
                } else {
                    view!!.findViewById<TextView>(R.id.myGoldNumMan).visible()
                    view?.findViewById<TextView>(R.id.myGoldNumMan)?.text = userInfo.j1 + userInfo.k1
                }
                if (CacheData.mSex == 0) {
                    view!!.findViewById<LinearLayout>(R.id.myPayLl).gone()
                    mineFragmentManager?.updateCharmInfo(view, view!!.findViewById<FrameLayout>(R.id.myCharmLl))
                } else {
                    view!!.findViewById<FrameLayout>(R.id.myCharmLl).gone()
                    view!!.findViewById<LinearLayout>(R.id.myPayLl).visible()
                    view?.findViewById<TextView>(R.id.myPaySub)?.text = userInfo.h1.toString()
                }
            }
            // UI10 builds its recharge rows entirely in the manager.
            AppUiType.UI10->{
                mineFragmentManager.loadRechargeItemUI10(view)
            }
            else -> {
                // All remaining generic types, UI5 among them, use the shared builder below.
                loadRechargeItem(userInfo)
            }
        }
    }

    /**
     * 加载充值相关入口
     */
    private fun loadRechargeItem(userInfo: UserInfo?) {
        // Two consecutive mSex checks: the first sets the invite, task and charm rows, and the
        // second sets the gold, pay and VIP rows. Both must agree on which rows exist for each
        // sex.
        if (userInfo == null) {
            return
        }
        LogUtil.d(TAG, "loadRechargeItem")
        // For mSex 0 the task row is always hidden and the invite background, charm block and
        // invite row are set from inviteTag and s1.
        if (CacheData.mSex == 0) {
            view!!.findViewById<LinearLayout>(R.id.myDailyLl).gone()
            // When inviteTag is not 1, a missing s1 or a null a counts as false and hides the
            // activity entrance.
            if (userInfo.inviteTag == 1 || userInfo.s1?.a == true) {//显示活动入口
                view!!.findViewById<LinearLayout>(R.id.myInviteBg).visible()
            } else {
                view!!.findViewById<LinearLayout>(R.id.myInviteBg).gone()
            }
            mineFragmentManager?.updateCharmInfo(view, view!!.findViewById<FrameLayout>(R.id.myCharmLl))
            // myInviteLl depends only on inviteTag; with inviteTag 0 and s1.a true, myInviteBg is
            // shown while myInviteLl goes through invisible() rather than gone().
            if (userInfo.inviteTag == 1) {//显示活动入口
                view!!.findViewById<LinearLayout>(R.id.myInviteLl).visible()
            } else {
                view!!.findViewById<LinearLayout>(R.id.myInviteLl).invisible()
            }
            view?.findViewById<TextView>(R.id.myInviteSub)?.text = userInfo.f1
        } else {
            view!!.findViewById<FrameLayout>(R.id.myCharmLl).gone()
            // For other sex values the charm block is hidden and the task row is shown or set
            // invisible by isShowTaskMenu.
            if (userInfo.isShowTaskMenu) {
                view!!.findViewById<LinearLayout>(R.id.myDailyLl).visible()
            } else {
                view!!.findViewById<LinearLayout>(R.id.myDailyLl).invisible()
            }
            view?.findViewById<TextView>(R.id.myDailySub)?.text = userInfo.e1
            // inviteTag 1 shows the male invite row and gives myPropsLl the bg_my_item background;
            // otherwise that row is hidden and myPropsLl gets bg_my_item3.
            if (userInfo.inviteTag == 1) {
                view!!.findViewById<LinearLayout>(R.id.myInviteLlMan).visible()
                view?.findViewById<TextView>(R.id.myInviteSub)?.text = userInfo.f1
                view?.findViewById<LinearLayout>(R.id.myPropsLl)?.setBackgroundResource(R.drawable.bg_my_item)
            } else {
                view!!.findViewById<LinearLayout>(R.id.myInviteLlMan).gone()
                view?.findViewById<LinearLayout>(R.id.myPropsLl)?.setBackgroundResource(R.drawable.bg_my_item3)
            }
        }
        // mSex 0 shows gold and pay and hides the male VIP and pay rows. The gold amount block is
        // hidden when j1 is empty or "0", the same rule UI9 uses.
        if (CacheData.mSex == 0) {
            view!!.findViewById<RelativeLayout>(R.id.myGoldLl).visible()
            view!!.findViewById<LinearLayout>(R.id.myPayLl).visible()
            view!!.findViewById<LinearLayout>(R.id.myVipLlMan).gone()
            view!!.findViewById<LinearLayout>(R.id.myPayLlMan).gone()
            view?.findViewById<TextView>(R.id.myGoldSub)?.text = userInfo.i1.toString()
            if (TextUtils.isEmpty(userInfo.j1) || TextUtils.equals("0", userInfo.j1)) {
                view!!.findViewById<LinearLayout>(R.id.myGoldBg).gone()
            } else {
                view!!.findViewById<LinearLayout>(R.id.myGoldBg).visible()
                view?.findViewById<TextView>(R.id.myGoldNum)?.text = userInfo.j1.toString()
                view?.findViewById<TextView>(R.id.myGoldUnit)?.text = userInfo.k1.toString()
            }
            view?.findViewById<TextView>(R.id.myPaySub)?.text = userInfo.h1.toString()
        } else {
            view!!.findViewById<RelativeLayout>(R.id.myGoldLl).gone()
            view!!.findViewById<LinearLayout>(R.id.myPayLl).gone()
            // vipInOff 1 shows the male VIP row; any other value sets it invisible rather than
            // gone.
            if (userInfo.vipInOff == 1) {
                view!!.findViewById<LinearLayout>(R.id.myVipLlMan).visible()
            } else {
                view!!.findViewById<LinearLayout>(R.id.myVipLlMan).invisible()
            }
            view!!.findViewById<LinearLayout>(R.id.myPayLlMan).visible()
            view?.findViewById<TextView>(R.id.myVipSubMan)?.text = userInfo.g1.toString()
            view?.findViewById<TextView>(R.id.myPaySubMan)?.text = userInfo.h1.toString()
        }
    }

    /**
     * 第一个模块
     */
    private fun loadItemOne(userInfo: UserInfo?) {
        // Shows the goddess row only for mSex 0 and the VIP row only for vipInOff 1, then applies
        // per-type backgrounds and rows.
        if (userInfo == null) {
            return
        }
        LogUtil.d(TAG, "loadItemOne")
        if (CacheData.mSex == 0) {
            view!!.findViewById<LinearLayout>(R.id.myGoddessLl).visible()
        } else {
            view!!.findViewById<LinearLayout>(R.id.myGoddessLl).gone()
        }
        if (userInfo.vipInOff == 1) {
            view!!.findViewById<LinearLayout>(R.id.myVipLl).visible()
        } else {
            view!!.findViewById<LinearLayout>(R.id.myVipLl).gone()
        }
        view?.findViewById<TextView>(R.id.myVipSub)?.text = userInfo.g1.toString()
        when (InitConfig.UI_TYPE) {
            // A null t1 counts the same as c being false and picks bg_my_item2. myVipLl always
            // gets bg_my_item when mSex is 0, regardless of t1.
            AppUiType.UI3 -> {
                view?.findViewById<LinearLayout>(R.id.myGoddessLl)
                    ?.setBackgroundResource(
                        if (userInfo.t1?.c == true) R.drawable.bg_my_item else R.drawable.bg_my_item2
                    )
                view?.findViewById<LinearLayout>(R.id.myVipLl)?.setBackgroundResource(
                    if (CacheData.mSex == 0) {
                        R.drawable.bg_my_item
                    } else if (userInfo.t1?.c == true) {
                        R.drawable.bg_my_item
                    } else {
                        R.drawable.bg_my_item2
                    }
                )
                view?.findViewById<LinearLayout>(R.id.myPropsLl)?.setBackgroundResource(if (CacheData.mSex == 0) R.drawable.bg_my_item else R.drawable.bg_my_item3)
                if (CacheData.mSex == 0) {
                    view?.findViewById<LinearLayout>(R.id.myPayWomanLl)?.visible()
                } else {
                    view?.findViewById<LinearLayout>(R.id.myPayWomanLl)?.gone()
                }
                view?.findViewById<TextView>(R.id.myPayWomanSub)?.text = userInfo.h1.toString()
                // onClick never wires myPayWomanLl, so its recharge click exists only for UI3 and
                // UI9, set here on every render.
                view!!.findViewById<LinearLayout>(R.id.myPayWomanLl).setOnClickListener {
                    mineFragmentManager.jumpToRechargePage()
                }
            }
            AppUiType.UI4 -> {
                view?.findViewById<LinearLayout>(R.id.myGoddessLl)
                    ?.setBackgroundResource(
                        if (userInfo.t1?.c == true) R.drawable.bg_my_item else R.drawable.bg_my_item2
                    )
                view?.findViewById<LinearLayout>(R.id.myVipLl)?.setBackgroundResource(
                    if (CacheData.mSex == 0) {
                        R.drawable.bg_my_item
                    } else if (userInfo.t1?.c == true) {
                        R.drawable.bg_my_item
                    } else {
                        R.drawable.bg_my_item2
                    }
                )
            }
            AppUiType.UI9 -> {
                view?.findViewById<LinearLayout>(R.id.myVipLl)
                    ?.setBackgroundResource(if (CacheData.mSex == 0) R.drawable.bg_my_item else R.drawable.bg_my_item3_12)
                if (CacheData.mSex == 0) {
                    view?.findViewById<LinearLayout>(R.id.myPayWomanLl)?.visible()
                } else {
                    view?.findViewById<LinearLayout>(R.id.myPayWomanLl)?.gone()
                }
                view?.findViewById<TextView>(R.id.myPayWomanSub)?.text = userInfo.h1.toString()
                view!!.findViewById<LinearLayout>(R.id.myPayWomanLl).setOnClickListener {
                    mineFragmentManager.jumpToRechargePage()
                }
            }
            else -> {
                // Reached by generic types other than UI3, UI4 and UI9. For other sex values this
                // hides myVipLl even when vipInOff 1 made it visible just above.
                if (CacheData.mSex == 0) {
                    LogUtil.d(TAG, "我的奖励（女）")
                    view?.findViewById<LinearLayout>(R.id.myGoldLlMan)?.gone()
                    if (userInfo.isShowTaskMenu) {
                        view?.findViewById<LinearLayout>(R.id.myDailyWomanLl)?.visible()
                    } else {
                        view?.findViewById<LinearLayout>(R.id.myDailyWomanLl)?.gone()
                    }
                    // The task-page click on myDailyWomanLl is attached only for mSex 0; onClick
                    // does not wire this row.
                    view!!.findViewById<LinearLayout>(R.id.myDailyWomanLl).setOnClickListener {
                        mineFragmentManager.jumpToTaskPage()
                    }
                } else {
                    view?.findViewById<LinearLayout>(R.id.myVipLl)?.gone()
                    view?.findViewById<LinearLayout>(R.id.myGoldLlMan)?.visible()
                    view?.findViewById<LinearLayout>(R.id.myDailyWomanLl)?.gone()
                }
            }
        }
    }

    /**
     * 第二个模块
     */
    private fun loadItemTwo(userInfo: UserInfo?) {
        // videoCoverOff true shows the video-cover row and helloContentOff true shows the hello
        // row. A null tip falls back to the bundled string resource.
        if (userInfo == null) {
            return
        }
        LogUtil.d(TAG + "loadItemTwo")
        if (userInfo.videoCoverOff) {
            view!!.findViewById<LinearLayout>(R.id.myVideoCoverLl).visible()
        } else {
            view!!.findViewById<LinearLayout>(R.id.myVideoCoverLl).gone()
        }
        if (userInfo.helloContentOff) {
            view!!.findViewById<LinearLayout>(R.id.myHiLl).visible()
        } else {
            view!!.findViewById<LinearLayout>(R.id.myHiLl).gone()
        }
        //视频封面
        view?.findViewById<TextView>(R.id.myVideoCoverSub)?.text = userInfo.videoCoverTips?: AppUtils.getString(R.string.my_video_cover_sub)
        //自定义打招呼
        view?.findViewById<TextView>(R.id.myHiSub)?.text = userInfo.helloTips?: AppUtils.getString(R.string.my_custom_hell_sub)
        // UI5 changes nothing further. UI9 picks the dynamic-row background by whether either row
        // is on. UI10 sets backgrounds and, for mSex 1, hides both rows whatever their flags.
        // Other types show myTabTwoLl when either row is on.
        when (InitConfig.UI_TYPE) {
            AppUiType.UI5 -> {
                // UI5 无需处理
            }
            AppUiType.UI9 -> {
                if (userInfo.videoCoverOff || userInfo.helloContentOff) {
                    view?.findViewById<LinearLayout>(R.id.myDynamicLl)?.setBackgroundResource(R.drawable.bg_my_item)
                } else {
                    view?.findViewById<LinearLayout>(R.id.myDynamicLl)?.setBackgroundResource(R.drawable.bg_my_item2_12)
                }
            }
            AppUiType.UI10->{
                view?.findViewById<LinearLayout>(R.id.myPropsLl)?.setBackgroundResource(
                    if (CacheData.mSex == 0) R.drawable.bg_my_item else R.drawable.bg_my_item3
                )
                view?.findViewById<LinearLayout>(R.id.myGoldLlMan)?.setBackgroundResource(
                    if (userInfo.t1?.c == true) R.drawable.bg_my_item
                    else R.drawable.bg_my_item2
                )
                view?.findViewById<LinearLayout>(R.id.myDailyWomanLl)?.setBackgroundResource(
                    if (userInfo.t1?.c == true)R.drawable.bg_my_item
                    else R.drawable.bg_my_item2
                )
                if(CacheData.mSex == 1){
                    view?.findViewById<LinearLayout>(R.id.myVideoCoverLl)?.gone()
                    view?.findViewById<LinearLayout>(R.id.myHiLl)?.gone()
                }
            }
            else -> {
                if (userInfo.videoCoverOff || userInfo.helloContentOff) {
                    view?.findViewById<RoundLinearLayout>(R.id.myTabTwoLl)?.visible()
                } else {
                    view?.findViewById<RoundLinearLayout>(R.id.myTabTwoLl)?.gone()
                }
            }
        }
    }

    /**
     * The report dot is set inside the callback rather than from a return value, and it looks the
     * view up again, so a missing view leaves the dot untouched.
     */
    private fun loadItemThree() {
        reportHelper?.hasUnReadReport(activity) { isHas ->
            LogUtil.logLogic(TAG + "是否未读的举报信息：" + isHas)
            view?.findViewById<View>(R.id.myReportUnread)?.visibility = if (isHas) View.VISIBLE else View.GONE
        }
        onlineServiceInfoPre?.setUnReadNum(view?.findViewById<TextView>(R.id.mineTabNum)) // 更新在线客服未读消息数
    }

    /**
     * 点击事件
     */
    fun onClick() {
        // Must run after the fragment view exists: most lookups use view?. and are skipped
        // silently, but the two level-click lines at the end dereference view with !!.
        LogUtil.d(TAG + "点击事件开始--")

        // 顶部按钮：个人主页、编辑资料
        view?.findViewById<TextView>(R.id.mine_top_btn1)?.setOnClickListener {
            mineFragmentManager?.jumpToHomePage3Own()
        }
        view?.findViewById<TextView>(R.id.mine_top_btn2)?.setOnClickListener {
            MFGT.gotoEditActivity(activity, false)
        }

        view?.findViewById<ImageView>(R.id.myCopy)?.setOnClickListener {
            mineFragmentManager?.copyUserId()
        }
        view?.findViewById<LinearLayout>(R.id.myFriendsLl)?.setOnClickListener {
            mineFragmentManager?.jumpToRelationPage(1)
        }
        view?.findViewById<LinearLayout>(R.id.myLikeLl)?.setOnClickListener {
            mineFragmentManager?.jumpToRelationPage(2)
        }
        view?.findViewById<LinearLayout>(R.id.myLikeMeLl)?.setOnClickListener {
            mineFragmentManager.jumpToRelationPage(3)
        }
        view?.findViewById<LinearLayout>(R.id.myGuardLl)?.setOnClickListener {
            mineFragmentManager?.jumpToGuardPage()
        }

        //充值按钮
        view?.findViewById<LinearLayout>(R.id.myPayLl)?.setOnClickListener {
            mineFragmentManager?.jumpToRechargePage()
        }
        //我的动态
        view?.findViewById<LinearLayout>(R.id.myDynamicLl)?.setOnClickListener {
            mineFragmentManager?.jumpToMyDynamicPage()
        }
        //我的钻石收入
        view?.findViewById<LinearLayout>(R.id.myGoldLlMan)?.setOnClickListener {
            mineFragmentManager?.jumpToMyIncome()
        }

        // clickUI6 only wires anything for UI2 and UI6, so for UI1 this method sets just the
        // common listeners above and the level clicks below.
        if (InitConfig.UI_TYPE == AppUiType.UI1 || InitConfig.UI_TYPE == AppUiType.UI6 || InitConfig.UI_TYPE == AppUiType.UI2) {
            clickUI6()
        } else {
            //任务
            view?.findViewById<LinearLayout>(R.id.myDailyLl)?.setOnClickListener {
                mineFragmentManager?.jumpToTaskPage()
            }
            //活动
            view?.findViewById<LinearLayout>(R.id.myInviteLl)?.setOnClickListener {
                mineFragmentManager?.jumpToInvite()
            }
            // myInviteLlMan is given a click handler here only on UI5.
            if (AppUiType.UI5 == InitConfig.UI_TYPE) {
                view?.findViewById<LinearLayout>(R.id.myInviteLlMan)?.setOnClickListener {
                    mineFragmentManager?.jumpToInvite()
                }
            }
            //钻石收入
            view?.findViewById<RelativeLayout>(R.id.myGoldLl)?.setOnClickListener {
                mineFragmentManager?.jumpToMyIncome()
            }
            //充值（男）
            view?.findViewById<LinearLayout>(R.id.myPayLlMan)?.setOnClickListener {
                mineFragmentManager?.jumpToRechargePage()
            }
            //vip
            view?.findViewById<LinearLayout>(R.id.myVipLlMan)?.setOnClickListener {
                mineFragmentManager?.jumpToVipPage()
            }
            view?.findViewById<LinearLayout>(R.id.myVipLl)?.setOnClickListener {
                mineFragmentManager?.jumpToVipPage()
            }
            view?.findViewById<LinearLayout>(R.id.myGoddessLl)?.setOnClickListener {
                mineFragmentManager?.jumpToGoddessPage()
            }
            //我的装扮
            view?.findViewById<LinearLayout>(R.id.myDressLl)?.setOnClickListener {
                mineFragmentManager?.jumpToMyDressPage()
            }
            view?.findViewById<LinearLayout>(R.id.myVideoCoverLl)?.setOnClickListener {
                mineFragmentManager?.jumpToVideoPage()
            }
            view?.findViewById<LinearLayout>(R.id.myHiLl)?.setOnClickListener {
                mineFragmentManager?.jumpToHelloPage()
            }
            view?.findViewById<LinearLayout>(R.id.myReportLl)?.setOnClickListener {
                mineFragmentManager?.jumpToReportPage()
            }
            view?.findViewById<LinearLayout>(R.id.myHelpLl)?.setOnClickListener {
                mineFragmentManager?.jumpToHelpPage()
            }
            view?.findViewById<LinearLayout>(R.id.mySettingLl)?.setOnClickListener {
                mineFragmentManager?.jumpToSettingPage()
            }
            // UI4 gets no myCharmLl handler from this method.
            if (InitConfig.UI_TYPE != AppUiType.UI4) {
                view?.findViewById<FrameLayout>(R.id.myCharmLl)?.setOnClickListener {
                    mineFragmentManager.gotoGoddessSubsidyCenter(activity)
                }
            }
            view?.findViewById<LinearLayout>(R.id.myPropsLl)?.setOnClickListener {
                mineFragmentManager.jumpToMyPropsPage(activity)
            }
        }
        //魅力等级
        mineFragmentManager?.clickMeiLiLevel(view!!.findViewById<FrameLayout>(R.id.myCharmLvF))
        //财富等级
        mineFragmentManager?.clickCaiFuLevel(view!!.findViewById<FrameLayout>(R.id.myRichesLvF))
    }

    /**
     * For UI2 and UI6, myVipLlMan opens the income page when mSex is 0 and the VIP page otherwise,
     * checked at click time.
     */
    private fun clickUI6() {
        if (InitConfig.UI_TYPE == AppUiType.UI2 || InitConfig.UI_TYPE == AppUiType.UI6) {
            view?.findViewById<LinearLayout>(R.id.myDailyLl)?.setOnClickListener {
                mineFragmentManager?.jumpToTaskPage()
            }
            //我的动态
            view?.findViewById<LinearLayout>(R.id.myDynamicLlUI6)?.setOnClickListener {
                mineFragmentManager?.jumpToMyDynamicPage()
            }
            view?.findViewById<LinearLayout>(R.id.myVipLlMan)?.setOnClickListener {
                if (CacheData.mSex == 0) {
                    mineFragmentManager?.jumpToMyIncome()
                } else {
                    mineFragmentManager?.jumpToVipPage()
                }
            }
            view?.findViewById<FrameLayout>(R.id.myCharmLl)?.setOnClickListener {
                mineFragmentManager.gotoGoddessSubsidyCenter(activity)
            }
        }
    }

    /**
     * Releases the report helper, the shared RequestPersonHome and both presenters; touching a
     * lazy presenter here creates it if it was never used.
     */
    override fun onDestroy() {
        super.onDestroy()
        reportHelper?.onDestroy()
        RequestPersonHome.onDestroy()
        completeInfoPre.onDestroy()
        onlineServiceInfoPre.onDestroy()
    }

    /**
     * 检查数据结果
     */
    override fun checkDataResult() {
        // Only logs when the current bottom tab is MINE; no data is reloaded here.
        super.checkDataResult()
        if (Constants.clickBottomIndex == HomePageIndex.MINE) {
            LogUtil.d(TAG, "checkDataResult mineFra")
        }
    }

    /**
     * Called back by completeInfoPre after profilePercentage; the repo and the remindLl container
     * are handed back to the same presenter to render.
     */
    override fun setCompleteInfo(completeRepo: CompleteRepo?) {
        LogUtil.d(TAG,"更新完善资料")
        completeInfoPre.setCompleteInfoHome(completeRepo, view?.findViewById(R.id.remindLl), activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun completeEvent(event: String?) {
        // This handler receives every String event; only the exact text "updateCompleteInfo"
        // triggers a reload, and null or any other text is ignored.
        if (event == "updateCompleteInfo") {
            LogUtil.d(TAG,"更新完善资料")
            completeInfoPre.profilePercentage()
        }
    }

    //从webview处理跳转页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun webViewEvent(event: EventWeb) {
        // Web code 20 opens the income page and 21 the invite page; every other code is ignored.
        when (event.code) {
            20 -> {
                mineFragmentManager.jumpToMyIncome()
            }
            21 -> {
                mineFragmentManager.jumpToInvite()
            }
            else -> {
            }
        }
    }

    /**
     * Both the tab-click event and the customer-return event funnel into the same unread-count
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mineClickEvent(event: MineClickEvent) {
        LogUtil.d(TAG, "MinFragment_更新客服未读消息数_点击我的按钮")
        updateCustomerUnReadNum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCustomerUnReadNumEvent(event: UpdateCustomerUnReadNumEvent) {
        LogUtil.d(TAG, "MinFragment_更新客服未读消息数_客服返回")
        updateCustomerUnReadNum()
    }

    private fun updateCustomerUnReadNum() {
        LogUtil.d(TAG, "MinFragment_更新客服未读消息数")
        // UI1, UI2 and UI6 refresh the count through the manager; every other type writes it into
        // mineTabNum, as loadItemThree does.
        if (AppUiType.UI1 == InitConfig.UI_TYPE || AppUiType.UI2 == InitConfig.UI_TYPE || InitConfig.UI_TYPE == AppUiType.UI6) {
            mineFragmentManager?.updateOnlineCustomer()
        } else {
            onlineServiceInfoPre?.setUnReadNum(view?.findViewById<TextView>(R.id.mineTabNum)) //更新在线客服未读消息数
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMineUserInfo(event: EventDispatchingMineUserInfo) {
        // The manager receives the new info before the fragment re-renders, so manager methods
        // called during initUserInfo see the update.
        mineFragmentManager.initUserInfo(event.info)
        initUserInfo(event.info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveDispatchingHtmlInfo(event: EventDispatchingHtmlInfo) {
        // Html info goes only to the manager; no view in this fragment is touched here.
        mineFragmentManager.initHtmlInfo(event.info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveBannerInfo(event: EventBannerInfo) {
        // Events for other banner locations are ignored, leaving the current list and adapter
        // unchanged.
        if (event.type != BannerLocation.MINE) return // 如果不是我的页面，就不处理
        // A layout without my_banner returns before the list is cleared, so the previous banner
        // data stays.
        val bannerLayout: LinearLayout = (view?.findViewById(R.id.my_banner)) ?: return
        val tempDataList = event.info
        bannerDataList.clear()
        bannerAdapter?.notifyItemRangeChanged(0, 0)
        // A null or empty list hides the whole banner block but does not return; the banner below
        // is still configured and started.
        if (tempDataList == null || tempDataList.size == 0) {
            bannerLayout.setVisibility(View.GONE)
        } else {
            bannerLayout.setVisibility(View.VISIBLE)
            bannerDataList.addAll(tempDataList)
        }
        // home_banner is looked up inside my_banner on each event; if it is missing, the list is
        // already updated but no adapter is built.
        mineBanner = bannerLayout.findViewById(R.id.home_banner)
        if (mineBanner == null) {
            return
        }
        if (indicator == null) {
            indicator = MyDrawableIndicator(
                activity,
                R.mipmap.banner_normal,
                R.mipmap.banner_selected
            )
        }

        // The adapter is rebuilt from the list of each event that reaches this point.
        bannerAdapter = HomeBannerAdapter(tempDataList, 6)
        mineBanner?.setIndicator(indicator)
        // Auto-looping runs only with more than one item; a single banner stays still.
        if (bannerDataList.size > 1) {
            mineBanner?.isAutoLoop(true)
        } else {
            mineBanner?.isAutoLoop(false)
        }
        mineBanner?.run {
            // The corner radius is 5dp converted to pixels for the current screen.
            setBannerRound(
                AppUtils
                    .dip2px(5f).toFloat()
            )
        }
        mineBanner?.setIndicatorGravity(2)
        mineBanner?.setAdapter(bannerAdapter)
        mineBanner?.start()
        // Notifies across the whole refreshed list after start; with an empty list the range count
        // is 0.
        bannerAdapter?.notifyItemRangeChanged(0, bannerDataList.size)
    }


    override fun useEventBus(): Boolean {
        return true
    }
}
