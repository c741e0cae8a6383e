package zyxd.fish.live.ui.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ComponentCallbacks
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import com.bbk.garvirio.R
import com.callenia.baselibrary.base.BaseSimpleFragment
import com.callenia.baselibrary.bean.FloatScreenInfo
import com.callenia.baselibrary.dialog.RechargeFirstWebDialog
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.em.FloatScreenTypeEnum
import com.callenia.baselibrary.em.FragTag
import com.callenia.baselibrary.event.BottomTabEvent
import com.callenia.baselibrary.event.ChatPageEventRes
import com.callenia.baselibrary.event.ErrorCodeEvent
import com.callenia.baselibrary.event.EventBannerJumpPage
import com.callenia.baselibrary.event.EventFraChange
import com.callenia.baselibrary.event.EventHtmlTask
import com.callenia.baselibrary.event.EventInitTask
import com.callenia.baselibrary.event.EventInitUnReadConversation
import com.callenia.baselibrary.event.EventPriceSetting
import com.callenia.baselibrary.event.EventReciprocal
import com.callenia.baselibrary.event.EventRequestHtmlInfo
import com.callenia.baselibrary.event.EventStartActivity
import com.callenia.baselibrary.event.EventTabTaskState
import com.callenia.baselibrary.event.EventTaskGuideEntrance
import com.callenia.baselibrary.event.EventUpdateMineUserInfo
import com.callenia.baselibrary.event.EventUploadIconDialog
import com.callenia.baselibrary.event.EventWxTransferAccount
import com.callenia.baselibrary.event.FamilyInviteEvent
import com.callenia.baselibrary.event.FirstRechargeEvent
import com.callenia.baselibrary.event.JoinFamilyEvent1v1
import com.callenia.baselibrary.event.PageEvent
import com.callenia.baselibrary.event.QuickCallEvent
import com.callenia.baselibrary.event.SetPriceBackEvent
import com.callenia.baselibrary.event.ShowGuideDialogEvent
import com.callenia.baselibrary.event.SystemJumpToPageEvent
import com.callenia.baselibrary.event.UpdateCustomerUnReadMineEvent
import com.callenia.baselibrary.event.VideoPageEventRes
import com.callenia.baselibrary.eventbus.EventFloatScreen
import com.callenia.baselibrary.eventbus.EventFloatScreenFull
import com.callenia.baselibrary.eventbus.EventRechargeSend
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.invisible
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.helper.SwitchHelper
import com.callenia.baselibrary.manager.ChatResourceLoader
import com.callenia.baselibrary.manager.FloatScreenFullPlayHelper
import com.callenia.baselibrary.manager.HomePageFloatScreenHelper
import com.callenia.baselibrary.manager.YiDunHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.EntranceIconHelper
import com.callenia.baselibrary.utils.EntrancePresenter
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RichTextUtil
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.sensorsdata.analytics.android.autotrack.aop.AppAopHelper
import com.tencent.imsdk.conversation.IMAgent
import com.tencent.imsdk.conversation.IMConversation
import com.daltavia.frame.utils.ActivityUtils

import java.util.HashMap

import kotlinx.android.synthetic.main.home_page_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.imnewlib.init.IMNAgent
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.data.HomeFraParentData
import zyxd.fish.live.data.HomePageData
import zyxd.fish.live.data.TvWallHelper
import zyxd.fish.live.dialog.UploadAvatarTipDialogDialog
import zyxd.fish.live.event.CloseHomePageEvent
import zyxd.fish.live.event.LogReportEvent
import zyxd.fish.live.event.NotifyCloseHome
import zyxd.fish.live.event.TotalUnreadCountEvent
import zyxd.fish.live.event.callRoom
import zyxd.fish.live.event.chatMsgGuideEvent
import zyxd.fish.live.event.paixuSetEve
import zyxd.fish.live.imlib.call.CallAgent
import zyxd.fish.live.manager.DailySignHelper
import zyxd.fish.live.manager.HomeDialogData
import zyxd.fish.live.manager.HomePageEventHelper
import zyxd.fish.live.manager.HomePageManager2
import zyxd.fish.live.manager.IMMsgFloat
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.PayManager
import zyxd.fish.live.manager.TodayFateManager
import zyxd.fish.live.manager.UnReadConversationHelper
import zyxd.fish.live.manager.WxAgent
import zyxd.fish.live.manager.YuanFenGirlNew
import zyxd.fish.live.mvp.presenter.EditMyInfoPresenter
import zyxd.fish.live.mvp.presenter.GuideDialogPre
import zyxd.fish.live.mvp.presenter.OnlineServiceInfoPre
import zyxd.fish.live.mvp.presenter.UpdateUserSettingPre
import zyxd.fish.live.ui.family.FamilyHomePresenter
import zyxd.fish.live.utils.AppInit
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.CashRedPackageHelper
import zyxd.fish.live.utils.HomeInitHelper
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.NetUtil
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.SystemJumpPageUtil
import zyxd.fish.live.utils.UmTrackUtil
import zyxd.fish.live.utils.UploadIconHelper
import zyxd.fish.live.utils.log.XLogManager
import zyxd.fish.live.web.HtmlTaskDialogWeb
import zyxd.fish.live.wellchosen.HomeFraWellChosen

