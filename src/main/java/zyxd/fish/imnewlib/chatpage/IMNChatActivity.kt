/*
 * Runs the one-to-one chat screen for the user whose id is in Constants.chatPageUserId. It picks a
 * layout by ConfigValue.UI_TYPE, creates an IMNChatHelper and an IMMsgDataHelper, and receives
 * history results through msgListCallback into dataList, which backs the IMNChatAdapter.
 * ChatPagePresenter drives the rest of the page by calling back the ChatPageView overrides here,
 * which fill in user info, quick-hello entries, operation banners, the guard and video-cover
 * overlays, and the red-packet and income-diamond tasks. The @Subscribe methods run on the main
 * thread and pass app-wide events to the presenter, the helper or the adapter, while a V2TIM
 * simple message listener drives the typing indicator. release tears the helpers down on back
 * press, and onResume also calls it before rebuilding when chatHelper or dataHelper is null;
 * onDestroy stops the shared timers and removes the IM listener.
 */
package zyxd.fish.imnewlib.chatpage

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.callenia.baselibrary.adapter.OperationAdapter
import com.callenia.baselibrary.bean.GuardInfo
import com.callenia.baselibrary.bean.IncomeDiamondTaskInfo
import com.callenia.baselibrary.bean.MsgCustomInfoBean
import com.callenia.baselibrary.bean.MyHelloContentCfg
import com.callenia.baselibrary.bean.QuicklyGiftInfo
import com.callenia.baselibrary.bean.RedPkgTaskInfo
import com.callenia.baselibrary.bean.VideoPlayInfo
import com.callenia.baselibrary.bean.VideoShowRespond
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.c2cmsgData
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.bean.typingStatusData
import com.callenia.baselibrary.dialog.CustomDialog
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.em.FloatScreenTypeEnum
import com.callenia.baselibrary.event.ChatMsgOpenRedEve
import com.callenia.baselibrary.event.ChatPageEventRes
import com.callenia.baselibrary.event.ChatPageEventRsp
import com.callenia.baselibrary.event.ChatWebEve
import com.callenia.baselibrary.event.EventBannerInfo
import com.callenia.baselibrary.event.EventGiftDialog
import com.callenia.baselibrary.event.EventIncomeDiamondTask
import com.callenia.baselibrary.event.EventPriceSetting
import com.callenia.baselibrary.event.EventQuickHell
import com.callenia.baselibrary.event.EventUnReadConversation
import com.callenia.baselibrary.event.EventUploadHello
import com.callenia.baselibrary.event.IMessageEvent
import com.callenia.baselibrary.event.RedpackretEve
import com.callenia.baselibrary.event.ShowGuideDialogEvent
import com.callenia.baselibrary.event.TaskC2CEve
import com.callenia.baselibrary.event.UpdateCustomerUnReadNumEvent
import com.callenia.baselibrary.extras.OtherWise
import com.callenia.baselibrary.extras.Success
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.invisible
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.helper.SwitchHelper
import com.callenia.baselibrary.manager.FloatScreenFullPlayHelper
import com.callenia.baselibrary.manager.GiftPlayHelper
import com.callenia.baselibrary.manager.HomePageTimer2
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.manager.VideoPlayManager
import com.callenia.baselibrary.manager.YiDunHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.BannerLocation
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.EntranceIconHelper
import com.callenia.baselibrary.utils.EntrancePresenter
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.QuickHelloHelper
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.VoicePlayHelper
import com.callenia.baselibrary.utils.VoicePlayerManger
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.view.FixedTextureVideoView2
import com.callenia.baselibrary.view.IndicatorViewCustom
import com.callenia.baselibrary.view.MoveView
import com.callenia.baselibrary.view.MyIndicatorView2
import com.callenia.baselibrary.widget.gift.AnimUtils
import com.callenia.baselibrary.widget.round.RoundTextView
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.to.aboomy.pager2banner.Banner
import com.zhpan.bannerview.BannerViewPager
import java.nio.charset.Charset
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.imnewlib.IMBaseActivity
import zyxd.fish.imnewlib.R
import zyxd.fish.imnewlib.adapter.IMIncomeDiamondShrinkAdapter
import zyxd.fish.imnewlib.adapter.IMIncomeDiamondTaskAdapter
import zyxd.fish.imnewlib.callback.IMHistoryResultCallback
import zyxd.fish.imnewlib.callback.IMUserInfoCallback
import zyxd.fish.imnewlib.chatpage.emoji.IMChatPageFaceManager
import zyxd.fish.imnewlib.chatpage.manager.IMNChatPlayVoiceManager
import zyxd.fish.imnewlib.chatpage.send.IMSendMsgTextHelper
import zyxd.fish.imnewlib.data.IMMsgDataHelper
import zyxd.fish.imnewlib.data.IMNewMsgHelper
import zyxd.fish.imnewlib.data.IntoChat
import zyxd.fish.imnewlib.gift.QuicklyGiftHelper
import zyxd.fish.imnewlib.init.IMNInitSdk
import zyxd.fish.imnewlib.util.IMNAppUtil
import zyxd.fish.imnewlib.util.IMNLinearLayoutManager

/**
 * The activity is its own ChatPageView, so the presenter created below calls straight back into
 * the override methods here. It is also its own View.OnClickListener, and onClick reacts only to
 * the quick-hello entry view.
 */
class IMNChatActivity : IMBaseActivity(), ChatPageView, View.OnClickListener {
    /**
     * Created on first use with this activity as the view. onCreate hands it entranceIconHelper
     * and quicklyGiftHelper right after setContentView, before init starts any request through it.
     */
    val presenter by lazy {
        ChatPagePresenter(this)
    }

    /**
     * Kept for the life of the activity; release(true) calls quit on it right after finish.
     */
    val giftPlayHelper: GiftPlayHelper by lazy {
        GiftPlayHelper()
    }

    /**
     * The ViewStub is looked up on first access, so this must first be read after setContentView.
     * onCreate reads it when handing it to the presenter, and onDestroy later calls onViewDestroy
     * on that same instance.
     */
    private val quicklyGiftHelper: QuicklyGiftHelper by lazy {
        val stubQuicklyGift = findViewById<ViewStub>(R.id.viewStubQuicklyGift)
        QuicklyGiftHelper(stubQuicklyGift, AppUtils.toLong(Constants.chatPageUserId), 1)
    }

    private val entrancePresenter by lazy {
        EntrancePresenter()
    }

    /**
     * Built around the shared entrancePresenter, which release later destroys through
     * entrancePresenter.onDestroy.
     */
    private val entranceIconHelper by lazy {
        EntranceIconHelper(entrancePresenter)
    }

    private val videoPlayManager by lazy {
        VideoPlayManager()
    }

    /**
     * Kept across calls so loadDiamondTask can tell a first fill, when the adapter holds no rows,
     * from a refresh of rows already shown.
     */
    private val incomeTaskAdapter by lazy {
        IMIncomeDiamondTaskAdapter()
    }

    private val incomeTaskShrinkAdapter by lazy {
        IMIncomeDiamondShrinkAdapter()
    }

    private val newMsgHelper by lazy {
        IMNewMsgHelper()
    }

    /**
     * Backing list handed to IMNChatAdapter by reference, so every clear, addAll or set here
     * changes what the adapter shows and must be followed by a notify call. Messages run oldest
     * first: the newest sits at size - 1, which is where scrolls go, and older pages are inserted
     * at index 0. The copy-on-write list lets updateMessage iterate a snapshot while slots are
     * replaced.
     */
    private val dataList = CopyOnWriteArrayList<V2TIMMessage>()
    /**
     * Null before init and after release. onResume treats a null chatHelper or dataHelper as the
     * sign that the page must be rebuilt, and only this class can assign either one.
     */
    var chatHelper: IMNChatHelper? = null
        private set
    var dataHelper: IMMsgDataHelper? = null
        private set

    /**
     * Looked up lazily in initView and set back to null by release, so initView can bind the view
     * again after a rebuild.
     */
    private var recyclerView: RecyclerView? = null
    private var chatAdapter: IMNChatAdapter? = null
    private val tag = "IMNChatActivity_"
    /**
     * Set by initUerInfoSuccess and updateUerInfoSuccess. Most handlers below do nothing while it
     * is still null, so events that arrive before user info loads have no effect.
     */
    private var userInfoData: impageinfo? = null
    private var initCallback: IMUserInfoCallback? = null
    private var msgListCallback: IMHistoryResultCallback? = null
    /**
     * Pending hide of the gift-icon guide bubble on ZyBaseAgent.HANDLER. It is cleared when it
     * runs and removed in release, so it cannot fire after teardown.
     */
    private var guideTask: Runnable? = null
    private var msgListener: V2TIMSimpleMsgListener? = null
    /**
     * Fifteen-second window for the typing indicator, built in initEnterAlarm and cancelled in
     * onDestroy.
     */
    private var inputTimer: CountDownTimer? = null
    private var refreshLayout: SmartRefreshLayout? = null

    private var quickHelloGirlData: MyHelloContentCfg? = null

    private var quickHelloGirlHelper: QuickHelloHelper? = null

    /**
     * Each dialog field holds at most one open dialog. Every show method closes and nulls the
     * previous one first, and every close button nulls the field again.
     */
    private var pictureIntimacyDialog: CustomDialog? = null
    private var redPkgTaskDialog: CustomDialog? = null

    private var pictureWarningDialog: CustomDialog? = null
    private var webView: WebView? = null
    /**
     * showVideoCover is true only while loadVideoShow has a cover to show, and it gates every
     * later move, hide or show of that cover. isCloseVideoCover is true while the floating cover
     * is animated away, so its tap callback is ignored until showVideoShowByAnima clears the flag.
     */
    private var showVideoCover = false
    private var isCloseVideoCover = false
    /**
     * showGuard records that the guard icon has been made visible since the last loadGuard;
     * updateGuardShow and updateGuardPosition need it before they touch the floating copy.
     * clickGuard is set by a tap on the guard overlay, so the next user-info update can refresh
     * the icon.
     */
    private var showGuard = false
    private var clickGuard = false
    /**
     * Last guard icon view handed to loadGuardIcon. updateGuardShow falls back to it when no guard
     * container is found in the right-hand move container.
     */
    private var guardView: View? = null
    /**
     * margin is the bottom offset most recently passed to updateGuardShow, and it decides whether
     * a freshly built guard overlay starts visible. lastMargin lets updateOperationMarginBottom
     * animate the video cover only when the offset actually changes.
     */
    private var margin = 0
    private var lastMargin = 0
    /**
     * Callbacks posted on ZyBaseAgent.HANDLER for the next-user label and for hiding the video
     * cover. Each is removed before being replaced, so at most one of each is pending.
     */
    private var nextUserScaleTask: Runnable? = null
    private var nextUserCloseTask: Runnable? = null
    private var videoHideTask: Runnable? = null
    /**
     * True while the shrunken income-diamond banner is auto-playing, so release knows to pause and
     * destroy it.
     */
    private var showIncomeDiamondBanner = false
    private var count = 4