/**
 * Home screen. It hosts the bottom-tab ViewPager2, the scrolling broadcast banner and the chat-tab
 * avatar hint, and it subscribes to the EventBus events that have to be handled while the home
 * screen is alive.
 */
class HomePage : BasePage(), HomePageView,ComponentCallbacks {
	private val TAG = "HomePage_"
	private var pageManager: HomePageManager2? = null
	val presenter: HomePagePresenter by lazy { HomePagePresenter(this) }
	private val entrancePresenter: EntrancePresenter by lazy { EntrancePresenter() }
	val tvWallHelper: TvWallHelper by lazy { TvWallHelper(presenter) }
	val homeInitHelper: HomeInitHelper by lazy { HomeInitHelper(presenter) }
	private val updateUserSettingPre: UpdateUserSettingPre by lazy { UpdateUserSettingPre() }
	val rechargeWebHelper: RechargeFirstWebDialog by lazy { RechargeFirstWebDialog() }
	val htmlTaskHelper: HtmlTaskDialogWeb by lazy { HtmlTaskDialogWeb() }
	val floatScreenHelper: HomePageFloatScreenHelper by lazy { HomePageFloatScreenHelper() }
	val floatMessageHelper: IMMsgFloat by lazy { IMMsgFloat() }
	val quickHelloGirl: YuanFenGirlNew by lazy { YuanFenGirlNew() }
	val dailySignHelper: DailySignHelper by lazy { DailySignHelper() }
	private val familyPresenter: FamilyHomePresenter by lazy { FamilyHomePresenter() }
	private val onlineServiceInfoPre: OnlineServiceInfoPre by lazy { OnlineServiceInfoPre() }
	val cashRedPackageHelper: CashRedPackageHelper by lazy { CashRedPackageHelper(presenter) }
	val guideDialogPre: GuideDialogPre by lazy { GuideDialogPre() }
	private val unReadConversationHelper:UnReadConversationHelper by lazy { UnReadConversationHelper() }
	val editPresenter:EditMyInfoPresenter by lazy { EditMyInfoPresenter() }
	private var viewPager2: ViewPager2? = null
	var entranceIconHelper: EntranceIconHelper = EntranceIconHelper(EntrancePresenter())
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun setPriceBackEvent(event: SetPriceBackEvent) {
		if (event.isRefresh) {
			LogUtil.d(TAG, "充值成功刷新红包弹窗金额")
			htmlTaskHelper.setPriceBackEvent()
		}
	}
	