    /**
     * The order of setup matters. The layout must be set before any findViewById or lazy view
     * helper runs, and the presenter gets its helpers before init issues requests. initWebView
     * must come before init, because init loads a URL into webView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            // getStringExtra returns null when the extra is absent, which is why source is
            // nullable.
            source = it.getStringExtra("source")
        }
        // The counter is reset here and incremented after setup. loadGuideDialog posts the guide
        // event only when the counter equals 1, so it sees 1 on each creation unless code run
        // during setup changes it.
        Constants.enterChatDetailCount = 0
        // For gender 0 the window is marked secure. This blocks screenshots and blanks the window
        // on non-secure displays and in the recent-apps preview.
        if (AppUtils.getMyGender() == 0) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // UI6 and UI10 share chat_page_layout3, and every other UI type uses chat_page_layout2.
        // loadUi repeats the same split when it colours the views.
        when (ConfigValue.UI_TYPE) {
            AppUiType.UI6, AppUiType.UI10 -> {
                setContentView(R.layout.chat_page_layout3)
            }
            else -> {
                setContentView(R.layout.chat_page_layout2)
            }
        }

        presenter.entranceIconHelper = entranceIconHelper
        presenter.quicklyGiftHelper = quicklyGiftHelper
        initWebView()
        YiDunHelper.update()
        ZyBaseAgent.cacheActivity(this)
        loadUi()
        IMNAppUtil.cacheChatPage(this)
        init()
        initEnterAlarm()
        // Colour 0 is fully transparent, so whatever is behind the WebView shows through.
        webView?.setBackgroundColor(0)
        Constants.enterChatDetailCount++
        loadGuideDialog()
        // Sends event 46 for the current partner. Only a V2TIMConversation result is passed on to
        // the presenter; other result types are ignored.
        chatHelper?.sendChatPageEvent(46, Constants.chatPageUserId) { data, _, _, _ ->
            if (data is V2TIMConversation) {
                presenter.receiveOperationNetUserData(data)
            }
        }
        // Marks the conversation read once the page is wired. release does the same again just
        // before it releases the helper.
        chatHelper?.updateMsgAllRead()
    }

    var source: String? = ""
    /**
     * Rebuilds the page state from scratch, and onResume runs it again when the helpers are gone.
     * receiveMsgListCallback must run before initData, since initData receives msgListCallback and
     * would otherwise get null. dataHelper!! cannot throw here because it was assigned a few lines
     * earlier.
     */
    private fun init() {
        chatHelper = IMNChatHelper()
        dataHelper = IMMsgDataHelper()
        initBase()
        receiveMsgListCallback()
        chatHelper?.initData(this, dataHelper, msgListCallback, initCallback, presenter)
        initView()
        presenter.initUserInfo(Constants.chatPageUserId, dataHelper!!)
        // The diamond page is loaded only when CacheData.mSex is 0. The URL goes first to
        // JSHookAop.loadUrl and then to the WebView itself.
        if (CacheData.mSex == 0) {
            webView?.let {
                val diamondUrl = CacheData3.diamondUrl
                JSHookAop.loadUrl(it, diamondUrl)
                it.loadUrl(diamondUrl)
            }
        }
        // Tapping the web overlay hides it again; ChatWebEve is what makes it visible.
        findViewById<RelativeLayout>(R.id.chat_web_re).setOnClickListener {
            findViewById<RelativeLayout>(R.id.chat_web_re).gone()
        }
        findViewById<SeekBar>(R.id.chat_seekbar).isEnabled = false
        // These two listeners switch between the collapsed icon and the expanded strip with its
        // close image. They store the choice in CacheData.active_state, so initUerInfoSuccess2 can
        // restore it on the next user-info load.
        findViewById<ImageView>(R.id.chat_active).setOnClickListener {
            findViewById<ImageView>(R.id.chat_active).visibility = View.GONE
            findViewById<HorizontalScrollView>(R.id.chat_active2).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.chat_active_img).visibility = View.VISIBLE
            CacheData.active_state = true
        }
        findViewById<ImageView>(R.id.chat_active_img).setOnClickListener {
            findViewById<ImageView>(R.id.chat_active).visibility = View.VISIBLE
            findViewById<HorizontalScrollView>(R.id.chat_active2).visibility = View.GONE
            findViewById<ImageView>(R.id.chat_active_img).visibility = View.GONE
            CacheData.active_state = false
        }
    }

    /**
     * Wires the listeners that need no user info. clickInputText runs here with null and again in
     * receiveInitCallback with the loaded info, and clickBottomMore is also called in both places.
     */
    private fun initBase() {
        chatHelper?.back(this)
        chatHelper?.clickBottomMore(this)
        chatHelper?.clickInputText(this, null)
        chatHelper?.loadVideoCover()
    }

    /**
     * Runs the wiring that depends on the partner once userInfoData exists, and does nothing while
     * it is null. It is reached through initUerInfoSuccess.
     */
    private fun receiveInitCallback() {
        userInfoData?.let {
            chatHelper?.updateUserRelationship(this, userInfoData)
            chatHelper?.remindRisk(this, userInfoData)
            chatHelper?.clickVideo(this, userInfoData)
            chatHelper?.businessPosition(this, userInfoData)
            chatHelper?.quickHello(this, userInfoData)
            chatHelper?.loadChatBg(this, userInfoData)
            chatHelper?.clickSendGiftMsg(this, userInfoData)
            chatHelper?.hideSVipBg(this, userInfoData)
            chatHelper?.questionAnswerMsg(this, userInfoData)
            chatHelper?.intimacyRaiseTips(this, userInfoData)
            chatHelper?.callVideoFreeTips(this, userInfoData)
            chatHelper?.giftTagIcon(this, userInfoData)
            chatHelper?.guard(this, userInfoData)
            chatHelper?.clickInputText(this, userInfoData)
            chatHelper?.clickSendMsg(this)
            chatHelper?.clickSendImageMsg(this)
            chatHelper?.clickEmoJiIcon(this)
            chatHelper?.clickVoiceIcon(this)
            chatHelper?.longClickRecordVoice(this)
            chatHelper?.initBusiness()
            chatHelper?.initNextUser(this)
            chatHelper?.moreDialog(this, userInfoData)
            chatHelper?.clickRandomGift(this, userInfoData)
            chatHelper?.clickTopCentreIntimacyIcon(this, userInfoData)
            chatHelper?.contentScrollListener(this)
            chatHelper?.clickBottomMore(this)
            // The stored flag defaults to true and both branches write false, so the official_re
            // panel can appear only on the first call that finds a non-empty r2. Example: the
            // first call with r2 set shows the panel; every later call reads false and hides it.
            val isU = SpUtils2.getBoolean(SpKey.KEY_UPDATE_FIRST_OFFICIAL_CHAT, true)
            if (userInfoData?.r2 == null || userInfoData?.r2 == "" || !isU) {
                SpUtils2.putBoolean(SpKey.KEY_UPDATE_FIRST_OFFICIAL_CHAT, false)
                findViewById<RelativeLayout>(R.id.official_re).visibility = View.GONE
            } else {
                SpUtils2.putBoolean(SpKey.KEY_UPDATE_FIRST_OFFICIAL_CHAT, false)
                findViewById<RelativeLayout>(R.id.official_re).visibility = View.VISIBLE
                findViewById<TextView>(R.id.chatPageInput2).text = userInfoData?.r2
                findViewById<SVGAImageView>(R.id.officialSendSvgStart).setOnClickListener {
                    val sendTextHelper = IMSendMsgTextHelper()
                    // dataHelper is null after release, so the helper cached in IMNAppUtil is used
                    // instead.
                    if (dataHelper == null) {
                        dataHelper = IMNAppUtil.getDataHelper()
                    }
                    sendTextHelper.sendText(
                        userInfoData?.r2, Constants.chatPageUserId, dataHelper
                    )
                    findViewById<RelativeLayout>(R.id.official_re).visibility = View.GONE
                    presenter.hideQuickHelleGirl(1)
                }
                // The empty listener makes the panel clickable, so taps on it are consumed instead
                // of reaching the views beneath.
                findViewById<RelativeLayout>(R.id.official_re).setOnClickListener {
                }
            }
            // Gives a pending request in Constants.chatPageOpenGift its chance now that
            // userInfoData exists.
            showGiftDialog()
        }
    }

    private fun receiveMsgListCallback() {
        // Receives each history result. list is the whole list to show, and isLoadOld is true when
        // it grew by older messages; an empty list leaves the screen as it is. The first result
        // creates the adapter, scrolls to the newest message and returns before loadChatContent
        // and the hint update. Later results either redraw and scroll to the bottom, or insert the
        // new head rows.
        msgListCallback = IMHistoryResultCallback { list, isLoadOld ->
            android.util.Log.e("第一次加载消息", "${list?.size}")
            if (chatHelper != null && list != null) {
                if (list.size == 0) {
                    return@IMHistoryResultCallback
                }
                // release nulls recyclerView and refreshLayout, so the views are looked up again
                // here before they are used.
                initView()
                val oldDataSize = dataList.size
                val newDataSize = list.size
                dataList.clear()
                dataList.addAll(list)
                LogUtil.print("刷新消息啊刷新消息啊")
                if (chatHelper != null) {
                    if (dataHelper != null) {
                        userInfoData = dataHelper?.chatUserInfo
                        chatHelper?.updateViewByUserInfo(this@IMNChatActivity, userInfoData)
                    }
                }
                if (chatAdapter == null) {
                    chatAdapter = IMNChatAdapter(dataList, dataHelper)
                    recyclerView?.adapter = chatAdapter
                    chatAdapter?.notifyDataSetChanged()
                    recyclerView?.scrollToPosition(dataList.size - 1)
                    return@IMHistoryResultCallback
                } else {
                    if (!isLoadOld) {
                        chatAdapter?.notifyDataSetChanged()
                        recyclerView?.scrollToPosition(dataList.size - 1)
                    } else {
                        // The list grew at the head, so only the extra rows are inserted at 0 and
                        // the view is kept on the last inserted row. Example: with 20 rows shown,
                        // a result of 35 gives moveSize 15. Rows 0 to 14 are inserted and position
                        // 14 is scrolled to, just above the previously oldest message.
                        val moveSize: Int = newDataSize - oldDataSize
                        val scrollPosition: Int = moveSize - 1
                        chatAdapter?.notifyItemRangeInserted(0, moveSize)
                        recyclerView?.scrollToPosition(scrollPosition)
                    }
                }
                // Runs on every result after the first, and loadChatContent receives both sizes
                // together with isLoadOld.
                chatHelper?.loadChatContent(
                    this@IMNChatActivity,
                    recyclerView,
                    dataList,
                    oldDataSize,
                    newDataSize,
                    isLoadOld
                )

                // For CacheData.mSex 0, the input hint depends on the cloudCustomData of the
                // newest message in dataHelper, or of the one before it when the newest has none.
                // The second hint is used only when defaultContent is non-empty and expireTime is
                // positive and still in the future; otherwise the default hint is used. Example:
                // expireTime = now + 60000 gives the second hint, and expireTime 0 gives the
                // default. For other mSex values the presenter computes the hint and answers
                // through updateInputHintBoy.
                if (CacheData.mSex == 0) {
                    if (dataHelper != null && dataHelper!!.dataList != null) {
                        if (dataHelper!!.dataList.size > 0) {
                            val custom = dataHelper!!.dataList[(dataHelper!!.dataList.size - 1)].cloudCustomData
                            if (custom != null && custom != "") {
                                val info = Gson().fromJson(custom, MsgCustomInfoBean::class.java)
                                // A null parse result leaves the current hint unchanged.
                                if (info == null) {
                                    return@IMHistoryResultCallback
                                }
                                if (info.defaultContent == null || info.defaultContent == "") {
                                    findViewById<EditText>(R.id.chatPageInput).hint = "撩他..."
                                } else {
                                    if (info.expireTime > 0 && System.currentTimeMillis() < info.expireTime) {
                                        findViewById<EditText>(R.id.chatPageInput).hint = "回复得奖励..."
                                    } else {
                                        findViewById<EditText>(R.id.chatPageInput).hint = "撩他..."
                                    }
                                }
                            } else {
                                val size =
                                    if (dataHelper != null && dataHelper!!.dataList != null) dataHelper!!.dataList.size else null
                                if (size!!.toInt() > 1) {
                                    val custom1 = dataHelper!!.dataList[(dataHelper!!.dataList.size - 2)].cloudCustomData
                                    val info = Gson().fromJson(custom1, MsgCustomInfoBean::class.java)
                                    if (info == null) {
                                        return@IMHistoryResultCallback
                                    }
                                    if (info.defaultContent == null || info.defaultContent == "") {
                                        findViewById<EditText>(R.id.chatPageInput).hint = "撩他..."
                                    } else {
                                        if (info.expireTime > 0 && System.currentTimeMillis() < info.expireTime) {
                                            findViewById<EditText>(R.id.chatPageInput).hint = "回复得奖励..."
                                        } else {
                                            findViewById<EditText>(R.id.chatPageInput).hint = "撩他..."
                                        }
                                    }

                                }
                            }
                        } else {
                            findViewById<EditText>(R.id.chatPageInput).hint = "撩他..."
                        }

                    } else {
                        findViewById<EditText>(R.id.chatPageInput).hint = "撩他..."

                    }
                } else {
                    presenter.updateInputHintBoy()
                }
            }
        }
    }

    /**
     * Presenter callback that sets the hint computed for the non-zero mSex case.
     */
    override fun updateInputHintBoy(hint: String) {
        findViewById<EditText>(R.id.chatPageInput).hint = hint
    }

    /**
     * Each block runs only while its field is null, so repeated calls from the history callback do
     * nothing after the first. The item animator ends up null, so inserts and changes apply
     * without animation. stackFromEnd keeps a short conversation pinned to the bottom, next to the
     * input.
     */
    private fun initView() {
        if (recyclerView == null) {
            recyclerView = findViewById(R.id.chatPageRecycle)
            recyclerView?.setAdapter(null)
            recyclerView?.setHasFixedSize(true)
            recyclerView?.setNestedScrollingEnabled(true)
            recyclerView?.itemAnimator?.let {
                (it as DefaultItemAnimator).setSupportsChangeAnimations(false)
            }
            recyclerView?.setItemAnimator(null)
            val layoutManager = IMNLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerView?.setLayoutManager(layoutManager)
            layoutManager.setStackFromEnd(true)
            recyclerView?.setLayoutManager(layoutManager)
        }
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.chatPageRefresh)
            refreshLayout?.setFooterHeight(0f)
            refreshLayout?.setEnableLoadMore(false)
            // Pull-to-refresh is the only path here that loads older messages. The header is told
            // to close after 300 ms regardless of the request, and dataHelper asks for the earlier
            // page.
            refreshLayout?.setOnRefreshListener { refreshLayout: RefreshLayout ->
                refreshLayout.finishRefresh(300)
                dataHelper?.getMoreMessage()
            }
        }
    }

    private fun initEnterAlarm() {
        // onTick is empty. After 15 s without being restarted or cancelled, the title bar comes
        // back and the typing text hides, so a partner who stops sending typing signals stops
        // showing as typing.
        inputTimer = object : CountDownTimer(15 * 1000.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                findViewById<View>(R.id.chat_top_lin).visible()
                findViewById<View>(R.id.chat_input_text).gone()
            }
        }
        // Registered on the global V2TIMManager, so it keeps receiving for as long as the activity
        // lives. onDestroy removes this same instance.
        msgListener = object : V2TIMSimpleMsgListener() {
            override fun onRecvC2CTextMessage(msgID: String, sender: V2TIMUserInfo, text: String) {
                super.onRecvC2CTextMessage(msgID, sender, text)
                // Any incoming C2C text sets CacheData.isInput. onDestroy clears it.
                CacheData.isInput = true
            }

            override fun onRecvC2CCustomMessage(
                msgID: String, sender: V2TIMUserInfo, customData: ByteArray
            ) {
                super.onRecvC2CCustomMessage(msgID, sender, customData)
                // The bytes are decoded as UTF-8 and checked for the marker text before any JSON
                // parsing, so other custom messages go no further than the contains check.
                val custom = String(customData, Charset.forName("utf-8"))
                // typing status from the current chat partner toggles the "typing" hint in the title bar
                if (sender.userID == Constants.chatPageUserId && custom.contains("user_typing_status")) {
                    val status = Gson().fromJson(custom, typingStatusData::class.java)
                    // typingStatus 1 shows the typing text and calls start on the 15 s timer; any
                    // other value restores the title and cancels the timer. Example: a 1 followed
                    // 5 s later by a 0 hides the text at once rather than after 15 s.
                    if (status.typingStatus == 1) {
                        findViewById<View>(R.id.chat_top_lin).gone()
                        findViewById<View>(R.id.chat_input_text).visible()
                        inputTimer?.start()
                    } else {
                        findViewById<View>(R.id.chat_top_lin).visible()
                        findViewById<View>(R.id.chat_input_text).gone()
                        inputTimer?.cancel()
                    }
                }
            }
        }
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener)
    }

    /**
     * Registers the page with the shared caches again on every resume. If chatHelper or dataHelper
     * is null, as after release, release(false) clears the remaining state without finishing and
     * init builds everything again. The float-screen handler registered here is removed in
     * onPause, so it is active only while this page is in front.
     */
    override fun onResume() {
        super.onResume()
        ZyBaseAgent.cacheActivity(this)
        HomePageTimer2.onResume(2)
        IMNAppUtil.cacheChatPage(this)
        LogUtil.print("聊天详情页的onResume")
        if (chatHelper == null || dataHelper == null) {
            LogUtil.print("后台回来数据被回收之后，重新加载")
            release(false)
            init()
            IMNAppUtil.cacheChatPage(this)
        }
        FloatScreenFullPlayHelper.registerActivityFloatScreenHandler(
            this,
            FloatScreenTypeEnum.C2C
        )
        updateBottomViewBg()
    }

    /**
     * Forces the bottom bar background to white on every resume. The nullable lookup tolerates
     * layouts without that view.
     */
    private fun updateBottomViewBg() {
        val bottomLine = findViewById<LinearLayout?>(R.id.chatBottomBgViewLine)
        bottomLine?.setBackgroundColor(Color.WHITE)
    }

    override fun onPause() {
        super.onPause()
        HomePageTimer2.onPause()
        FloatScreenFullPlayHelper.unRegisterActivityFloatScreenHandler()
    }

    /**
     * super finishes the activity, and release(true) then tears the page down and stops the gift
     * player.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        release(true)
    }

    /**
     * Voice animation and playback stop whenever the page leaves the screen, not only when it is
     * released.
     */
    override fun onStop() {
        super.onStop()
        IMNChatPlayVoiceManager.recycleAnimation()
        VoicePlayHelper.stop()
    }

    /**
     * Flag 50 only refreshes the partner's user info and skips the helper and the adapter. Every
     * other flag goes to chatHelper when it exists, and then to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveChatPageEvent(event: ChatPageEventRsp) {
        if (event.flag == 50) {
            presenter.updateUserInfo(Constants.chatPageUserId)
            return
        }
        if (chatHelper != null) {
            LogUtil.print("接收处理")
            chatHelper?.receiveChatPageEvent(event)
        }
        chatAdapter?.receiveChatPageEvent(event)
    }

    /**
     * Tears down the state for this conversation; with isFinish false the activity is not
     * finished, which onResume relies on just before calling init again. dataList is cleared and
     * the adapter notified before the adapter and RecyclerView references are dropped. Messages
     * are marked read before chatHelper is released. dataHelper is not cleared here, while
     * chatHelper becomes null, which is what onResume checks.
     */
    fun release(isFinish: Boolean) {
        // Cleared first, so clickVideoShow reads empty icon and name strings if it runs after this
        // point.
        Constants.chatPageUserIcon = ""
        Constants.chatPageUserName = ""
        initCallback = null
        msgListCallback = null
        refreshLayout = null
        if (showIncomeDiamondBanner) {
            showIncomeDiamondBanner = false
            findViewById<BannerViewPager<String>>(R.id.chatIncomeDiamondTaskCloseBanner).onPause()
            findViewById<BannerViewPager<String>>(R.id.chatIncomeDiamondTaskCloseBanner).onDestroy()
        }
        AppUtils.removeClickTask()
        IMChatPageFaceManager.recycle()
        IMNAppUtil.clearChatPage()
        // Posts an IntoChat event with the current partner id to every EventBus subscriber of that
        // type.
        EventBus.getDefault().post(IntoChat(Constants.chatPageUserId))
        if (recyclerView != null) {
            dataList.clear()
            if (chatAdapter != null) {
                chatAdapter?.notifyDataSetChanged()
                chatAdapter = null
            }
            recyclerView = null
        }
        if (chatHelper != null) {
            chatHelper?.updateMsgAllRead()
            chatHelper?.release()
            chatHelper = null
        }
        IMNChatPlayVoiceManager.recycleAnimation()
        VoicePlayHelper.stop()
        VoicePlayerManger.setPlayCompleteCallback(null)
        VoicePlayerManger.onDestroy()
        IMNInitSdk.releaseReceiverListener()
        if (isFinish) {
            finish()
            giftPlayHelper.quit()
        }
        if (null != guideTask) {
            ZyBaseAgent.HANDLER.removeCallbacks(guideTask!!)
            guideTask = null
        }
        entrancePresenter.onDestroy()
        presenter.onDestroy()
        recycleNextUserUnReadAnima()
    }

    /**
     * Reads straight from dataHelper rather than from userInfoData, so it is null whenever
     * dataHelper is.
     */
    val userBaseInfo: impageinfo?
        get() = dataHelper?.chatUserInfo

    /**
     * Applies an edited message. dataHelper is updated first, then the first row with the same
     * msgID is replaced and redrawn alone. The loop walks a snapshot copy and writes to dataList
     * by the same index, and any exception is printed and swallowed. A message that is not in the
     * list changes no row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMessage(event: IMessageEvent) {
        val newMessage = event.message
        try {
            val tempList = CopyOnWriteArrayList(dataList)
            dataHelper?.updateMessage(newMessage)
            val size = tempList.size
            for (i in 0 until size) {
                val item = tempList[i] ?: continue
                if (TextUtils.equals(item.msgID, newMessage.msgID)) {
                    dataList[i] = newMessage
                    chatAdapter?.notifyItemChanged(i)
                    LogUtil.print("当前的话匣子数据的消息Id 更新2：" + newMessage.cloudCustomData)
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing until the list view exists and holds at least one message; otherwise it jumps
     * to the newest row.
     */
    fun scrollRecycleView() {
        if (recyclerView != null && dataList.size > 0) {
            recyclerView?.scrollToPosition(dataList.size - 1)
        }
    }

    /**
     * IMNChatHelper.timer and time belong to IMNChatHelper rather than to this instance, so they
     * are cancelled and zeroed here. quicklyGiftHelper was already created in onCreate, so reading
     * it here reuses that instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        IMNChatHelper.timer?.let {
            it.cancel()
            IMNChatHelper.timer = null
        }
        IMNChatHelper.time = 0
        inputTimer?.cancel()
        CacheData.isInput = false
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener)
        quicklyGiftHelper.onViewDestroy()
    }

    /**
     * Stores the loaded info first, because receiveInitCallback reads the field, not the
     * parameter.
     */
    override fun initUerInfoSuccess(userInfo: impageinfo) {
        LogUtil.print("加载用户消息接收回调:" + Thread.currentThread().name)
        this.userInfoData = userInfo
        receiveInitCallback()
    }

    /**
     * Second stage of the user-info load. It fills the six counters, toggles the task-centre
     * header from j2, then starts the reward-task request and the quick-hello guide.
     * showReplyRedPacket is given the userInfoData field, not this parameter.
     */
    override fun initUerInfoSuccess2(userInfo: impageinfo) {
        chatHelper?.showReplyRedPacket(this, userInfoData)
        findViewById<TextView>(R.id.chat_num1).text = userInfo.i2?.a
        findViewById<TextView>(R.id.chat_num2).text = userInfo.i2?.f
        findViewById<TextView>(R.id.chat_num3).text = userInfo.i2?.b
        findViewById<TextView>(R.id.chat_num4).text = userInfo.i2?.c
        findViewById<TextView>(R.id.chat_num5).text = userInfo.i2?.d
        findViewById<TextView>(R.id.chat_num6).text = userInfo.i2?.e
        // When j2 is true, the header is shown in the expanded or collapsed state remembered in
        // CacheData.active_state. The when below then only has to hide it in the OtherWise case.
        val activeCenterExt = if (userInfo.j2) {
            findViewById<FrameLayout>(R.id.tasksCenterTopView).visible()
            if (CacheData.active_state) {
                findViewById<ImageView>(R.id.chat_active).visibility = View.GONE
                findViewById<HorizontalScrollView>(R.id.chat_active2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.chat_active_img).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.chat_active).visibility = View.VISIBLE
                findViewById<HorizontalScrollView>(R.id.chat_active2).visibility = View.GONE
                findViewById<ImageView>(R.id.chat_active_img).visibility = View.GONE
            }
            Success(Unit)
        } else {
            OtherWise
        }
        when (activeCenterExt) {
            is Success -> activeCenterExt.data
            OtherWise -> findViewById<FrameLayout>(R.id.tasksCenterTopView).gone()
        }
        initRewardTask(userInfo.j2)
        showQuickHelloGuide(userInfo)
    }

    /**
     * Replaces the stored info and refreshes the views from it. It then lets updateGuardView swap
     * the guard icon if a guard tap is pending.
     */
    override fun updateUerInfoSuccess(userInfo: impageinfo) {
        this.userInfoData = userInfo
        chatHelper?.updateViewByUserInfo(this, userInfo)
        updateGuardView()
    }

    /**
     * Keeps the data and the helper even when the entry is hidden, so showQuickDialog can use them
     * later. The tag on chatPageSayHelloGirlParent selects what a tap does in showQuickDialog:
     * complete data without the condition gives 0; complete data with the condition gives 1 when
     * hasQuickHello is true and 0 otherwise; incomplete data gives 2 with the add icon. Example:
     * hasCompleteData true, isCondition true and hasQuickHello false give tag 0.
     */
    override fun loadQuickHelloGirl(
        helloInfo: MyHelloContentCfg,
        quickHelloGirlHelper: QuickHelloHelper,
        hasQuickHello: Boolean,
        hideQuickIcon: Boolean,
        hasCompleteData: Boolean,
        isCondition: Boolean
    ) {
        this.quickHelloGirlData = helloInfo
        this.quickHelloGirlHelper = quickHelloGirlHelper
        if (!presenter.showQuickHello) {
            hideQuickHelloGirl()
            return
        }
        // When hideQuickIcon is true, the entry keeps its previous icon, tag and listener.
        if (hideQuickIcon) {
            return
        }
        findViewById<ImageView>(R.id.chatPageSayHelloGirlAddIcon).visible()
        findViewById<LinearLayout>(R.id.chatPageSayHelloGirlParent).setOnClickListener(this)
        if (hasCompleteData && !isCondition) {
            LogUtil.print(tag, "当前的发送快捷消息 添加 0")
            findViewById<LinearLayout>(R.id.chatPageSayHelloGirlParent).tag = 0
            findViewById<ImageView>(R.id.chatPageSayHelloGirlAddIcon)
                .setBackgroundResource(R.mipmap.talk_icon_send)
            findViewById<TextView>(R.id.chatPageSayHelloGirlContent).text = "发送快捷消息"
        } else if (hasCompleteData) {
            findViewById<ImageView>(R.id.chatPageSayHelloGirlAddIcon)
                .setBackgroundResource(R.mipmap.talk_icon_send)
            if (hasQuickHello) {
                findViewById<LinearLayout>(R.id.chatPageSayHelloGirlParent).tag = 1
            } else {
                findViewById<LinearLayout>(R.id.chatPageSayHelloGirlParent).tag = 0
            }
            LogUtil.print(tag, "当前的发送快捷消息 发送")
            findViewById<TextView>(R.id.chatPageSayHelloGirlContent).text = "发送快捷消息"
        } else {
            LogUtil.print(tag, "当前的发送快捷消息 添加 1")
            findViewById<LinearLayout>(R.id.chatPageSayHelloGirlParent).tag = 2
            findViewById<ImageView>(R.id.chatPageSayHelloGirlAddIcon)
                .setBackgroundResource(R.mipmap.talk_icon_add)
            findViewById<TextView>(R.id.chatPageSayHelloGirlContent).text = "发送快捷消息"
        }
    }

    override fun hideQuickHelloGirl() {
        findViewById<LinearLayout>(R.id.chatPageSayHelloGirlParent).gone()
    }

    /**
     * Only the quick-hello entry is routed here. loadQuickHelloGirl sets its tag in the same call
     * that attaches this listener, so the cast finds an Int.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (v.id == R.id.chatPageSayHelloGirlParent) {
            LogUtil.print("当前点击的内容数据信息标签：" + v.tag)
            showQuickDialog(v.tag as Int)
        }
    }

    /**
     * Builds a one-element id list holding the current partner. 0 opens the selection dialog, 1
     * sends the stored quick hello directly and 2 opens the edit page; other values do nothing. A
     * fresh QuickHelloHelper is created when none was supplied by the presenter.
     */
    override fun showQuickDialog(eventType: Int) {
        val list: MutableList<Long> = ArrayList()
        list.add(AppUtils.toLong(Constants.chatPageUserId))
        if (null == quickHelloGirlHelper) {
            quickHelloGirlHelper = QuickHelloHelper()
        }
        when (eventType) {
            0 -> {
                quickHelloGirlHelper?.showDialog(list, 1)
            }
            1 -> {
                quickHelloGirlHelper?.autoSendQuickHello(
                    quickHelloGirlData, 1, list, false
                )
            }
            2 -> {
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "EditHelloActivity")
            }
        }
    }

    /**
     * Returns at once when userInfoData or its d2 is null. Only a negative d2 is replaced by the
     * event time, after which the red packet is redrawn. Example: d2 = -1 takes event.time, while
     * a d2 of 0 or more is left as is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RedpackretEve(event: RedpackretEve) {
        if ((userInfoData?.d2 ?: return) < 0) {
            userInfoData?.d2 = event.time
            chatHelper?.showReplyRedPacket(this, userInfoData)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ChatWebEve(event: ChatWebEve) {
        findViewById<RelativeLayout>(R.id.chat_web_re)?.visible()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ChatMsgOpenRedEve(event: ChatMsgOpenRedEve) {
    }

    /**
     * Copies the task fields into a new c2cmsgData on userInfoData. The null check that follows
     * fails only when userInfoData itself is null, so nothing else happens before user info loads.
     * Status 1 runs the shared timer's onFinish without cancelling it. Any other status shows the
     * done toast if there is one, cancels and clears the timer, and redraws the reply red packet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun TaskC2CEve(event: TaskC2CEve) {
        if (event.data != null) {
            val data = c2cmsgData(
                event.data.taskId,
                event.data.countdown,
                event.data.redPacketBottomDesc,
                event.data.windowTitle,
                event.data.windowText,
                event.data.countdownType,
                event.data.countdownTotal
            )
            userInfoData?.f2 = data
            if (userInfoData?.f2 != null) {
                if (event.data.status == 1) {
                    IMNChatHelper.timer?.onFinish()
                } else {
                    if (event.data.doneToast != null && event.data.doneToast != ""
                    ) {
                        ToastUtil.showToast(event.data.doneToast)
                    }
                    IMNChatHelper.timer?.let {
                        it.cancel()
                        IMNChatHelper.timer = null
                    }
                    chatHelper?.showReplyRedPacket(this, userInfoData)
                }
            }


        }
    }

    /**
     * Applies icon and text colours for the UI type, with the same cases as the layout choice in
     * onCreate. The nullable lookups let a layout omit any of these views except
     * chatCenterContent, which is dereferenced directly.
     */
    private fun loadUi() {
        when (ConfigValue.UI_TYPE) {
            AppUiType.UI11 -> {
                findViewById<ImageView?>(R.id.chatPageBackIcon)
                    ?.setImageResource(R.mipmap.chat_page_black_back_icon)
                findViewById<ImageView?>(R.id.chatPageMoreIcon)
                    ?.setImageResource(R.mipmap.chat_page_more_icon)
                findViewById<TextView?>(R.id.chat_input_text)
                    ?.setTextColor(getColor(R.color.main_color_black))
                findViewById<LinearLayout>(R.id.chatCenterContent)
                    .setBackgroundColor(getColor(R.color.color_F5F5F5))
            }
            AppUiType.UI6, AppUiType.UI10 -> {
                findViewById<ImageView?>(R.id.chatPageBackIcon)
                    ?.setImageResource(R.mipmap.chat_page_black_back_icon3)
                findViewById<ImageView?>(R.id.chatPageMoreIcon)
                    ?.setImageResource(R.mipmap.chat_page_more_icon3)
                findViewById<TextView?>(R.id.notice_content)
                    ?.setTextColor(getColor(R.color.white))
                findViewById<TextView?>(R.id.notice_content_extra)
                    ?.setTextColor(getColor(R.color.color_FFC700))
                findViewById<TextView?>(R.id.chat_input_text)
                    ?.setTextColor(getColor(R.color.white))
                findViewById<LinearLayout>(R.id.chatCenterContent)
                    .setBackgroundColor(getColor(R.color.color_transparent))
            }
            else -> {
                findViewById<ImageView?>(R.id.chatPageBackIcon)
                    ?.setImageResource(R.mipmap.chat_page_black_back_icon)
                findViewById<ImageView?>(R.id.chatPageMoreIcon)
                    ?.setImageResource(R.mipmap.chat_page_more_icon)
                findViewById<TextView?>(R.id.notice_content)
                    ?.setTextColor(getColor(R.color.color_666666))
                findViewById<TextView?>(R.id.notice_content_extra)
                    ?.setTextColor(getColor(R.color.color_FF6752))
                findViewById<TextView?>(R.id.chat_input_text)
                    ?.setTextColor(getColor(R.color.main_color_black))
                findViewById<LinearLayout>(R.id.chatCenterContent)
                    .setBackgroundColor(getColor(R.color.color_F5F5F5))
            }
        }
    }

    /**
     * Returns the tag set by loadQuickHelloGirl, or -1 when no tag has been set yet.
     */
    fun getHelloTag(): Any {
        val tag = findViewById<LinearLayout>(R.id.chatPageSayHelloGirlParent).tag
        if (null != tag) {
            return tag
        }
        return -1
    }

    /**
     * Formats a count of seconds as hours, minutes and seconds, padding each part to two digits
     * when it is below 10; hours are not capped. Examples: 3725 gives hh 1 and a remainder of 125,
     * split into mm 2 and ss 5, so "01:02:05". 3600 gives "01:00:00", 3630 gives "01:00:30", 125
     * gives "00:02:05" and 360000 gives "100:00:00".
     */
    fun timeConversion(time: Int): String {
        var hh = 0
        val mm: Int
        var ss = time % 3600
        val strTime: String
        if (time >= 3600) {
            hh = time / 3600
            if (ss != 0) {
                if (ss >= 60) {
                    mm = ss / 60
                    ss %= 60
                } else {
                    mm = 0
                }
            } else {
                ss = 0
                mm = 0
            }
        } else {
            mm = time / 60
            ss = time % 60
        }
        strTime = ((if (hh < 10) "0$hh" else hh).toString() + ":" +
                (if (mm < 10) "0$mm" else mm).toString() + ":" +
                if (ss < 10) "0$ss" else ss)
        return strTime
    }

    /**
     * If constructing the WebView with the activity context throws Resources.NotFoundException, a
     * context made from an empty Configuration is tried instead. The view fills containerNothing,
     * since -1 is MATCH_PARENT in both directions, and that container's background is made
     * transparent.
     */
    private fun initWebView() {
        webView = try {
            WebView(this)
        } catch (throwable: Resources.NotFoundException) {
            LogUtil.d("myIncome WB 异常：$throwable")
            WebView(this.createConfigurationContext(Configuration()))
        }
        findViewById<LinearLayout>(R.id.containerNothing).run {
            setBackgroundColor(0)
            addView(webView, RelativeLayout.LayoutParams(-1, -1))
        }

    }

    /**
     * Types 1 and 2 both go to priceSetting, and type 3 goes to priceReport; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePriceSetting(event: EventPriceSetting) {
        when (event.type) {
            1 -> {
                presenter.priceSetting(event)
            }
            2 -> {
                presenter.priceSetting(event)
            }
            3 -> {
                presenter.priceReport(event)
            }
        }
    }

    /**
     * Shows the gift-icon guide bubble only when the switch supplies text and KEY_GIFT_GUIDE_CHAT
     * is not yet set. The flag is written as soon as the bubble appears, and the bubble hides
     * itself after 5000 ms. An earlier pending hide is cancelled first, so no older hide task
     * stays pending. Tapping the bubble hides it; tapping its text also opens the gift dialog.
     */
    override fun loadGiftIconGuide(userInfo: impageinfo) {
        guideTask?.let {
            ZyBaseAgent.HANDLER.removeCallbacks(it)
            guideTask = null
        }
        val tagIcon = SwitchHelper.INSTANCE.giftGuideChat
        if (TextUtils.isEmpty(tagIcon)) {
            return
        }
        if (SpUtils2.getBoolean(SpKey.KEY_GIFT_GUIDE_CHAT, false)) {
            return
        }
        findViewById<LinearLayout>(R.id.chatPageGiftIconGuideParent).visible()
        findViewById<RoundTextView>(R.id.chatPageGiftIconGuideText).text = tagIcon
        SpUtils2.putBoolean(SpKey.KEY_GIFT_GUIDE_CHAT, true)
        guideTask = Runnable {
            findViewById<LinearLayout>(R.id.chatPageGiftIconGuideParent).gone()
            guideTask = null
        }
        ZyBaseAgent.HANDLER.postDelayed(guideTask!!, 5000)

        findViewById<LinearLayout>(R.id.chatPageGiftIconGuideParent).setOnClickListener {
            findViewById<LinearLayout>(R.id.chatPageGiftIconGuideParent).gone()
        }

        findViewById<RoundTextView>(R.id.chatPageGiftIconGuideText).setOnClickListener {
            findViewById<LinearLayout>(R.id.chatPageGiftIconGuideParent).gone()
            chatHelper?.showGiftDialog(this, userInfo)
        }
    }

    /**
     * The picture button passes true to clickSendPictureIcon, and the warning dialog's confirm
     * button passes false to the same call. Nothing happens while dataHelper is null.
     */
    override fun loadSendPictureIcon(userInfo: impageinfo) {
        findViewById<ImageView>(R.id.chatMediaPicture).setOnClickListener {
            if (dataHelper != null) {
                presenter.clickSendPictureIcon(this, userInfo, dataHelper!!, true)
            }
        }
    }

    /**
     * Closes any open copy first, and without user info only shows a toast. The texts come from m2
     * and o2 as HTML and are skipped when empty; the image comes from n2. All three buttons close
     * the dialog and clear the field, and the gift button opens the gift dialog first.
     */
    override fun showPicturesIntimacyDialog() {
        pictureIntimacyDialog?.let {
            it.closeDialog()
            pictureIntimacyDialog = null
        }
        if (userInfoData == null) {
            ToastUtil.showToast("加载异常")
            return
        }
        pictureIntimacyDialog = CustomDialog(this, R.layout.chat_page_pictures_intimacy_dialog)
        pictureIntimacyDialog?.fromBottom()
        pictureIntimacyDialog?.show()

        val contentTv1 =
            pictureIntimacyDialog?.findViewById<TextView>(R.id.pictureContentTv1)
        val contentTv2 =
            pictureIntimacyDialog?.findViewById<TextView>(R.id.pictureContentTv2)
        val contentText1 = userInfoData?.m2
        val contentText2 = userInfoData?.o2
        val pictureIconUrl = userInfoData?.n2
        if (!TextUtils.isEmpty(contentText1) && null != contentTv1) {
            contentTv1.text = Html.fromHtml(contentText1)
        }
        if (!TextUtils.isEmpty(contentText2) && null != contentTv2) {
            contentTv2.text = Html.fromHtml(contentText2)
        }
        pictureIntimacyDialog?.findViewById<View>(R.id.pictureIvClose)?.setOnClickListener {
            pictureIntimacyDialog?.closeDialog()
            pictureIntimacyDialog = null
        }

        pictureIntimacyDialog?.findViewById<TextView>(R.id.pictureBtGift)?.setOnClickListener {
            chatHelper?.showGiftDialog(this, userInfoData)
            pictureIntimacyDialog?.closeDialog()
            pictureIntimacyDialog = null
        }

        GlideUtilNew.load(
            pictureIntimacyDialog?.findViewById<ImageView>(R.id.pictureIcon), pictureIconUrl
        )

        pictureIntimacyDialog?.findViewById<TextView>(R.id.pictureBtChat)?.setOnClickListener {
            pictureIntimacyDialog?.closeDialog()
            pictureIntimacyDialog = null
        }
    }

    /**
     * The check row flips KEY_SEND_PICTURE_NOT_REMIND and draws the icon from the value before the
     * flip. A stored true becomes false and shows chat_tsic; a stored false becomes true and shows
     * chat_tsic2. Confirm sends the picture request only when both userInfoData and dataHelper
     * exist, and it closes the dialog either way.
     */
    override fun showPicturesWarningDialog() {
        pictureWarningDialog?.let {
            it.closeDialog()
            pictureWarningDialog = null
        }
        pictureWarningDialog = CustomDialog(this, R.layout.dialog_layout_friend_remind)
        pictureWarningDialog?.fromBottom()
        pictureWarningDialog?.show()
        pictureWarningDialog?.findViewById<View>(R.id.remindBtConfirm)?.setOnClickListener {
            if (userInfoData != null && dataHelper != null) {
                presenter.clickSendPictureIcon(this, userInfoData!!, dataHelper!!, false)
            }
            pictureWarningDialog?.let {
                it.closeDialog()
                pictureWarningDialog = null
            }
        }

        pictureWarningDialog?.findViewById<View>(R.id.remindBtCheckParent)?.setOnClickListener {
            val check = pictureWarningDialog?.findViewById<ImageView>(R.id.remindBtCheck)
            val isCheck = SpUtils2.getBoolean(SpKey.KEY_SEND_PICTURE_NOT_REMIND, false)
            SpUtils2.putBoolean(SpKey.KEY_SEND_PICTURE_NOT_REMIND, !isCheck)
            if (isCheck) {
                check?.setBackgroundResource(R.mipmap.chat_tsic)
            } else {
                check?.setBackgroundResource(R.mipmap.chat_tsic2)
            }
        }
        pictureWarningDialog?.findViewById<TextView>(R.id.remindContent)?.setText("照片请勿作假，涉黄，如被举报并核实，系统将会自动禁用图片功能， 严重者冻结账号。")
    }

    /**
     * Hides the task strip when there is no info, when b or d is null, or when c is empty. The
     * content reads b followed by f and e in parentheses: b "Task", f 2 and e 5 give "Task(2/5)".
     * Each tap on the strip builds a new bottom dialog titled from i, with j as HTML or empty text
     * when j is empty; both buttons only close it.
     */
    override fun loadRedPkgTask(taskInfo: RedPkgTaskInfo?) {
        redPkgTaskDialog?.let {
            it.closeDialog()
            redPkgTaskDialog = null
        }
        if (taskInfo == null) {
            findViewById<FrameLayout?>(R.id.redPkgTaskBoyParent)?.gone()
            return
        }
        if (null == (taskInfo.b) || TextUtils.isEmpty(taskInfo.c) || null == (taskInfo.d)) {
            findViewById<FrameLayout?>(R.id.redPkgTaskBoyParent)?.gone()
            return
        }
        val taskContent = taskInfo.b + "(${taskInfo.f}/${taskInfo.e})"
        findViewById<FrameLayout?>(R.id.redPkgTaskBoyParent)?.visible()
        findViewById<TextView>(R.id.redPkgTaskCount).text = taskInfo.d
        findViewById<TextView>(R.id.redPkgTaskUnit).text = taskInfo.c
        findViewById<TextView>(R.id.redPkgTaskContent).text = taskContent
        if (ConfigValue.UI_TYPE == AppUiType.UI6 || ConfigValue.UI_TYPE == AppUiType.UI10) {
            findViewById<TextView>(R.id.redPkgTaskContent).setTextColor(Color.parseColor("#FFCCBFBF"))
        }
        GlideUtilNew.load(
            findViewById<ImageView>(R.id.redPkgTaskIcon), taskInfo.h
        )
        findViewById<LinearLayout>(R.id.redPkgTaskClickView).setOnClickListener {
            redPkgTaskDialog = CustomDialog(this, R.layout.dialog_style_12_layout)
            redPkgTaskDialog?.fromBottom()
            redPkgTaskDialog?.show()
            val title = redPkgTaskDialog?.findViewById<TextView>(R.id.dialogTitle)
            val content = redPkgTaskDialog?.findViewById<TextView>(R.id.dialogContent)
            val confirm = redPkgTaskDialog?.findViewById<TextView>(R.id.dialogConfirm)
            val close = redPkgTaskDialog?.findViewById<ImageView>(R.id.dialogClose)
            title?.text = taskInfo.i
            if (TextUtils.isEmpty(taskInfo.j)) {
                content?.text = ""
            } else {
                content?.text = Html.fromHtml(taskInfo.j)
            }
            close?.setOnClickListener {
                redPkgTaskDialog?.let {
                    it.closeDialog()
                    redPkgTaskDialog = null
                }
            }

            confirm?.setOnClickListener {
                redPkgTaskDialog?.let {
                    it.closeDialog()
                    redPkgTaskDialog = null
                }
            }
        }
    }

    /**
     * Constants.chatPageOpenGift is a one-shot request that is cleared only when userInfoData
     * exists. A request made before user info loads therefore stays set until receiveInitCallback
     * calls this again.
     */
    override fun showGiftDialog() {
        if (Constants.chatPageOpenGift) {
            userInfoData?.let {
                Constants.chatPageOpenGift = false
                chatHelper?.showGiftDialog(this, it)
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveGiftEvent(event: EventGiftDialog) {
        showGiftDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCustomerUnReadNumEvent(event: UpdateCustomerUnReadNumEvent) {
        LogUtil.print("IMChatAt_更新客服未读消息数")
        chatHelper?.requestBottomTabData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveOperationNetUserData(event: EventUnReadConversation) {

    }

    /**
     * Posts the guide event with type 3 only when the window-info switch is on and the entry count
     * set in onCreate is 1.
     */
    private fun loadGuideDialog() {
        if (!SwitchHelper.INSTANCE.isGetWindowInfo) {
            return
        }
        if (Constants.enterChatDetailCount == 1) {
            LogUtil.print("IMChatAt_首次进入聊天详情页展示")
            EventBus.getDefault().post(
                ShowGuideDialogEvent(
                    3, this
                )
            )
        }
    }

    /**
     * Only results with g equal to 2 or 3 play an animation, and that animation uses h.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendQuicklyGiftSuccess(giftInfo: QuicklyGiftInfo) {
        if (giftInfo.g == 2 || giftInfo.g == 3) {
            chatHelper?.playGIftAnim(giftInfo.h)
        }
    }

    override fun initRewardTask(isActiveCenter: Boolean) {
        presenter.initRewardTaskRequest(this, isActiveCenter)
    }

    /**
     * Needs a non-empty q2. It loads that image without a placeholder background and starts an
     * endless up-and-down animation on its frame; refreshQuickHelloQuickMsgEnterView decides
     * whether the frame is visible.
     */
    override fun showQuickHelloGuide(userInfo: impageinfo?) {
        if (null != userInfo && !userInfo.q2.isEmpty()) {
            LogUtil.print("IMChatAt_女号快捷招呼入口引导气泡= " + userInfo.q2)
            GlideUtilNew.loadNoBg(findViewById<ImageView>(R.id.chatPageQuickHelloTip), userInfo.q2)
            AnimUtils.animUpDownLoop(findViewById<FrameLayout>(R.id.chatPageQuickHelloTipView), 0, 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestQuickHello(event: EventQuickHell) {
        presenter.checkQuickHelloState()
    }

    /**
     * The two flags act independently. The first shows or hides the quick-hello entry and its tip,
     * and the second shows or hides chatPageHelloBoyContainer.
     */
    override fun refreshQuickHelloQuickMsgEnterView(showQuickHello: Boolean, showQuickMsg: Boolean) {
        if (showQuickHello == false) {
            hideQuickHelloGirl()
            findViewById<FrameLayout?>(R.id.chatPageQuickHelloTipView)?.gone()
            LogUtil.print(tag, "当前的快捷招呼状态啊：刷新1")
        } else {
            findViewById<FrameLayout?>(R.id.chatPageQuickHelloTipView)?.visible()
            findViewById<LinearLayout?>(R.id.chatPageSayHelloGirlParent)?.visible()
        }
        if (showQuickMsg == false) {
            findViewById<LinearLayout?>(R.id.chatPageHelloBoyContainer)?.gone()
            LogUtil.print(tag, "当前的快捷招呼状态啊：刷新2")
        } else {
            findViewById<LinearLayout?>(R.id.chatPageHelloBoyContainer)?.visible()
        }
    }

    /**
     * Reloads the quick-hello entry after an upload, and is ignored until user info has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadHelloSuccessUpdate(event: EventUploadHello) {
        if (userInfoData != null) {
            presenter.loadQuickHelleGirl(userInfoData!!)
        }
    }

    override fun loadQuickMessage(userInfo: impageinfo) {
        chatHelper?.quickHelloData(this, userInfo)
    }

    /**
     * Both operation columns follow the offset. The video cover is animated only when the offset
     * differs from the previous one: a positive value hides it, and zero or less shows it.
     * Example: 0 to 300 hides it, 300 to 300 does nothing, and 300 to 0 shows it again. The guard
     * overlay is updated on every call.
     */
    fun updateOperationMarginBottom(margin: Int) {
        chatHelper?.updateOperationLeftBottomMargin(this, margin)
        chatHelper?.updateOperationRightBottomMargin(this, margin)
        LogUtil.print("IMNChatActivity", "当前位置变动啊啊啊$margin")
        if (lastMargin != margin) {
            lastMargin = margin
            if (margin > 0) {
                hideVideoShowByAnima()
            } else {
                showVideoShowByAnima()
            }
        }
        updateGuardShow(margin)
    }

    /**
     * A positive offset hides the in-layout guard container; otherwise it becomes invisible, which
     * keeps its space. The floating copy is searched for in operationRightMoveContainer, and when
     * none is found, guardView takes the same gone or invisible state instead. While showGuard is
     * false, a copy that is not already visible is left alone; a visible one sets showGuard and
     * from then on follows the offset.
     */
    private fun updateGuardShow(margin: Int) {
        this.margin = margin
        LogUtil.print(tag, "当前位置变动啊啊啊 updateGuardShow：$showGuard")
        if (margin > 0) {
            LogUtil.print(tag, "当前位置变动啊啊啊 守护不可见1")
            findViewById<MoveView?>(R.id.operationGuardContainer)?.gone()
        } else {
            findViewById<MoveView?>(R.id.operationGuardContainer)?.invisible()
        }
        val view = findViewById<FrameLayout>(R.id.operationRightMoveContainer).findViewById<View?>(
            R.id.operationGuardContainer
        )
        if (null == view) {
            LogUtil.print(tag, "当前位置变动啊啊啊 守护不可见 view null")
            if (null != guardView) {
                if (margin > 0) {
                    LogUtil.print(tag, "当前位置变动啊啊啊 守护不可见11")
                    guardView?.gone()
                } else {
                    LogUtil.print(tag, "当前位置变动啊啊啊 守护不可见12")
                    guardView?.invisible()
                }
            }
            return
        }
        if (!showGuard) {
            if (view.visibility != View.VISIBLE) {
                LogUtil.print(tag, "当前位置变动啊啊啊 守护不可见2")
                return
            }
            showGuard = true
            LogUtil.print(tag, "当前位置变动啊啊啊  showGuard = true 1")
        }
        if (margin > 0) {
            LogUtil.print(tag, "当前位置变动啊啊啊 守护不可见3")
            view.gone()
        } else {
            LogUtil.print(tag, "当前位置变动啊啊啊 守护不可见4")
            view.visible()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveOperationLeftBottomData(event: EventBannerInfo) {
        // Only the two left-bottom slots and the chat-page ad slot are handled; other locations
        // are ignored.
        when (event.type) {
            BannerLocation.CHAT_PAGE_LEFT_BOTTOM_1, BannerLocation.CHAT_PAGE_LEFT_BOTTOM_2 -> {
                presenter.receiveOperationLeftBottomData(event)
            }
            BannerLocation.CHAT_PAGE_AD -> {
                presenter.receiveOperationBannerData(event.info)
            }
            else -> {

            }
        }
    }

    /**
     * A null or empty list hides the top slot. Otherwise the slot auto-turns at a 3000 ms interval
     * with a small dot indicator, and setEnabled(false) is applied to it. The down variant below
     * differs only in its indicator class, its view id and the adapter argument 2.
     */
    override fun loadOperationLeftBottomUp(infoList: MutableList<banner>?) {
        if (null == infoList || infoList.size == 0) {
            findViewById<Banner>(R.id.chatPageLeftBottomOperation1)?.gone()
            return
        }
        findViewById<Banner>(R.id.chatPageLeftBottomOperation1)?.visible()
        val indicator = IndicatorViewCustom(KBaseAgent.getContext().applicationContext)
        val adapter = OperationAdapter(R.layout.base_operation_layout, infoList, 1)
        indicator.setIndicatorColor(Color.parseColor("#CCCCCC"))
        indicator.setIndicatorSelectorColor(Color.parseColor("#AA52F5"))
        indicator.params.bottomMargin = 0
        indicator.setIndicatorRadius(2.5f)
        indicator.setIndicatorSpacing(2f)
        findViewById<Banner?>(R.id.chatPageLeftBottomOperation1)?.setIndicator(indicator)
        findViewById<Banner?>(R.id.chatPageLeftBottomOperation1)?.setAutoPlay(true)
        findViewById<Banner?>(R.id.chatPageLeftBottomOperation1)?.setAutoTurningTime(3000)
        findViewById<Banner?>(R.id.chatPageLeftBottomOperation1)?.setEnabled(false)
        findViewById<Banner?>(R.id.chatPageLeftBottomOperation1)?.setAdapter(adapter)
    }

    override fun loadOperationLeftBottomDown(infoList: MutableList<banner>?) {
        if (null == infoList || infoList.size == 0) {
            findViewById<Banner>(R.id.chatPageLeftBottomOperation2)?.gone()
            return
        }
        findViewById<Banner>(R.id.chatPageLeftBottomOperation2)?.visible()
        val indicator = MyIndicatorView2(KBaseAgent.getContext().applicationContext)
        val adapter = OperationAdapter(R.layout.base_operation_layout, infoList, 2)
        indicator.setIndicatorColor(Color.parseColor("#CCCCCC"))
        indicator.setIndicatorSelectorColor(Color.parseColor("#AA52F5"))
        indicator.params.bottomMargin = 0
        indicator.setIndicatorRadius(2.5f)
        indicator.setIndicatorSpacing(2f)
        findViewById<Banner?>(R.id.chatPageLeftBottomOperation2)?.setIndicator(indicator)
        findViewById<Banner?>(R.id.chatPageLeftBottomOperation2)?.setAutoPlay(true)
        findViewById<Banner?>(R.id.chatPageLeftBottomOperation2)?.setAutoTurningTime(3000)
        findViewById<Banner?>(R.id.chatPageLeftBottomOperation2)?.setEnabled(false)
        findViewById<Banner?>(R.id.chatPageLeftBottomOperation2)?.setAdapter(adapter)
    }

    /**
     * Both floating overlays are rebuilt after the next layout pass. Each method returns early
     * unless its overlay is in use.
     */
    override fun updateMoveOperationPosition() {
        updateVideoShowPosition()
        updateGuardPosition()
    }

    /**
     * Resets showVideoCover, and hides the cover when info is null or f is false. Otherwise the
     * cover image from a and the completed video path from g go to videoPlayManager. The in-layout
     * container is left invisible to hold the position, and info is stored in its tag for
     * updateVideoShowPosition.
     */
    override fun loadVideoShow(info: VideoShowRespond?) {
        showVideoCover = false
        if (null == info || !info.f) {
            findViewById<MoveView>(R.id.chatPageCoverVideoContainer)?.gone()
            return
        }
        showVideoCover = true
        val videoView = findViewById<FixedTextureVideoView2>(R.id.chatPageUserVideoView)
        val videoCover = findViewById<ImageView>(R.id.chatPageUserVideoViewIcon)
        val realCoverPath = AppUtils.getCompletePath(info.g)
        GlideUtilNew.load(videoCover, info.a)
        videoPlayManager.startPlayVideo(videoView, videoCover, realCoverPath, 80, 100, false)
        findViewById<MoveView>(R.id.chatPageCoverVideoContainer)?.invisible()
        findViewById<MoveView>(R.id.chatPageCoverVideoContainer)?.tag = info
    }

    /**
     * Waits for one layout pass, then removes its own listener, so it runs once per call. It reads
     * the tagged info and the container's left and top, inflates a separate cover layout and moves
     * frames between the two containers. It then adds the inflated view to
     * operationRightMoveContainer at the same position and size. Each lookup by id resolves
     * against the activity tree as it stands after the previous step, so the frame it returns
     * changes as frames are detached and added.
     */
    private fun updateVideoShowPosition() {
        if (!showVideoCover) {
            return
        }
        findViewById<MoveView>(R.id.chatPageCoverVideoContainer)?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<MoveView>(R.id.chatPageCoverVideoContainer)?.viewTreeObserver?.removeOnGlobalLayoutListener(
                        this
                    )
                    val info = findViewById<MoveView>(R.id.chatPageCoverVideoContainer)?.tag
                        ?: return
                    val videoShow = info as VideoShowRespond
                    val iconPath = videoShow.a
                    val videoCoverPath = AppUtils.getCompletePath(videoShow.g)
                    val paramsTop = findViewById<MoveView>(R.id.chatPageCoverVideoContainer)?.top
                        ?: return
                    val paramsLeft =
                        findViewById<MoveView>(R.id.chatPageCoverVideoContainer)?.left ?: return
                    LogUtil.print(tag, "当前悬浮窗 视图的paramsTop，videoShow：${paramsTop}_$paramsLeft")
                    val videoShowView = LayoutInflater.from(this@IMNChatActivity).inflate(
                        R.layout.chat_page_operation_right_video_cover_show, null
                    )
                    val videoShowContainer =
                        videoShowView.findViewById<MoveView>(R.id.chatPageCoverVideoContainer)
                    val videoShowVideoViewContainer =
                        videoShowContainer.findViewById<FrameLayout>(R.id.chatPageUserVideoViewParent)
                    videoShowContainer.removeView(videoShowVideoViewContainer)
                    findViewById<MoveView>(R.id.chatPageCoverVideoContainer)?.removeView(
                        findViewById<FrameLayout>(R.id.chatPageUserVideoViewParent)
                    )
                    findViewById<MoveView>(R.id.chatPageCoverVideoContainer)?.addView(
                        videoShowVideoViewContainer
                    )
                    if (null != findViewById<FrameLayout>(R.id.chatPageUserVideoViewParent).parent) {
                        (findViewById<FrameLayout>(R.id.chatPageUserVideoViewParent).parent as ViewGroup).removeView(
                            findViewById(R.id.chatPageUserVideoViewParent)
                        )
                    }
                    videoShowContainer?.addView(
                        findViewById<FrameLayout>(R.id.chatPageUserVideoViewParent)
                    )
                    if (null != videoShowView.parent) {
                        (videoShowView.parent as ViewGroup).removeView(videoShowView)
                    }
                    findViewById<FrameLayout>(R.id.operationRightMoveContainer).addView(videoShowView)
                    videoShowView.findViewById<ImageView>(R.id.operationVideoShowBottomIcon).bringToFront()
                    val param = FrameLayout.LayoutParams(
                        findViewById<MoveView>(R.id.chatPageCoverVideoContainer).width,
                        findViewById<MoveView>(R.id.chatPageCoverVideoContainer).height
                    )
                    param.leftMargin = paramsLeft
                    param.topMargin = paramsTop
                    param.setMargins(paramsLeft, paramsTop, 0, 0)
                    videoShowView.layoutParams = param
                    videoShowView.visible()
                    // Taps are ignored while the cover is animated away, when they hit the close
                    // control, or while Constants.videoCalling is set. Any other tap opens the
                    // video page.
                    videoShowContainer?.setCallback { isCloseClick ->
                        if (isCloseVideoCover == true) {
                            return@setCallback
                        }
                        if (!isCloseClick && !Constants.videoCalling) {
                            clickVideoShow(videoCoverPath, iconPath ?: "")
                        }
                    }
                }
            })
    }

    /**
     * Does nothing without user info. Certification is true for any non-zero i1, and the partner's
     * icon and name are read from Constants, which release clears.
     */
    private fun clickVideoShow(videoCoverPath: String, iconPath: String) {
        userInfoData?.let {
            val isCertification = if (it.i1 != 0) true else false
            val friendId = AppUtils.toLong(Constants.chatPageUserId)
            val friendIcon = Constants.chatPageUserIcon
            val friendName = Constants.chatPageUserName
            val friendOnline = it.isOnline
            val friendFrom = it.h
            val videoInfo = VideoPlayInfo(
                friendId,
                friendIcon,
                friendName,
                friendOnline,
                isCertification,
                iconPath,
                videoCoverPath,
                false,
                0,
                friendFrom,
                false
            )
            videoPlayManager.openVideoPage(videoInfo, videoCoverPath, iconPath, "私聊页视频封面")
        }
    }

    /**
     * Runs only while a cover is in use. It marks the cover closed, hides the in-layout container,
     * and moves the floating copy one screen width to the right while fading it out over 1000 ms.
     * A task timed to the same 1000 ms then sets the copy gone and clears the animation; any older
     * pending task is removed first.
     */
    private fun hideVideoShowByAnima() {
        if (!showVideoCover) {
            return
        }
        isCloseVideoCover = true
        findViewById<MoveView>(R.id.chatPageCoverVideoContainer)?.gone()
        val videoShow = findViewById<FrameLayout>(R.id.operationRightMoveContainer)
            .findViewById<View?>(R.id.chatPageCoverVideoContainer) ?: return
        val animationSet = AnimationSet(true)
        val alphaAnimation: Animation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 1000
        animationSet.addAnimation(alphaAnimation)
        videoShow.visible()
        val translateAnimation: Animation = TranslateAnimation(
            0f,
            AppUtils.getWidthPx(KBaseAgent.getContext().applicationContext).toFloat(),
            0f,
            0f
        )
        translateAnimation.duration = 1000
        animationSet.addAnimation(translateAnimation)
        videoShow.startAnimation(animationSet)
        videoHideTask?.let { ZyBaseAgent.HANDLER.removeCallbacks(it) }
        videoHideTask = Runnable {
            videoShow.gone()
            videoShow.clearAnimation()
            videoHideTask = null
        }
        ZyBaseAgent.HANDLER.postDelayed(videoHideTask!!, 1000)
    }

    /**
     * Cancels a pending hide first; otherwise that task could set the view gone in the middle of
     * this animation. The floating copy slides in from one screen width to the right while fading
     * in over 1000 ms, and the in-layout container stays invisible.
     */
    private fun showVideoShowByAnima() {
        if (!showVideoCover) {
            return
        }
        isCloseVideoCover = false
        videoHideTask?.let {
            ZyBaseAgent.HANDLER.removeCallbacks(it)
            videoHideTask = null
        }
        findViewById<MoveView>(R.id.chatPageCoverVideoContainer)?.invisible()
        val videoShow = findViewById<FrameLayout>(R.id.operationRightMoveContainer)
            .findViewById<View?>(R.id.chatPageCoverVideoContainer) ?: return
        val animationSet = AnimationSet(true)
        val alphaAnimation: Animation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 1000
        animationSet.addAnimation(alphaAnimation)
        videoShow.visible()
        val translateAnimation: Animation = TranslateAnimation(
            AppUtils.getWidthPx(KBaseAgent.getContext()?.applicationContext).toFloat(),
            0f,
            0f,
            0f
        )
        translateAnimation.duration = 1000
        animationSet.addAnimation(translateAnimation)
        videoShow.startAnimation(animationSet)
    }

    /**
     * Resets showGuard on every load. A missing guard or a guard value of 0 hides the container.
     * Otherwise the icon is drawn and the info is stored in the tag for updateGuardPosition and
     * updateGuardView.
     */
    override fun loadGuard(info: impageinfo) {
        showGuard = false
        val guardInfo = info.guardInfo
        if (null == guardInfo || guardInfo.guard == 0) {
            findViewById<MoveView>(R.id.operationGuardContainer)?.gone()
            return
        }
        findViewById<MoveView>(R.id.operationGuardContainer)?.visible()
        guardView = findViewById<ImageView>(R.id.operationGuardIcon)
        loadGuardIcon(guardInfo, findViewById<ImageView>(R.id.operationGuardIcon), 1)
        findViewById<MoveView>(R.id.operationGuardContainer)?.tag = guardInfo
    }

    /**
     * Guard values 1 and 2 each pick an icon by gender, mark the guard as shown and record the
     * view in guardView. Any other value leaves the view and showGuard unchanged, and flag only
     * appears in the log line.
     */
    private fun loadGuardIcon(guardInfo: GuardInfo, operationGuardIcon: ImageView, flag: Int) {
        if (guardInfo.guard == 1) {
            showGuard = true
            LogUtil.print(tag, "当前位置变动啊啊啊  showGuard = true 2_flag:$flag")
            operationGuardIcon.visible()
            guardView = operationGuardIcon
            if (AppUtils.getMyGender() == 0) {
                operationGuardIcon.setImageResource(R.mipmap.guard_chat_woman_icon1)
            } else {
                operationGuardIcon.setImageResource(R.mipmap.guard_chat_icon)
            }
        }
        if (guardInfo.guard == 2) {
            showGuard = true
            LogUtil.print(tag, "当前位置变动啊啊啊  showGuard = true 3")
            operationGuardIcon.visible()
            guardView = operationGuardIcon
            if (AppUtils.getMyGender() == 0) {
                operationGuardIcon.setImageResource(R.mipmap.guard_chat_woman_icon)
            } else {
                operationGuardIcon.setImageResource(R.mipmap.guard_chat_extend_icon)
            }
        }
    }

    /**
     * Runs only after a guard tap. When the new guard value differs from the one tagged on the
     * container, the icon in the floating copy is redrawn and clickGuard is cleared, while the tag
     * keeps the old value. Example: a tag with guard 1 and new info with guard 2 switch a user
     * whose gender is not 0 to guard_chat_extend_icon.
     */
    private fun updateGuardView() {
        if (!clickGuard) {
            return
        }
        val guardInfo = userInfoData?.guardInfo ?: return
        val tag =
            findViewById<MoveView>(R.id.operationGuardContainer)?.tag ?: return
        if ((tag as GuardInfo).guard == guardInfo.guard) {
            return
        }
        val operationGuardIcon = findViewById<FrameLayout>(R.id.operationRightMoveContainer)
            .findViewById<ImageView?>(R.id.operationGuardIcon) ?: return
        clickGuard = false
        loadGuardIcon(guardInfo, operationGuardIcon, 2)
    }

    /**
     * Follows the same one-shot layout pattern as the video cover: the in-layout container goes
     * invisible, and an inflated copy is placed at its left and top inside
     * operationRightMoveContainer. The copy starts visible only when the stored margin is 0. A tap
     * that is not a close sets clickGuard, so the next updateUerInfoSuccess can refresh the icon,
     * and posts the guard event.
     */
    private fun updateGuardPosition() {
        if (!showGuard) {
            return
        }
        findViewById<MoveView>(R.id.operationGuardContainer)?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<MoveView>(R.id.operationGuardContainer)?.viewTreeObserver?.removeOnGlobalLayoutListener(
                        this
                    )
                    val info = findViewById<MoveView>(R.id.operationGuardContainer)?.tag
                        ?: return
                    val guardInfo = info as GuardInfo
                    val paramsTop = findViewById<MoveView>(R.id.operationGuardContainer)?.top
                        ?: return
                    val paramsLeft = findViewById<MoveView>(R.id.operationGuardContainer)?.left
                        ?: return
                    findViewById<MoveView>(R.id.operationGuardContainer)?.invisible()
                    LogUtil.print(tag, "当前悬浮窗 视图的paramsTop，guard：${paramsTop}_$paramsLeft")
                    val guardShow = LayoutInflater.from(this@IMNChatActivity).inflate(
                        R.layout.chat_page_operation_right_guard, null
                    )
                    val guardShowContainer =
                        guardShow.findViewById<MoveView>(R.id.operationGuardContainer)
                    val operationGuardIcon =
                        guardShowContainer.findViewById<ImageView>(R.id.operationGuardIcon)
                    loadGuardIcon(guardInfo, operationGuardIcon, 3)

                    guardShowContainer.removeView(operationGuardIcon)
                    findViewById<MoveView>(R.id.operationGuardContainer)?.removeView(findViewById<ImageView>(R.id.operationGuardIcon))
                    if (null != findViewById<ImageView>(R.id.operationGuardIcon).parent) {
                        (findViewById<ImageView>(R.id.operationGuardIcon).parent as ViewGroup).removeView(
                            findViewById(R.id.operationGuardIcon)
                        )
                    }

                    if (null != operationGuardIcon.parent) {
                        (operationGuardIcon.parent as ViewGroup).removeView(operationGuardIcon)
                    }
                    guardShowContainer?.addView(findViewById<ImageView>(R.id.operationGuardIcon))
                    findViewById<MoveView>(R.id.operationGuardContainer)?.addView(
                        operationGuardIcon
                    )
                    findViewById<FrameLayout>(R.id.operationRightMoveContainer).addView(
                        guardShowContainer
                    )

                    val param = FrameLayout.LayoutParams(
                        findViewById<MoveView>(R.id.operationGuardContainer).width,
                        findViewById<MoveView>(R.id.operationGuardContainer).height
                    )
                    param.leftMargin = paramsLeft
                    param.topMargin = paramsTop
                    param.setMargins(paramsLeft, paramsTop, 0, 0)
                    guardShow.layoutParams = param
                    guardShowContainer.visible()
                    findViewById<ImageView>(R.id.operationGuardIcon)?.visible()
                    if (margin == 0) {
                        guardShowContainer.visible()
                    } else {
                        guardShowContainer.gone()
                    }
                    LogUtil.print(tag, "当前位置变动啊啊啊 守护可拖动更新")
                    guardShowContainer?.setCallback { isCloseClick ->
                        if (isCloseClick) {
                            return@setCallback
                        }
                        clickGuard = true
                        clickGuardOperation(guardInfo)
                    }
                }
            })
    }

    /**
     * Tracks one of two click events depending on the guard value, 1 or anything else. It then
     * posts ChatPageEventRes flag 54 carrying the partner id and the current user info.
     */
    private fun clickGuardOperation(guardInfo: GuardInfo) {
        if (guardInfo.guard == 1) {
            AppUtils.trackEvent(
                KBaseAgent.getContext(), "click_GuardHer_Male_InMsgPage"
            )
        } else {
            AppUtils.trackEvent(
                KBaseAgent.getContext(), "click_ExtendGuardHer_Male_InMsgPage"
            )
        }

        val res = ChatPageEventRes()
        res.flag = 54
        res.msg = Constants.chatPageUserId
        res.data = userInfoData
        res.code = 0
        EventBus.getDefault().post(res)
    }

    /**
     * A null conversation hides the next-user button and resets Constants.isFromNextUser.
     * Otherwise the button shows, and its label animates away only when isFromNextUser is false;
     * when it is true, the label is hidden at once. The click listener removes itself before
     * jumping, so a second tap cannot jump twice.
     */
    override fun loadNextUnReadUser(conversation: V2TIMConversation?) {
        if (null == conversation) {
            findViewById<LinearLayout>(R.id.chatPageNextParent)?.gone()
            Constants.isFromNextUser = false
            return
        }
        findViewById<LinearLayout>(R.id.chatPageNextParent).visible()
        if (!Constants.isFromNextUser) {
            scaleNextUnReadUserIcon()
        } else {
            findViewById<LinearLayout>(R.id.chatPageNextContent).gone()
        }

        findViewById<LinearLayout>(R.id.chatPageNextParent).setOnClickListener {
            findViewById<LinearLayout>(R.id.chatPageNextParent).setOnClickListener(null)
            clickNextUserUnRead(conversation)
        }
    }

    /**
     * Cancels pending label tasks and sets isFromNextUser, so loadNextUnReadUser hides the label
     * at once instead of animating it. It then posts flag 19 with the target user id and jumps.
     */
    private fun clickNextUserUnRead(conversation: V2TIMConversation) {
        recycleNextUserUnReadAnima()
        Constants.isFromNextUser = true
        findViewById<LinearLayout>(R.id.chatPageNextContent).clearAnimation()
        val res = ChatPageEventRes()
        res.flag = 19
        res.msg = conversation.userID
        res.data = ""
        res.code = 0
        EventBus.getDefault().post(res)
        chatHelper?.jumpToNextConversation(this, conversation)
        AppUtils.trackEvent(ZyBaseAgent.getApplication(), "click_NextBT_InMsgPage")
    }

    private fun recycleNextUserUnReadAnima() {
        nextUserScaleTask?.let {
            ZyBaseAgent.HANDLER.removeCallbacks(it)
            nextUserScaleTask = null
        }
        nextUserCloseTask?.let {
            ZyBaseAgent.HANDLER.removeCallbacks(it)
            nextUserCloseTask = null
        }
    }

    /**
     * 3000 ms after the call the label runs the scale animation, and 250 ms after that it is set
     * gone, about 3.25 s in total. Both tasks are tracked, so recycleNextUserUnReadAnima can
     * cancel either one.
     */
    private fun scaleNextUnReadUserIcon() {
        recycleNextUserUnReadAnima()
        nextUserScaleTask = Runnable {
            val scalAnimation = AnimationUtils.loadAnimation(this, R.anim.chat_page_right_scal)
            findViewById<LinearLayout>(R.id.chatPageNextContent).startAnimation(scalAnimation)
            nextUserCloseTask = Runnable {
                findViewById<LinearLayout>(R.id.chatPageNextContent).gone()
                findViewById<LinearLayout>(R.id.chatPageNextContent).clearAnimation()
            }
            ZyBaseAgent.HANDLER.postDelayed(nextUserCloseTask!!, 250)
        }
        ZyBaseAgent.HANDLER.postDelayed(nextUserScaleTask!!, 3000)
    }

    /**
     * The parameter shadows the message-list field. The indicator and auto-turning are set only
     * when there is more than one item, so a single item stays static.
     */
    override fun loadOperationBanner(dataList: MutableList<banner>) {
        val adapter = IMNChatBusinessAdapter(R.layout.chat_task_banner_view, dataList, 1)
        if (dataList.size > 1) {
            val indicatorView = MyIndicatorView2(this)
            indicatorView.setIndicatorColor(Color.parseColor("#CCCCCC"))
            indicatorView.setIndicatorSelectorColor(Color.parseColor("#AA52F5"))
            findViewById<Banner>(R.id.operationRightBanner)?.setIndicator(indicatorView)
            findViewById<Banner>(R.id.operationRightBanner)?.setAutoPlay(true)
            findViewById<Banner>(R.id.operationRightBanner)?.setAutoTurningTime(3000)
            findViewById<Banner>(R.id.operationRightBanner)?.setEnabled(false)
        }
        findViewById<Banner>(R.id.operationRightBanner)?.visible()
        findViewById<Banner>(R.id.operationRightBanner)?.setAdapter(adapter)
    }

    /**
     * An empty b hides the panel. On the first fill, when the adapter holds no rows, the list view
     * is configured, filled and scrolled to index a with a 50 px offset. Later calls keep the
     * current rows and only rebind the first oldDataSize of them against the new incomeTaskInfo;
     * on the first fill oldDataSize is 0, so that range change touches nothing. The open icon
     * switches to the shrunken view and stores that choice.
     */
    override fun loadDiamondTask(incomeTaskInfo: IncomeDiamondTaskInfo) {
        val incomeTask = incomeTaskInfo.b
        if (incomeTask.isNullOrEmpty()) {
            findViewById<View>(R.id.chatIncomeDiamondParent).gone()
            return
        }
        LogUtil.d(
            tag,
            "当前的收益钻石信息位置：${incomeTaskInfo.a}_已回复：${incomeTaskInfo.d}"
        )
        incomeTaskAdapter.incomeTaskInfo = incomeTaskInfo
        findViewById<TextView>(R.id.chatPageIncomeTaskSendCount).text = incomeTaskInfo.d.toString()
        val oldDataSize: Int = incomeTaskAdapter.data.size
        if (oldDataSize == 0) {
            incomeTaskAdapter.setList(incomeTask)
            findViewById<RecyclerView>(R.id.chatPageIncomeTaskRV).apply {
                val animator = DefaultItemAnimator()
                animator.changeDuration = 0
                itemAnimator = animator
                layoutManager = LayoutManagerUtil.getHorizontalLinearLayoutManager(context)
                setHasFixedSize(true)
                adapter = incomeTaskAdapter
                incomeTaskAdapter.notifyItemRangeInserted(0, incomeTask.size)
                val layoutManager = findViewById<RecyclerView>(R.id.chatPageIncomeTaskRV).layoutManager
                if (layoutManager is LinearLayoutManager) {
                    //滑动至当前进度位置
                    layoutManager.scrollToPositionWithOffset(incomeTaskInfo.a, 50)
                }
            }
        }
        incomeTaskAdapter.notifyItemRangeChanged(0, oldDataSize)
        findViewById<View>(R.id.chatIncomeDiamondParent).visible()
        findViewById<LinearLayout>(R.id.chatIncomeDiamondTaskOpenIcon).setOnClickListener {
            loadDiamondTaskShrink(incomeTaskInfo)
            findViewById<View>(R.id.chatIncomeDiamondParent).gone()
            SpUtils2.putBoolean(SpKey.KEY_INCOME_DIAMOND_UI_SHRINK, true)
        }
    }

    /**
     * An empty c stops and hides the shrunken banner. Otherwise a vertical, looping banner over c
     * auto-plays with 800 ms scrolls and no indicator, while the overlay view consumes every touch
     * so it cannot be swiped. The close icon switches back to loadDiamondTask and stores that
     * choice.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun loadDiamondTaskShrink(incomeTaskInfo: IncomeDiamondTaskInfo) {
        val incomeTask = incomeTaskInfo.c
        if (incomeTask.isNullOrEmpty()) {
            showIncomeDiamondBanner = false
            findViewById<BannerViewPager<String>>(R.id.chatIncomeDiamondTaskCloseBanner).onPause()
            findViewById<BannerViewPager<String>>(R.id.chatIncomeDiamondTaskCloseBanner).onDestroy()
            findViewById<View>(R.id.chatIncomeDiamondParentShrink).gone()
            return
        }
        LogUtil.d(tag, "收益钻石补贴加载的钻石信息：${incomeTaskInfo.c}")
        findViewById<BannerViewPager<String>>(R.id.chatIncomeDiamondTaskCloseBanner)
            .apply {
                visible()
                setOrientation(ViewPager2.ORIENTATION_VERTICAL)
                setAdapter(incomeTaskShrinkAdapter)
                    .setScrollDuration(800)
                    .setAutoPlaySmoothly(true)
                    .setAutoPlay(true)
                    .setCanLoop(true)
                    .setIndicatorVisibility(View.GONE)
                    .create(incomeTask)
            }
        findViewById<RelativeLayout>(R.id.chatIncomeDiamondTaskStopScrollView).setOnTouchListener { _, _ ->
            true
        }
        showIncomeDiamondBanner = true
        findViewById<View>(R.id.chatIncomeDiamondParentShrink).visible()
        findViewById<FrameLayout>(R.id.chatIncomeDiamondTaskCloseIcon).setOnClickListener {
            showIncomeDiamondBanner = false
            loadDiamondTask(incomeTaskInfo)
            findViewById<View>(R.id.chatIncomeDiamondParentShrink).gone()
            findViewById<BannerViewPager<String>>(R.id.chatIncomeDiamondTaskCloseBanner).onPause()
            findViewById<BannerViewPager<String>>(R.id.chatIncomeDiamondTaskCloseBanner).onDestroy()
            SpUtils2.putBoolean(SpKey.KEY_INCOME_DIAMOND_UI_SHRINK, false)
        }
    }

    /**
     * Acts only when the event data contains the current partner id and user info is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUpdateIncomeDiamondTask(event: EventIncomeDiamondTask) {
        event.data?.takeIf {
            it.contains(Constants.chatPageUserId)
        }?.run {
            userBaseInfo?.let {
                presenter.requestIncomeDiamondTaskInfo(it)
            }
        }
    }

    /**
     * These four methods forward incoming IM events for this page to newMsgHelper. New messages
     * also pass the current partner id and dataHelper, revokes and read receipts pass dataHelper,
     * and edits pass only the message.
     */
    fun onRecvNewMessage(msg: V2TIMMessage?) {
        newMsgHelper.onRecvNewMessage(msg, Constants.chatPageUserId, dataHelper)
    }

    fun onRecvMessageRevoked(msgID: String?) {
        newMsgHelper.onRecvMessageRevoked(msgID, dataHelper)
    }

    fun onRecvC2CReadReceipt(receiptList: List<V2TIMMessageReceipt>?) {
        newMsgHelper.onRecvC2CReadReceipt(receiptList, dataHelper)
    }

    fun onRecvMessageModified(msg: V2TIMMessage?) {
        newMsgHelper.onRecvMessageModified(msg)
    }
}