	/**
	 * Takes the first tag from the list, switches the pager to the fragment with that tag, then
	 * reposts the remaining tags so the next one is handled by a later delivery of this same
	 * method. If no fragment matches the first tag, nothing is reposted and the remaining tags are
	 * dropped. An empty list ends the chain.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiverFragmentChangEvent(event: EventFraChange) {
		val fraTagList = event.fraTagList
		if (fraTagList.size > 0) {
			val tag = fraTagList[0]
			LogUtil.d(TAG, "当前的页面标签是 接收：$tag")
			val fragmentList = HomePageData.getFragmentList()
			if (fragmentList.size > 0) {
				var index = 0
				var fragTag: FragTag? = null
				for (fragment in fragmentList) {
					if (fragment is BaseSimpleFragment) {
						fragTag = fragment.farTag
					} else if (fragment is BaseFragment) {
						fragTag = fragment.farTag
					}
					LogUtil.d(TAG, "当前的页面标签是：$fragTag")
					if (tag == fragTag) {
						LogUtil.d(TAG, "当前的页面标签是 跳转：$index")
						homePageViewPager2.setCurrentItem(index, false)
						// The list is changed in place and the same object is reposted. Anything
						// else holding this list sees it shrink.
						fraTagList.removeAt(0)
						EventBus.getDefault().post(EventFraChange(fraTagList))
						val map = pageManager?.tabList
						if (map != null && map.size > 0) {
							// switch the bottom tab that belongs to the selected page
							for ((key, value) in map) {
								// The tab map goes from bottom-tab key to page index. Only keys
								// whose index equals the page just selected are activated, so the
								// bottom bar stays in step with the pager.
								if (value == null || value != index) {
									continue
								}
								pageManager?.startBottomHomePage(key)
							}
						}
						return
					}
					index++
				}
			}
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		CacheData3.isShowDailyHello = false
		Constants.clickDynamicTabCount = 0
		Constants.clickMessageTabCount = 0
		Constants.clickMineTabCount = 0
		ZyBaseAgent.cacheHomePage(this@HomePage)
		PayManager.onCreate()
		homeInitHelper.init()
		cashRedPackageHelper.init()
		CallAgent.prepareInit()
		ChatResourceLoader.init()
		CacheData.isLive = 0
		LogUtil.d(TAG, "onCreate")
		// The layout must be set before `hideTopMargin` and `initView`, because both look up
		// views.
		setContentView(R.layout.home_page_layout)
		hideTopMargin()
		useEventBus()
		zyxd.fish.live.data.CacheData.whoLookMecontent = ""
		HomePageData.cacheHomePage(this@HomePage)
		// `pageManager` must exist before `initView`. `initView` calls it through `?.`, so a null
		// manager would silently skip building the bottom menu and the fragment list.
		pageManager = HomePageManager2()
		pageManager?.init(this@HomePage)
		initView()
		HomeDialogData.showingDialog = false
		zyxd.fish.live.data.CacheData.isActivityQiXiShow = false
		UmTrackUtil.onProfileSignIn()
		XLogManager.loadLogFileUpload(0, true)
		SpUtils2.putBoolean(SpKey.KEY_LOGIN_STATE, true)
		CacheData3.isLogonHome = true
		eventHelper = HomePageEventHelper()
		NetUtil.init()
		CacheData3.isShowVerifyDialog = false
		presenter.singleRequest()
		updateUserSettingPre?.reportLocation(this@HomePage)
		htmlTaskHelper.initWebView()
		familyPresenter?.familyGuideInvite(familyPresenter)
		onlineServiceInfoPre.getOnlineServiceInfo()
		guideDialogPre.getFamilyId()
		chat_list_subsidy_colse.setOnClickListener {
			chat_list_subsidy_re.visibility = View.GONE
		}
		YiDunHelper.initVideoCall()
		YiDunHelper.initVideoAnswer()
		// The results of these two reads are not used.
		SpUtils2.getBoolean(SpKey.KEY_FAMILY_CAR)
		SpUtils2.getBoolean(SpKey.KEY_FAMILY_GIFT)
	}
	
	fun resetRoom() {
		presenter.restCallRoom()
	}
	
	override fun onStart() {
		super.onStart()
		HomePageData.setDestroy(false)
		LogUtil.d(TAG, "onStart")
	}
	
	override fun onResume() {
		super.onResume()
		ZyBaseAgent.cacheHomePage(this@HomePage)
		PayManager.onResume()
		HomePageData.setDestroy(false)
		HomePageData.cacheHomePage(this@HomePage)
		LogUtil.d(TAG, "onResume")
		// `initView` runs again on every resume. The pager is built only once, while `viewPager2`
		// is still null. The sort-guide click listeners are set again each time.
		initView()
		pageManager?.updateDateOnResume(this@HomePage)
		// `onPause` sets `isStop`. Both flags are cleared here before `play()` so the banner queue
		// starts again.
		floatScreenHelper.hasPlay.set(false)
		floatScreenHelper.isStop().set(false)
		floatScreenHelper.play()
		AppUtil.parseSystem()
		tvWallHelper.onResume()
		eventHelper?.onResume()
		FloatScreenFullPlayHelper.registerActivityFloatScreenHandler(this@HomePage, FloatScreenTypeEnum.ALL)
		unReadConversationHelper.cancelTask()
		checkLocation()
	}
	
	private fun checkLocation() {
		if (Constants.isClickOpenLocationService) {
			Constants.isClickOpenLocationService = false
			// The flag is consumed before the request, so one click on "open location service"
			// causes at most one upload. Only a result with error code 0 is uploaded.
			presenter.getLocation {
				if (it != null && it.errorCode == 0) {
					presenter.startUploadLocation(it.longitude, it.latitude, it.address, 0)
				}
			}
		}
	}
	
	override fun onStop() {
		super.onStop()
		LogUtil.d(TAG, "onStop")
		pageManager?.hideScrollScreen(this@HomePage)
	}
	
	override fun onRestart() {
		super.onRestart()
		HomePageData.setDestroy(false)
		// `isLive` values 1 and 2 bring the user back to `LiveActivity` when returning to the home
		// screen. Any other value stays here.
		if (CacheData.isLive == 1 || CacheData.isLive == 2) {
			startActivity(Intent(this@HomePage, LiveActivity::class.java))
		}
		LogUtil.d(TAG, "onRestart")
	}
	
	override fun onPause() {
		super.onPause()
		LogUtil.d(TAG, "onPause")
		// `isStop` is set before the cancel. An `ObjectAnimator` that is cancelled also calls
		// `onAnimationEnd`, and that listener calls `play()` again.
		floatScreenHelper.isStop().set(true)
		if (floatScreenAnimIn != null) {
			floatScreenAnimIn?.cancel()
		}
		FloatScreenFullPlayHelper.unRegisterActivityFloatScreenHandler()
		TodayFateManager.release()
		val fraTagsList = HomeFraParentData.getFragmentList()
		if (fraTagsList != null && fraTagsList.isNotEmpty()) {
			for (fra in fraTagsList) {
				if (fra is HomeFraWellChosen) {
					fra.onPause()
					break
				}
			}
		}
	}
	
	override fun onDestroy() {
		super.onDestroy()
		entrancePresenter.onDestroy()
		presenter?.onDestroy()
		PayManager.onDestroy()
		HomePageData.setDestroy(true)
		LogUtil.d(TAG, "onDestroy")
		pageManager?.onDestroy(this@HomePage, viewPager2)
		// The notify callback runs only when the home screen was opened by a notification. The
		// flag is then cleared so later destroys skip it.
		if (Constants.openHomeByNotify1) {
			HomePageData.getNotifyCallback()?.callback()
		}
		Constants.openHomeByNotify1 = false
		LogUtil.d(TAG, "startExistHomePage onDestroy")
		val finishHomePageCallback = HomePageData.getFinishHomePageCallback()
		if (finishHomePageCallback != null) {
			LogUtil.d(TAG, "startExistHomePage callback")
			finishHomePageCallback.callback()
		}
		quickHelloGirl?.onDestroy()
		TodayFateManager.release()
		updateUserSettingPre?.onDestroy()
		familyPresenter?.onDestroy()
		onlineServiceInfoPre?.onDestroy()
		guideDialogPre?.onDestroy()
		editPresenter.onDestroy()
	}
	
	private fun initView() {
		// `viewPager2` is assigned before the null check. If the view is missing, it stays null
		// and the build is tried again on the next `initView`.
		if (viewPager2 == null) {
			// The sort type is reset to 1 only when the pager is first built, not on each resume.
			zyxd.fish.live.data.CacheData.sortType = 1
			val pager = findViewById<ViewPager2?>(R.id.homePageViewPager2)
			viewPager2 = pager
			if (pager == null) {
				return
			}
			pageManager?.initBottomMenuButton(this@HomePage, pager)
			pageManager?.addFragmentList(this@HomePage, viewPager2)
			viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
		}
		chat_paixu_bg.setOnClickListener {
			chat_paixu_bg.visibility = View.GONE
			zyxd.fish.live.data.CacheData.firstsortState = false
		}
		
		chat_paixu_set.setOnClickListener {
			chat_paixu_bg.visibility = View.GONE
			zyxd.fish.live.data.CacheData.firstsortState = false
			EventBus.getDefault().post(paixuSetEve(1))
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun closeHomeByNotify(closeHome: NotifyCloseHome?) {
		LogUtil.d(TAG, "销毁当前页面")
		try {
			finish()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun closeHomeByNotify(unreadCountEvent: TotalUnreadCountEvent) {
		pageManager?.setUnreadMessageCount(this@HomePage, unreadCountEvent.totalUnreadCount)
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onLogReport(reportEvent: LogReportEvent) {
			XLogManager.loadLogFileUpload(reportEvent.day, false)
		}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun closeFinishHomePage(closeHome: CloseHomePageEvent?) {
		LogUtil.d(TAG, "startExistHomePage 销毁当前页面")
		try {
			finish()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun chatMsgGuideEvent(reportEvent: chatMsgGuideEvent) {
		// The banner may show only if the official-helper switch is off, or the first-official
		// flag equals 1. It also needs a banner list.
		val is_csi = !SwitchHelper.INSTANCE.showOfficialHelper()||SpUtils2.getInt(
			SpKey.KEY_UPDATE_FIRST_OFFICIAL,
			0
		)==1
		if(entranceIconHelper.getChatNewPeoPleBanner() ==null||!is_csi) {
		findViewById<View>(R.id.chat_list_subsidy_re).visibility = View.GONE
		return
		}
		val list = entranceIconHelper.getChatNewPeoPleBanner()
		if(list==null||list.isEmpty()) return
		val data = list[0]
		
		// The stored value is the image URL of the banner last shown, so each distinct image
		// appears once. The URL is saved before the image loads, so a failed load does not retry
		// it.
		if(data.img==SpUtils2.getString(
				SpKey.KEY_UPDATE_CHAT_PEOPLE
			))
		{
			findViewById<View>(R.id.chat_list_subsidy_re).visibility = View.GONE
			return
		}
		findViewById<View>(R.id.chat_list_subsidy_re).visibility = View.VISIBLE
		val date = data.img!!
		SpUtils2.putString(
			SpKey.KEY_UPDATE_CHAT_PEOPLE,date
		)
		// The image load waits 100 ms after the container is made visible.
		chat_list_subsidy_re.postDelayed({
			GlideUtilNew.loadNoBg(findViewById<ImageView>(R.id.chat_list_subsidy_img), data.img)
		},100)
		findViewById<View>(R.id.chat_list_subsidy_img).setOnClickListener {
			GuideDialogPre().jumpPage(data.page,data.url,"",null)
			findViewById<View>(R.id.chat_list_subsidy_re).visibility = View.GONE
		}
		// swallows taps so they do not reach the views below the guide
		findViewById<View>(R.id.chat_list_subsidy_re).setOnClickListener {
		
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun recharge(event: EventRechargeSend) {
		LogUtil.d(TAG, "首充支付1")
		LogUtil.d(TAG, "首充入口 start recharge receiver")
		presenter.recharge(event)
	}
	
	override fun onLowMemory() {
		super.onLowMemory()
		LogUtil.d(TAG, "内存变化监听：onLowMemory")
	}
	
	override fun onTrimMemory(level: Int) {
		super.onTrimMemory(level)
		LogUtil.d(TAG, "内存变化监听：onTrimMemory_$level")
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun updateNoticeStatus(event: callRoom?) {
		pageManager?.rechargeRemind(this@HomePage)
	}
	
	private var clickTime: Long = 0
	override fun onBackPressed() {
		// Back presses less than 500 ms apart are ignored. `retentionUser` decides whether the
		// exit block runs.
		if (System.currentTimeMillis() - clickTime > 500) {
			clickTime = System.currentTimeMillis()
			pageManager?.retentionUser(this@HomePage, {
				XLogManager.closeXLog()
				HomePageData.recycle()
				AppAopHelper.onAppExit()
				IMNAgent.loginOut()
				IMAgent.recycle()
				System.exit(0)
			})
		}
	}
	
	private var eventHelper: HomePageEventHelper? = null
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiveChatPageEvent(event: ChatPageEventRes?) {
		eventHelper?.receiveChatPageEvent(event)
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
fun receiveVideoPageEvent(event: VideoPageEventRes?) {
		eventHelper?.receiveVideoPageEvent(event)
}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiveQuickCallEvent(msg: QuickCallEvent) {
		// The literal arguments are passed through to the call screen as they are.
		MFGT.gotoCallActivity(
			this@HomePage,
			"速配接听",
			msg.price.toString(),
			msg.userIcon,
			msg.userName,
			msg.userId,
			4,
			30,
			1,
			msg.orderId
		)
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiveJumpBottomTab(msg: BottomTabEvent) {
		LogUtil.d(TAG, "跳转的位置信息 接收：" + msg.tabIndex)
		Constants.clickBottomIndex = msg.tabIndex
		pageManager?.startBottomHomePage(msg.tabIndex)
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiverErrorCode(event: ErrorCodeEvent) {
		LogUtil.d(TAG, "错误码信息发送显示 接收：" + event.code)
		SettingUtil.errorCode(event.code, ZyBaseAgent.getActivity(), event.msg)
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun initTaskEvent(event: EventInitTask) {
		presenter.initTask(event)
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiveHtmlTask(event: EventHtmlTask) {
		LogUtil.d(TAG, "点击亲密度弹窗 receiverHtmlTask:" + event.url)
		htmlTaskHelper.show(event.data, event.url)
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receivePriceSuccess(event: EventPriceSetting) {
		// Only a setting event of type 4 counts as a successful adjustment for the HTML task
		// dialog.
		if (event.type == 4) {
			LogUtil.d(TAG, "receivePriceSuccess 1")
			htmlTaskHelper.adjustSuccess()
		}
	}
	
	//聊天tab 未读人信息
	private var chatIcnConversation: IMConversation? = null
	private var chatIconTask: Runnable? = null
	private var chatIconView: ImageView? = null
	private var chatIconView2: ImageView? = null
	private var chatTabBgIcon: View? = null
	private var chatIconWidth = 0f
	private var showUserIconUrl: String = ""
	private var showUserIconUrl2: String = ""
	private var animSet: AnimatorSet? = null
	private var fadeAnimIn: ObjectAnimator? = null
	private var fadeAnimIOut: ObjectAnimator? = null
	private var showTime: Long = 0
	private var showTimeInterval: Long = 0
	override fun showChatTabIcon(conversation: IMConversation) {
		// Calls less than 2000 ms after the last shown one are dropped. The first call always
		// passes because `showTime` starts at 0.
		if (showTime != 0L) {
			showTimeInterval = System.currentTimeMillis() - showTime
			if (showTimeInterval < 2000) {
				return
			}
		}
		// The runnable is created once and reads `chatIcnConversation` when it runs, so the latest
		// conversation stored here is the one shown.
		chatIcnConversation = conversation
		showTime = System.currentTimeMillis()
		if (chatIconTask == null) {
			chatIconTask = Runnable {
				if (chatIconView == null) {
					// Child 3 of the bottom menu is the chat tab. The avatar views and the tab
					// background are looked up once and cached.
					chatIconView = homePageBottomMenuParent.getChildAt(3).findViewById(R.id.homePageBottomIcon)
				}
				if (chatIconView2 == null) {
					chatIconView2 = homePageBottomMenuParent.getChildAt(3).findViewById(R.id.homePageBottomIcon2)
				}
				if (chatTabBgIcon == null) {
					chatTabBgIcon = homePageBottomMenuParent.getChildAt(3).findViewById(R.id.homePageBottomMenuBg)
				}
				if (chatIconView != null) {
					chatIconView?.visibility = View.VISIBLE
				}
				if (chatIconView2 != null) {
					chatIconView2?.visibility = View.VISIBLE
				}
				showUserIconUrl = (chatIcnConversation?:return@Runnable).c2cFaceUrl!!
				// An empty face URL falls back to the default icon.
				if (showUserIconUrl.isEmpty()) {
					showUserIconUrl = AppInit.getDefaultIcon()
				}
				// `showUserIconUrl2` holds the previous avatar, which fades out in view 2 while
				// the new one slides into view 1. On the first show both are the same URL.
				if (showUserIconUrl2.isEmpty()) {
					showUserIconUrl2 = showUserIconUrl
				}
				LogUtil.d(TAG, "加载的未读消息用户：" + chatIcnConversation?.c2cNickname + "_" + showUserIconUrl)
				if (chatIconWidth == 0f) {
					chatIconWidth = AppUtils.dip2pxFloat(24f).toFloat()
				}
				if (fadeAnimIn == null) {
					// The four values split the 3000 ms into three 1000 ms steps. The icon slides
					// from 24 dp to 0 in the first second and then holds, which matches the 1000
					// ms fade-out played with it.
					fadeAnimIn = ObjectAnimator.ofFloat(chatIconView !!, "translationX", chatIconWidth, 0f,0f,0f)
					fadeAnimIn ?.setDuration(3000L);
				}
				if (fadeAnimIOut == null) {
					fadeAnimIOut = ObjectAnimator.ofFloat(chatIconView2 !!, "alpha", 1f, 0f)
					fadeAnimIOut ?.setDuration(1000L);
				}
				if (animSet == null) {
					animSet = AnimatorSet()
				}
				// Cancelling before `playTogether` restarts both animators from the beginning when
				// a new conversation arrives mid-animation.
				animSet?.cancel()
				animSet?.playTogether(fadeAnimIOut,fadeAnimIn)
				animSet?.start()
				// The tab background is hidden while the avatar is shown. `hideChatTabIcon` makes
				// it visible again.
				chatTabBgIcon?.invisible()
				GlideUtilNew.loadCircle(chatIconView2, showUserIconUrl2)
				GlideUtilNew.loadCircle(chatIconView, showUserIconUrl)
				showUserIconUrl2 = showUserIconUrl
			}
		}
		ZyBaseAgent.HANDLER.post(chatIconTask ?: return)
	}
	
	/**
	 * Undoes `showChatTabIcon`: both avatar views are gone and the tab background is restored.
	 */
	override fun hideChatTabIcon() {
		if (chatIconView == null) {
			chatIconView = homePageBottomMenuParent.getChildAt(3).findViewById(R.id.homePageBottomIcon)
		}
		if (chatIconView2 == null) {
			chatIconView2 = homePageBottomMenuParent.getChildAt(3).findViewById(R.id.homePageBottomIcon2)
		}
		if (chatTabBgIcon == null) {
			chatTabBgIcon = homePageBottomMenuParent.getChildAt(3).findViewById(R.id.homePageBottomMenuBg)
		}
		if (chatIconView != null) {
			chatIconView?.visibility = View.GONE
		}
		if (chatIconView2 != null) {
			chatIconView2?.visibility = View.GONE
		}
		chatTabBgIcon?.visible()
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiveEventFloat(msg: EventFloatScreen) {
		showFloatScreen(msg.floatInfo)
	}
	
	//首页广播
	private var floatScreenOutSw = 0F
	private var floatScreenOutScreenW = 0F
	private var floatScreenAniListener: Animator.AnimatorListener? = null
	private var floatScreenAnimIn: ObjectAnimator? = null
	
	override fun showFloatScreen(floatInfo:FloatScreenInfo) {
		// Both widths are computed once and cached. They are not recomputed if the screen width
		// changes later.
		if (floatScreenOutSw == 0F) {
			floatScreenOutSw = AppUtils.int2Float(AppUtils.dip2px(344f))
		}
		if (floatScreenOutScreenW == 0F) {
			floatScreenOutScreenW = AppUtils.int2Float(AppUtils.getWidthPx(this@HomePage))
		}
		if (floatScreenAniListener == null) {
			floatScreenAniListener = object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {
				
				
				}
				// When the banner finishes crossing the screen, it hides and asks the helper to
				// play the next queued item. A cancel only clears `hasPlay`.
				override fun onAnimationEnd(animation: Animator) {
					floatScreenParent.gone()
					floatScreenHelper.hasPlay.set(false)
					floatScreenHelper.play()
				}
				
				override fun onAnimationCancel(animation: Animator) {
					floatScreenHelper.hasPlay.set(false)
				}
				
				override fun onAnimationRepeat(animation: Animator) {
				}
			}
		}
		if (floatScreenAnimIn == null) {
			// The banner moves from the right screen edge to -344 dp, so its left edge ends 344 dp
			// past the left edge. For example, at 1080 px wide and density 3, it goes from 1080 to
			// -1032 px, which is 2112 px in 10 s. The animator and its listener are built once and
			// reused for every item.
			floatScreenAnimIn = ObjectAnimator.ofFloat(
				floatScreenParent!!, "translationX", floatScreenOutScreenW, -floatScreenOutSw
			)
			floatScreenAnimIn?.setDuration(10000);
			floatScreenAnimIn?.addListener(floatScreenAniListener)
		}
		GlideUtilNew.loadCircle(floatScreenUserIcon, floatInfo.userHeadImg)
		// Text with no jump map is parsed as HTML. Otherwise the map is copied into a
		// `HashMap<String, Any>` for the rich-text loader.
		if (floatInfo.s1JumpMap == null || floatInfo.s1JumpMap.isEmpty()) {
			floatScreenTitle.text = Html.fromHtml(floatInfo.s1)
		} else {
			val jumpMap = HashMap<String, Any>()
			jumpMap.putAll(floatInfo.s1JumpMap)
			RichTextUtil.loadRichText(floatScreenTitle, floatInfo.s1, jumpMap, AppUtils.dip2px(20f), false)
		}
		if (floatInfo.s2JumpMap == null || floatInfo.s2JumpMap.isEmpty()) {
			floatScreenContent.text = Html.fromHtml(floatInfo.s2)
		} else {
			val jumpMap = HashMap<String, Any>()
			jumpMap.putAll(floatInfo.s2JumpMap)
			RichTextUtil.loadRichText(floatScreenContent, floatInfo.s2, jumpMap, AppUtils.dip2px(20f), false)
		}
		GlideUtilNew.load(floatScreenGiftIcon, floatInfo.icon)
		GlideUtilNew.load(floatScreenBg, floatInfo.backgroundImg)
		floatScreenParent.visible()
		floatScreenAnimIn?.start()
		val click = View.OnClickListener {
			val url = floatInfo.globalJumpConfig.url
			if (!url.isNullOrEmpty()) {
			// `userId` is added with `&` when the URL already has a query and with `?` when it
			// does not.
			if (url.contains("?")) {
				floatInfo.globalJumpConfig.url = "$url&userId=${AppUtils.getUserId()}"
			}else{
				floatInfo.globalJumpConfig.url = "$url?userId=${AppUtils.getUserId()}"
			}	
			}
			LogUtil.d(TAG, "撒比来凝结斤斤计较：${floatInfo.globalJumpConfig.url}")
			RichTextUtil.doClickLogic(floatInfo.globalJumpConfig)
			floatInfo.globalJumpConfig.url = url
		}
		floatScreenBg.setOnClickListener(click)
		floatScreenContent.setOnClickListener(click)
		floatScreenTitle.setOnClickListener(click)
	
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun firstRechargeEvent(event: FirstRechargeEvent) {
		LogUtil.d(TAG, "首充入口 firstRechargeEvent_" + event.pageType)
		// Page type 1 opens the customer web page. Any other type opens the recharge screen and
		// sets `isFirstToRecharge`.
		if (event.pageType == 1) {
			AppUtil.startCustomerWeb()
		} else {
			MFGT.gotoEtcActivity(event.source)
			Constants.isFirstToRecharge = true
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun reciprocal(event: EventReciprocal) {
		LogUtil.d("requestReciprocal receive message")
		presenter.requestReciprocal()
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun systemJumpToPageEvent(event: SystemJumpToPageEvent) {
		SystemJumpPageUtil().systemJumpPage(event.jumpInfo)
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun familyInviteEvent(event: FamilyInviteEvent) {
		//家族邀请  端内
		LogUtil.d(TAG, "家族邀请-端内")
		familyPresenter?.familyInviteOfApp(event.otherId, null)
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun joinFamilyEvent1v1(event: JoinFamilyEvent1v1) {
		//家族邀请  端内成功回调
		LogUtil.d(TAG, "家族邀请-端内成功")
		familyPresenter?.joinFamily1v1(event.familyId, event.otherId, familyPresenter)
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun updateCustomerUnReadMineEvent(event: UpdateCustomerUnReadMineEvent) {
		LogUtil.d(TAG, "我的页面未读消息数_更新红点" + event.unReadNum)
		// The "mine" tab red dot shows only when the unread count is above zero.
		pageManager?.setUnreadMineTaskListener(this@HomePage, event.unReadNum > 0)
	}
	
	//首次进入聊天详情页，弹出引导弹窗
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun showGuideDialogEvent(event: ShowGuideDialogEvent) {
		LogUtil.d(TAG, "IMChatAt_首次进入聊天详情页，请求是否展示新人引导弹窗= " + event.pageType)
		// This key stores a date in yyyy-MM-dd form, not a user id. A match with today means the
		// guide was already shown today.
		val chatUserId = SpUtils2.getString(SpKey.KEY_CHAT_DETAIL_FRIEND_TODAY)
		if (TextUtils.equals(AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"), chatUserId)) {
			LogUtil.d(TAG, "IMChatAt_今天已经弹过新人引导弹窗")
			return
		}
		guideDialogPre.getWindowInfo(event.activity, event.pageType, null) { code ->
			if (code == 1L) {
				SpUtils2.putString(
					SpKey.KEY_CHAT_DETAIL_FRIEND_TODAY,
					AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
				)
			}
		}
	}
	
	//1v1聊天页，点击顶部引导任务入口做任务跳转
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun eventTaskGuideEntrance(event: EventTaskGuideEntrance) {
		LogUtil.print("IMChatAt_1v1聊天页，点击顶部引导任务入口做任务跳转")
		guideDialogPre.jumpPage(event.pageType, event.jumpUrl, event.jumpId)
	}
	
	//聊天页跳转banner公共方法
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun eventBannerJumpPage(event: EventBannerJumpPage) {
		LogUtil.print(TAG, "IMChatAt_跳转banner公共方法")
		guideDialogPre.bannerJumpPage(event.data)
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun eventFindUnReadConversation(event: EventInitUnReadConversation) {
		unReadConversationHelper.find(event.userId)
	}
	//抽成最终调用这里进行任务红点显示
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiveMineRewardTaskState(event: EventTabTaskState) {
		pageManager?.setUnreadMineTaskListener(this@HomePage, event.hasTask)
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiveUpdateMineUserInfo(event: EventUpdateMineUserInfo) {
		LogUtil.d("xx", "充值成功回调：2")
		editPresenter.requestMineUserInfo()
		if (Constants.showGiftDialog && Constants.rechargeSuccess) {
			// The flag is cleared before requesting, so the gift info is fetched once per recharge
			// success. This happens only while `showGiftDialog` is set.
			Constants.rechargeSuccess = false
			editPresenter.requestGiftInfo()
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiveRequestHtmlInfo(event: EventRequestHtmlInfo) {
		editPresenter.requestHtmlInfo()
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun startRealPersonActivity(event: EventStartActivity) {
		if (TextUtils.equals("RealPersonVerifyActivity", event.activityName)) {
			AppUtil.startRealPersonPage()
		}
	}
	
	private fun hideTopMargin() {
		val tempView = findViewById<View?>(R.id.statusBarViewEmpty)
		// The status-bar spacer is hidden only for the UI11 and UI5 layouts.
		if (InitConfig.UI_TYPE == AppUiType.UI11 || InitConfig.UI_TYPE == AppUiType.UI5) {
			if (tempView != null) {
				tempView.gone()
			}
		}
	}
	
	// instance state is deliberately not saved
	override fun onSaveInstanceState(outState: Bundle) {
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiveWxTransferAccount(event: EventWxTransferAccount) {
		LogUtil.print("transfer","data 1")
		WxAgent.transferAccounts(event.query)
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiveUploadIconDialog(event: EventUploadIconDialog) {
		// The dialog goes on whatever activity is on top, not necessarily this one. It is skipped
		// if that activity is finishing or is not an `AppCompatActivity`.
		val topActivity = ActivityUtils.getTopActivity()
		if (!AppUtils.isPageFinish(topActivity) && topActivity is AppCompatActivity) {
			UploadAvatarTipDialogDialog.newInstance(event.data) {
				UploadIconHelper().createTask()
			}.show(topActivity.supportFragmentManager, "UploadAvatarTipDialogDialog")
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun fullFloatScreen(event: EventFloatScreenFull) {
	}

	override fun requestGiftList(event: PageEvent) {
	}
}
