/*
 * Runs the caller's side of a one-to-one voice or video call. initData reads the callee from the
 * launching intent and asks CallPresenter for a room. getRoomIdSuccess then dials through
 * App.sCall(). After that, EventBus events drive the call: answer, refusal, busy, timeout, gifts,
 * camera on/off, heartbeats and the once-per-tick EventCallTime. State is split between fields
 * here (isAccept, isFinish, payType, second, friendsCloseVideo) and global flags on Constants,
 * CacheData and IMAgent. onCreate and initData raise those flags and recycleRes clears them.
 * finishPage is the guarded route into recycleRes, which tears down the SDK views, players and
 * dialogs and then calls finish().
 */
package zyxd.fish.live.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.callenia.baselibrary.bean.CommonNewCustomImMsgBean
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.Gift
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.IdT
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.bean.MsgCustomInfoBean
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.RoomConfig
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.VideoInfoRequest
import com.callenia.baselibrary.bean.callvideoJP
import com.callenia.baselibrary.bean.giftlistReq
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.bean.sendImMessageRequest
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.event.CallHeartbeatEvent
import com.callenia.baselibrary.event.EventCallTime
import com.callenia.baselibrary.event.EventRestartVideoPage
import com.callenia.baselibrary.event.EventVideoInfo
import com.callenia.baselibrary.event.NoGoldEve
import com.callenia.baselibrary.event.ShenCeTrackEvent
import com.callenia.baselibrary.event.ShenCeTrackType
import com.callenia.baselibrary.eventbus.EventCallVideoState
import com.callenia.baselibrary.eventbus.EventCalling
import com.callenia.baselibrary.eventbus.EventSex
import com.callenia.baselibrary.eventbus.EventVideoRemind
import com.callenia.baselibrary.eventbus.EventVideoWarring
import com.callenia.baselibrary.extras.postDelay
import com.callenia.baselibrary.manager.GiftAnimation
import com.callenia.baselibrary.manager.MediaVoiceManager
import com.callenia.baselibrary.manager.PageManager
import com.callenia.baselibrary.manager.YiDunHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.widget.MaxHeightRecyclerView
import com.callenia.baselibrary.widget.RewardLayout
import com.callenia.baselibrary.widget.SendGiftBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.imsdk.conversation.IMAgent
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qgame.animplayer.AnimView
import com.tencent.rtmp.ui.TXCloudVideoView

import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.UUID

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import zyxd.fish.imnewlib.gift.IMGiftAgent
import zyxd.fish.imnewlib.gift.QuicklyGiftHelper
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.adapter.MsgAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.EnterRoom
import zyxd.fish.live.event.VideoStart
import zyxd.fish.live.event.chat_send
import zyxd.fish.live.imlib.base.ChatInfo
import zyxd.fish.live.manager.CallGame
import zyxd.fish.live.manager.CallPageHelper
import zyxd.fish.live.manager.MyDialogManager
import zyxd.fish.live.manager.MyVideoManager
import zyxd.fish.live.manager.VideoFloatManager
import zyxd.fish.live.manager.VoiceFloatManager
import zyxd.fish.live.mvp.contract.CallContract
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.mvp.presenter.CallPresenter
import zyxd.fish.live.mvp.presenter.ChatEndPresenter
import zyxd.fish.live.mvp.presenter.ChatPresenter
import zyxd.fish.live.pageview.CallPageView
import zyxd.fish.live.presenter.CallPagePresenter
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.ui.fragment.live.MessageBean
import zyxd.fish.live.ui.video.MyTxCloudView
import zyxd.fish.live.ui.video.TRTCCalling
import zyxd.fish.live.ui.view.FixedTextureVideoView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.DialogUtil
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.GiftUtils
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.SoftKeyBoardListener
import zyxd.fish.live.utils.showToast

class CallActivity : BaseActivity(), CallContract.View, ChatEndContract.View,
    ChatContract.View, GiftClickCallBack, CallPageView {
    /**
     * Per-minute figure taken from getImPageInfoSuccess: field d for voice calls (videoType 1 or
     * 3), field e for video calls.
     */
    var gold = 0L
    /**
     * Per-minute earnings shown when payType is 1. It starts from RoomConfig field m in
     * getRoomIdSuccess, and callHeartbeatEvent replaces it whenever a heartbeat carries a positive
     * e.
     */
    var payMoney = 0L
    /**
     * Chosen in getRoomIdSuccess by comparing the current user id with RoomConfig fields l and i.
     * The first VideoStart answer event and callHeartbeatEvent read it to decide which pricing
     * label to show. 0 hides both labels.
     */
    var payType = 0 //0默认不展示任务样式，1收益方，2付费方

    /**
     * Once true, receiveCallTime shows the countdown only on the small call_pay_icon instead of
     * the full call_balance_lin panel. The close button, the recharge button and the chat-page
     * forwarding in receiverVideoEvent each set it, and nothing in this class sets it back.
     */
    var isclosePay = false
    /**
     * Set in recycleRes. From then on each receiveCallTime tick clears CacheData.isVideoIng and
     * Constants.isCommunication instead of marking the call as communicating.
     */
    private var isStopVideo: Boolean = false

    var hangup = false

    /**
     * Comes from the "video_type" extra, default 1. Throughout the class, 1 and 3 take the voice
     * branches and 2 and 4 take the video branches.
     */
    private var videoType = 2//通话类型 1语音、2视频

    /**
     * Copied from isPayWarn in getImPageInfoSuccess. While it is true and CacheData.forbidSendGift
     * is false, the gift button first shows MyDialogManager.forbidGift, whose callback loads the
     * gift list, instead of opening the IMGiftAgent panel.
     */
    var forbidSendGift = false

    private var source: String? = ""
    private var price: String? = ""

    /**
     * Measured once in initView while still 0. zoomOpera and zoomOpera2 use these two values as
     * the size of whichever video view becomes the small window.
     */
    private var defaultLocalwidth = 0//默认小视频宽度
    private var defaultLocalHeight = 0//默认小视频高度

    /**
     * The one background this class tracks over the remote view. addVideoCloseBgView creates it.
     * zoomOpera, zoomOpera2, the floating-window button and updateVideoState2 detach it and set it
     * to null, so the next addVideoCloseBgView starts fresh.
     */
    private var closeVideoBgView: LinearLayout? = null //对方关闭摄像头时的背景视图

    /**
     * True while the local video is the small window. A tap on myvideo swaps only when this is
     * true, and a tap on default_other_view swaps back only when it is false, so each view swaps
     * in one direction only.
     */
    var isSmall = true


    /**
     * Passed to openCamera when EnterRoom arrives. Camera switching later goes through hftype, not
     * through this field.
     */
    private var isFrontCamera = true//是否启用前置摄像头

    /**
     * Toggled by call_startPreview. In voice calls it goes to setHandsFree and picks the speaker
     * icon. In video calls it goes to switchCamera. It starts true, which matches
     * setHandsFree(true) in getRoomIdSuccess.
     */
    var hftype = true

    private val mGiftUtils: GiftUtils by lazy {
        GiftUtils()
    }
    private var anchorId = 0L
    private var anchorAvatar = ""
    private var anchorNick = ""
    /**
     * Counts EventCallTime ticks. After each increment it is copied to Constants.callLength and
     * consumeTime. acceptView reads it before the increment.
     */
    private var second = 0 //通话计时
    /**
     * -1 or 0 means no countdown is running. An InsufficientBalance message sets it from
     * body.countdown, and receiveCallTime lowers it by one on each tick while it is positive.
     */
    var BalanceTime = -1 //余额不足倒计时
    /**
     * Derived in initData: video_type 1 or 3 gives 1, anything else gives 2. This value, not
     * videoType, goes into VideoInfoRequest and both VideoCall requests.
     */
    private var type: Int = 1 //1语音 2视频
    private var roomId = 0
    /**
     * Backing list of MsgAdapter, also handed to CallGame. Rows are appended in place. Paths that
     * add without notifying show their rows on the adapter's next notify.
     */
    private var messageData = mutableListOf<MessageBean>()
    private var messageAdapter: MsgAdapter? = null
    /**
     * Taken from heartbeat field a when that field is non-zero. Otherwise the heartbeat's b
     * updates the cached balance instead.
     */
    private var callRecordId = 0L
    /**
     * Taken from RoomConfig field j. It is passed to App.sCall().call, to every startHeart and to
     * the end page opened by MFGT.gotoVideoEndAt.
     */
    private var str_roomId = ""// 腾讯IM房间号
    /**
     * Set by showFloatView. onResume clears it and rebinds the remote view, because the floating
     * window may have taken over rendering while the page was away.
     */
    var showFloat = false
    private var firstPressedTime = 0L
    /**
     * Makes showAcceptUserInfo run once, even though every VideoStart event with isFinish 0 and a
     * non-empty userId calls it.
     */
    private var isShowAccept = false

    private var mLv = 0 //用户等级
    private var mAvatarLv = 0
    private var otherLv = 0//对方等级
    private var otherAvatarLv = 0
    private var isFollow: Boolean = false
    /**
     * Stays false until the first VideoStart with isFinish 0 has been handled. Before that, taps
     * on the video views are ignored and the pricing labels have not been switched to their
     * in-call text.
     */
    private var isAccept: Boolean = false

    /**
     * Default 5000. getcheckVideoCallSuccess replaces it with field a × 1000 when a is positive.
     */
    var JPvideo_time = 5000

    private val TAG = "CallActivity_flag_"
    /**
     * zoomOpera sets 2 and zoomOpera2 sets 1. No other code here changes it.
     */
    private var state = 1 // 当前展示  1小窗口，2大窗口
    /**
     * Set by every terminal VideoStart event (5, 1, 2, 3, 4). Once true, later VideoStart events
     * return at once, and a heartbeat with code 1 no longer hangs up.
     */
    private var isFinish: Boolean = false
    /**
     * Guard that lets finishPage reach recycleRes only once, whichever of its several callers
     * fires first.
     */
    private var isBackOut = false

    private var mGiftDialog: AlertDialog? = null
    var chatsex = 0//相亲男女来源


    /**
     * Filled from the "soundnum" extra. A heartbeat for the payer replaces it when its e is
     * positive. It is only shown in labels and never deducted here.
     */
    var soundnum = 0L//通话每分钟消耗金币
    /**
     * Set by clickGift and read with !! in sendGiftSuccess. sendGiftSuccess therefore depends on
     * clickGift having run first in the same page.
     */
    var giftItem: GiftItem? = null
    var giftCount = 0
    /**
     * gotoVideoEndAt opens the end page only when more than 2000 ms have passed since this stamp,
     * then moves the stamp to now.
     */
    var toEndAtTime = 0L//主动挂断跳转时间
    /**
     * Equal to second after each tick. It is passed to every App.sCall().hangup and to hang-up
     * tracking.
     */
    private var consumeTime = 0//通话时长

    private var hasClickSmallVideoView = false//用户点击过小视频窗口标识
    /**
     * True when the callee's camera is off. updateCloseViewBgView and updateVideoState add the
     * dark placeholder only while it is true, and it is passed to the floating-window manager.
     */
    var friendsCloseVideo = false//对方是否关闭视频标识
    /**
     * -1 until the remote camera state has first been set. The answer branch of updateUnreadNum
     * forces the closed-camera placeholder once when it is still -1 on an already accepted call.
     * Camera events set it to 1.
     */
    private var isCloseVideoInit = -1
    var l = 0
    var r = 0
    var t = 0
    var b = 0

    private var discountType = 0 // 优惠类型

    private var callReportTime = 40//对方等待响应时长

    /**
     * Updated from every EventSex before its sender is checked. onResume uses it to decide whether
     * sexBgView1 must be raised above the rebound remote view.
     */
    private var isOpenSex = false//是否打开了对方的性别开关
    /**
     * Inflated once and reused. updateSexEvent removes it before each add, so it never ends up
     * under two parents.
     */
    private var sexBgView1: View? = null//性别隐藏防封背景试图

    /**
     * Created lazily with this activity as its view. It owns the call timer, heartbeats, dialogs,
     * gift animation queue, keyboard helper and the end-of-call player used across the class.
     */
    val callPresenter: CallPagePresenter by lazy {
        CallPagePresenter(this)
    }//总控制器

    var orderid: String = ""
    var videopath_img = ""

    private val mPresenter: CallPresenter by lazy {
        CallPresenter()
    }
    private val mPresenter2: ChatEndPresenter by lazy {
        ChatEndPresenter()
    }
    private val mPresenter3: ChatPresenter by lazy {
        ChatPresenter()
    }
    private val pageHelper: CallPageHelper by lazy {
        CallPageHelper()
    }

    /**
     * Lazy, so it reads anchorId at first access, not at construction of the activity. The first
     * access is normally requestQuicklyGiftConfig in showAcceptUserInfo, after initData has set
     * anchorId.
     */
    private val quicklyGiftHelper: QuicklyGiftHelper by lazy {
        QuicklyGiftHelper(
            findViewById(R.id.viewStubQuicklyGift),
            anchorId,
            2
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the page is registered with ZyBaseAgent before the base
        // class starts its own setup.
        ZyBaseAgent.cacheVideoPage(this)
        super.onCreate(savedInstanceState)
        Constants.isVideoIng = false//重置
        // Zeroing the stored start time means receiverHeart cannot match a start time left over
        // from an earlier call until a heartbeat stores a new one.
        SpUtils2.putLong(SpKey.KEY_START_VIDEO_TIME, 0L)
        isStopVideo = false
        payType = 0
        payMoney = 0
        Constants.isOnCalling = true//设置正在通话标志位
        Constants.hasOpenCallActivity = true
        IMAgent.callingType = 2
        isCloseVideoInit = -1
        Constants.isCommunication = false//重置
        callPresenter.initCallTime()
    }

    override fun initData() {
        // Sets up the callee from the intent and asks for a room. mPresenter.getRoomId reports
        // back through getRoomIdSuccess, where dialing happens, or through showError2, which
        // finishes the page.
        IMAgent.isCalling = true
        source = intent.getStringExtra("source")
        price = intent.getStringExtra("price")
        videoType = intent.getIntExtra("video_type", 1)
        anchorId = intent.getLongExtra("user_id", 0)
        callPresenter.userId = anchorId
        discountType = intent.getIntExtra("discountType", 0)
        Constants.answerUserId = AppUtil.toString(anchorId)
        val userIcon = intent.getStringExtra("user_avatar")
        // Both checks keep the "" defaults when the extra is missing or empty, so later isEmpty
        // tests on anchorAvatar behave.
        if (!TextUtils.isEmpty(userIcon)) {
            if (userIcon != null && userIcon != "") {
                anchorAvatar = userIcon
            }
        }
        val userName = intent.getStringExtra("user_nick")
        if (!TextUtils.isEmpty(userName)) {
            if (userName != null && userName != "") {
                anchorNick = userName
            }
        }
        soundnum = intent.getLongExtra("soundnum", 0)
        LogUtil.d(TAG, "拨打的用户id支付金额：" + soundnum)


        chatsex = intent.getIntExtra("chatsex", 0)
        // Without an "orderid" extra, orderid stays "" and is sent that way in VideoInfoRequest.
        if (intent.getStringExtra("orderid") != null) {
            orderid = intent.getStringExtra("orderid")!!
        }
        // Worked cases: video_type 3 gives type 1, video_type 4 gives type 2, and a missing extra
        // (default 1) gives type 1.
        type = if (videoType == 1 || videoType == 3) {
            1
        } else {
            2
        }
        // A missing "user_id" extra leaves anchorId at 0. The call is then tracked as hung up and
        // the page ends through finishPage(11) before any room request or ringing.
        if (anchorId == 0L) {
            callPresenter.trackHangUp(
                anchorId,
                anchorNick,
                0L,
                price,
                false,
                "拨打的对方用户id为空",
                source
            )
            finishPage(11)
            return
        }
        mPresenter.getRoomId(
            VideoInfoRequest(
                CacheData.mUserId,
                anchorId,
                type,
                orderid,
                discountType,
                YiDunHelper.getVideoCall()
            )
        )
        // Ringing starts only after the room request is sent. It stops on hang-up, on any
        // VideoStart that passes the isFinish checks, and in recycleRes.
        MediaVoiceManager.playCalling()
    }

    /**
     * 切换大小视频时触发
     */
    private fun zoomOpera(expandView: MyTxCloudView, shrinkView: MyTxCloudView) {
        // Makes expandView full-screen and shrinkView a defaultLocalwidth × defaultLocalHeight
        // window aligned right with a 30-pixel top margin, and sets state 2. initView calls it to
        // bring the local view (myvideo) to the front. Any closed-camera background is detached
        // from shrinkView first, because updateCloseViewBgView rebuilds it on the remote view
        // afterwards.
        LogUtil.d(TAG, "切换视频 call 自己大视频")
        state = 2
        expandView.setBigView(true)
        shrinkView.setBigView(false)
        shrinkView.visibility = View.VISIBLE
        if (closeVideoBgView != null) {
            shrinkView.removeView(closeVideoBgView)
            closeVideoBgView = null
        }
        // The parent must be a RelativeLayout. A detached view throws the NullPointerException
        // written here, and another parent type fails at the cast on the next line.
        val parent =
            expandView.parent ?: throw NullPointerException("null cannot be cast to non-null type android.widget.RelativeLayout")
        val viewParent = parent as RelativeLayout
        // Both views are removed and added again, big one first, because in a RelativeLayout the
        // last child added draws on top. That is what keeps the small window visible above the
        // full-screen one.
        viewParent.removeView(shrinkView)
        viewParent.removeView(expandView)
        expandView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // 重新设置太小视频位置
        val layoutParams =
            RelativeLayout.LayoutParams(defaultLocalwidth, defaultLocalHeight)
        layoutParams.topMargin = 30
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        shrinkView.layoutParams = layoutParams
        // 先添加大的，再添加小的
        viewParent.addView(expandView)
        viewParent.addView(shrinkView)
        // The two re-added video views now sit above every control in the layout. These calls
        // raise the hang-up, gift, accept panel, floating-window icon, price labels, balance
        // panel, side actions and both animation views back over them.
        findViewById<LinearLayout>(R.id.btn_hang2).bringToFront()
        findViewById<ImageView>(R.id.btn_gift).bringToFront()
        findViewById<RelativeLayout>(R.id.layout_accept).bringToFront()
        findViewById<ImageView>(R.id.call_xfk_ic).bringToFront()
        findViewById<TextView>(R.id.call_tv_num).bringToFront()
        findViewById<TextView>(R.id.call_remind_pay).bringToFront()
        findViewById<RelativeLayout>(R.id.call_balance_lin).bringToFront()
        findViewById<LinearLayout>(R.id.llRightAction).bringToFront()
        findViewById<SVGAImageView>(R.id.animationView1).bringToFront()
        findViewById<AnimView>(R.id.video_animview).bringToFront()
    }

    private fun zoomOpera2(expandView: MyTxCloudView, shrinkView: MyTxCloudView) {
        // Same layout rebuild as zoomOpera, but it sets state 1 and detaches the closed-camera
        // background from expandView. Callers pass default_other_view as expandView: after a tap
        // on the remote view, and once in showAcceptUserInfo for video calls.
        LogUtil.d(TAG, "切换视频 call 自己小视频")
        state = 1
        shrinkView.setBigView(false)
        expandView.setBigView(true)
        expandView.visibility = View.VISIBLE
        if (closeVideoBgView != null) {
            expandView.removeView(closeVideoBgView)
            closeVideoBgView = null
        }
        expandView.visibility = View.VISIBLE
        val parent =
            expandView.parent ?: throw NullPointerException("null cannot be cast to non-null type android.widget.RelativeLayout")
        val viewParent = parent as RelativeLayout
        viewParent.removeView(shrinkView)
        viewParent.removeView(expandView)
        expandView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // 重新设置太小视频位置
        val layoutParams =
            RelativeLayout.LayoutParams(defaultLocalwidth, defaultLocalHeight)
        layoutParams.topMargin = 30
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        shrinkView.layoutParams = layoutParams
        // 先添加大的，再添加小的
        viewParent.addView(expandView)
        viewParent.addView(shrinkView)
        findViewById<LinearLayout>(R.id.btn_hang2).bringToFront()
        findViewById<ImageView>(R.id.btn_gift).bringToFront()
        findViewById<RelativeLayout>(R.id.layout_accept).bringToFront()
        findViewById<ImageView>(R.id.call_xfk_ic).bringToFront()
        findViewById<TextView>(R.id.call_tv_num).bringToFront()
        findViewById<TextView>(R.id.call_remind_pay).bringToFront()
        findViewById<RelativeLayout>(R.id.call_balance_lin).bringToFront()
        findViewById<LinearLayout>(R.id.llRightAction).bringToFront()
        findViewById<SVGAImageView>(R.id.animationView1).bringToFront()
        findViewById<AnimView>(R.id.video_animview).bringToFront()
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        LogUtil.d(TAG, "通话页面")
        // Also sets up the user interface: fixes the small-window size, wires the balance,
        // video-swap, hang-up, floating-window and speaker/camera buttons, attaches the three
        // presenters, requests the callee's page info and logs in to the calling SDK.
        Constants.isCall = 1 //呼叫中
        Constants.callLength =
            0 //通话时长清零
        Constants.isCloseVideo = false

        if (defaultLocalwidth == 0) {
            defaultLocalwidth = AppUtils.getSmallVideoWidth(this)
        }
        if (defaultLocalHeight == 0) {
            defaultLocalHeight = AppUtils.getSmallVideoHeight(this)
        }

        // An empty listener makes the balance panel consume taps, so they don't fall through to
        // the video views underneath.
        findViewById<RelativeLayout>(R.id.call_balance_lin).setOnClickListener {}

        // 点击充值按钮，打开充值弹窗
        findViewById<TextView>(R.id.call_pay_icon).setOnClickListener {
            AppUtils.setViewClickableTime(findViewById<TextView>(R.id.call_pay_icon), 1000)
            DialogUtil.showRechargeDialog("拨打方：余额不足倒计时弹窗缩略图")

            ////财富中心充值次数
            AppUtils.trackEvent(this, "click_qczxfy_InVedioCall")
        }

        // 点击充值按钮，关闭布局并打开充值弹窗
        findViewById<TextView>(R.id.call_balance_pay).setOnClickListener {
            // Sets the flag and hides the panel. receiveCallTime then keeps the countdown only on
            // call_pay_icon while the recharge dialog is open.
            isclosePay = true
            findViewById<RelativeLayout>(R.id.call_balance_lin).visibility = View.GONE
            AppUtils.setViewClickableTime(findViewById<TextView>(R.id.call_balance_pay), 1000)
            DialogUtil.showRechargeDialog("拨打方：余额不足倒计时弹窗按钮")//充值功能

            ////财富中心充值次数
            AppUtils.trackEvent(this, "click_bzyfztk_qcz_InVedioCall")
        }

        // 点击关闭按钮，关闭布局并显示充值图标
        findViewById<ImageView>(R.id.call_balance_close).setOnClickListener {
            // Closing the panel keeps the countdown visible on call_pay_icon, which
            // receiveCallTime keeps updating from BalanceTime.
            isclosePay = true
            findViewById<RelativeLayout>(R.id.call_balance_lin).visibility = View.GONE
            findViewById<TextView>(R.id.call_pay_icon).visibility = View.VISIBLE
            AppUtils.trackEvent(this, "click_bzyfztk_close_InVedioCall")
            AppUtils.trackEvent(this, "pop_qczxfy_InVedioCall")
        }

        // 添加 mPreview 的点击事件监听器
        findViewById<MyTxCloudView>(R.id.myvideo).setOnClickListener {
            LogUtil.d(TAG, "切换视频1:" + findViewById<MyTxCloudView>(R.id.myvideo).isMove)
            // A tap counts only after the call is accepted. A tap that ends a drag (isMove) is
            // consumed and the flag reset. AppUtils.updateViewTime(2000) must allow it, and the
            // swap happens only while the local view is small.
            if (!isAccept) {//对方未接受视频
                return@setOnClickListener
            }
            if (findViewById<MyTxCloudView>(R.id.myvideo).isMove) {
                findViewById<MyTxCloudView>(R.id.myvideo).isMove = false
                return@setOnClickListener
            }
            if (AppUtils.updateViewTime(2000)) {
                if (isSmall) {
                    isSmall = false
                    hasClickSmallVideoView = true
                    zoomOpera(
                            findViewById<MyTxCloudView>(R.id.myvideo),
                            findViewById<MyTxCloudView>(R.id.default_other_view)
                    )
                    AppUtil.trackEvent(this, "click_LittleWindow_VideoCall")

                    // zoomOpera has just detached the old background. This call adds a new one to
                    // default_other_view if the callee's camera is off, at the remote view's new
                    // size.
                    updateCloseViewBgView(1)
                }
            }
        }

        // 添加 mOtherView 的点击事件监听器
        findViewById<MyTxCloudView>(R.id.default_other_view).setOnClickListener {
            LogUtil.d(TAG, "切换视频2:" + findViewById<MyTxCloudView>(R.id.myvideo).isMove)
            // Same gating as the local view's tap, but it swaps back only when isSmall is false,
            // returning the remote view to full screen.
            if (!isAccept) {//对方未接受视频
                return@setOnClickListener
            }
            if (findViewById<MyTxCloudView>(R.id.default_other_view).isMove) {
                findViewById<MyTxCloudView>(R.id.default_other_view).isMove = false
                return@setOnClickListener
            }
            if (AppUtils.updateViewTime(2000)) {
                if (!isSmall) {
                    isSmall = true
                    hasClickSmallVideoView = true
                    zoomOpera2(
                            findViewById<MyTxCloudView>(R.id.default_other_view),
                            findViewById<MyTxCloudView>(R.id.myvideo)
                    )
                    AppUtil.trackEvent(this, "click_LittleWindow_VideoCall")
                    updateCloseViewBgView(2)
                }
            }
        }


        // 点亮屏幕并保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // All three presenters report back to this activity through the CallContract,
        // ChatEndContract and ChatContract view methods implemented below.
        mPresenter.attachView(this)
        mPresenter2.attachView(this)
        mPresenter3.attachView(this)
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener)
        showUserInfo()
        val mUser = CacheData
        // The reply arrives in getImPageInfoSuccess, which fills nick, avatar, location labels and
        // the opening chat rows.
        mPresenter3.getImPageInfo(
                QuickTipsRequest(
                        mUser.mUserId,
                        anchorId
                )
        )

        Log.i("HomeActivityAndCall", "videoType =  $videoType")
        // Both branches show layout_bottom1. For mSex 0, video calls use showCallSound3 and voice
        // calls showCallSound2. For any other value, both call types use showCallSound.
        if (mUser.mSex == 0) {
            findViewById<RelativeLayout>(R.id.layout_bottom1).visibility = View.VISIBLE
            if (videoType == 2 || videoType == 4) {
                callPresenter.mDialogHelper.showCallSound3(this)
            } else {
                callPresenter.mDialogHelper.showCallSound2(this)
            }

        } else {
            findViewById<RelativeLayout>(R.id.layout_bottom1).visibility = View.VISIBLE
            if (videoType == 2 || videoType == 4) {
                callPresenter.mDialogHelper.showCallSound(this)
            } else {
                callPresenter.mDialogHelper.showCallSound(this)
            }
        }
        //挂断电话
        findViewById<LinearLayout>(R.id.btn_hang).setOnClickListener {
            // Cancels an outgoing call before it is answered. It notifies the presenter, the
            // server (getcancelCall) and the calling SDK, stops ringing, clears the call flags and
            // leaves through finishPage(2).
            LogUtil.d(TAG, "接收到对方消息动态：挂断电话")
            callPresenter.clickCancelCall()
            Constants.isCancelCall = 1
            IMAgent.callingType = 0
            mPresenter2.getcancelCall(
                    VideoCall(
                            mUser.mUserId, anchorId, type,
                            ""
                    )
            )
            MediaVoiceManager.stopCalling()

            LogUtil.d(TAG, "挂断电话")
            App.sCall().onCallingCancel(anchorId.toString())
            mUser.iscall = false
            mUser.iswindow = false
            finishPage(2)
        }

        //登录腾讯云服务器
        App.sCall().login(
            TRTC_SDK_APP_ID,
            mUser.mUserId.toString(),
            mUser.mSig,
            object : TRTCCalling.ActionCallBack {
                override fun onSuccess() {
                    LogUtil.d(TAG, "onSuccess")
                }

                override fun onError(code: Int, msg: String) {
                    LogUtil.d(TAG, "onError")
                }
            })

        //悬浮框
        findViewById<ImageView>(R.id.call_xfk_ic).setOnClickListener {
            // Throttled to one run per 1500 ms. The closed-camera background is cleared first,
            // because the floating manager receives friendsCloseVideo and handles its own
            // background.
            if (AppUtils.updateViewTime11(1500)) {
                if (closeVideoBgView != null) {
                    if (findViewById<MyTxCloudView>(R.id.default_other_view) != null) {
                        closeVideoBgView!!.removeAllViews()
                        findViewById<MyTxCloudView>(R.id.default_other_view).removeView(
                                closeVideoBgView
                        )
                        closeVideoBgView = null
                    }
                }
                // Without overlay permission, the system settings screen is opened and the tap
                // ends here. The user has to tap again after granting it.
                if (requestOverlayPermission()) {
                    return@setOnClickListener
                }
                AppUtil.trackEvent(this, "click_SmallWindow_InvideoCall")

                // Both branches show the floating window and then go to the home screen. The
                // activity is left running, so the call continues and onResume later rebinds the
                // remote view.
                if (videoType != 2 && videoType != 4) {//语音状态时开启
                    showFloatView()
                    MFGT.gotoHomeActivity(this)
                } else {
                    showFloatView()
                    val chatInfo = ChatInfo()
                    chatInfo.type = 1
                    chatInfo.id = anchorId.toString()
                    chatInfo.chatName = anchorNick
                    MFGT.gotoHomeActivity(this)
                }
            }
        }

        //摄像头
        findViewById<ImageView>(R.id.call_startPreview).setOnClickListener {
            // For voice calls the button toggles hands-free and its icon. For video calls it
            // toggles the flag passed to switchCamera. Either way each tap flips hftype.
            if (videoType == 1 || videoType == 3) {//语音状态时开启
                if (hftype) {//支持免提
                    hftype = false
                    App.sCall().setHandsFree(hftype)
                    findViewById<ImageView>(R.id.call_startPreview)
                            .setImageResource(com.bbk.garvirio.R.mipmap.sound_hf2)
                    showToast(this, this, "声音将从听筒播放")
                } else {
                    hftype = true
                    App.sCall().setHandsFree(hftype)
                    findViewById<ImageView>(R.id.call_startPreview)
                            .setImageResource(com.bbk.garvirio.R.mipmap.sound_hf)
                    showToast(
                            this,
                            this,
                            "声音将从扬声器播放"
                    )
                }
            } else {//视频状态时开启
                if (hftype) {//支持前置摄像头
                    hftype = false
                    App.sCall().switchCamera(hftype)
                } else {
                    hftype = true
                    App.sCall().switchCamera(hftype)
                }
            }
        }

        // Marks the cached user as in a call. Every exit path sets this back to false.
        mUser.iscall = true
        GiftAnimation.onDestroy()
    }

    /**
     * 异性关闭摄像头添加默认背景
     */
    private fun addVideoCloseBgView(otherVideoView: TXCloudVideoView) {
        // Builds a full-size dark vertical LinearLayout holding AppUtil's closed-camera view and
        // adds it as a child of otherVideoView. Only the newest instance is kept in
        // closeVideoBgView, which is the one the zoom and camera-state code later removes.
        LogUtil.print(TAG, "添加关闭摄像头背景2：$friendsCloseVideo")
        otherVideoView.visibility = View.VISIBLE
        val layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        closeVideoBgView = LinearLayout(this)
        closeVideoBgView?.setBackgroundColor(Color.parseColor("#1B1B2E"))
        closeVideoBgView?.orientation = LinearLayout.VERTICAL
        closeVideoBgView?.layoutParams = layoutParams
        closeVideoBgView?.gravity = Gravity.CENTER
        val closeBgView = AppUtil.getVideoCloseViewBg(
                this,
                "对方已关闭摄像头"
        )
        if (closeBgView != null) {
            closeVideoBgView?.addView(closeBgView)
        }
        otherVideoView.addView(closeVideoBgView)
    }

    /**
     * 视频退出房间
     */
    override fun sureExitRoom() {
        // Implements CallPageView's exit. It removes the voice float and clears the cached call
        // flags. hangup(1) then notifies the SDK and server and may open the end page, and
        // finishPage(1) tears the page down. receiverHeart also calls it when it detects that the
        // callee hung up.
        LogUtil.d(TAG, "挂断电话哦")
        VoiceFloatManager.remove()
        LogUtil.d(TAG, "视频通话流程 sureExitRoom")
        val mUser = CacheData
        mUser.iscall = false
        mUser.iswindow = false
        LogUtil.d(TAG, "视频通话流程_IM初始化流程_callActivity hangup 1")
        hangup(1)
        finishPage(1)
    }

    fun existRoom() {
        // Like sureExitRoom, but it hangs up only in the SDK: no disconnectCall request reaches
        // the server before the end-page check and finishPage(1).
        LogUtil.d(TAG, "挂断电话哦")
        VoiceFloatManager.remove()
        LogUtil.d(TAG, "视频通话流程 sureExitRoom")
        val mUser = CacheData
        mUser.iscall = false
        mUser.iswindow = false
        App.sCall().hangup(anchorId.toString(), consumeTime, videoType)
        gotoVideoEndAt(1)
        LogUtil.d(TAG, "视频通话流程_IM初始化流程_callActivity hangup 0")
        finishPage(1)
    }

    private fun finishPage(tag: Int) {
        // The tag is only logged. isBackOut makes the first call run recycleRes(6) and turns every
        // later call into a no-op, whichever exit path comes second.
        LogUtil.print(TAG, "video activity call backOut enter:$tag")
        if (isBackOut) {
            LogUtil.print("video activity call backOut already executed finish page")
            return
        }
        isBackOut = true
        LogUtil.print(TAG, "video activity call backOut start")
        recycleRes(6)
    }

    /**
     * 主动挂断
     */
    private fun hangup(hangUpType: Int) {
        // Hangs up in the SDK with the current consumeTime, tells the server with disconnectCall,
        // then lets gotoVideoEndAt decide whether to open the end page. hangUpType is passed
        // through to that decision.
        LogUtil.d(TAG, "视频通话流程_挂断5")
        LogUtil.d(TAG, "视频通话流程_IM初始化流程_callActivity,hangUpType: $hangUpType")
        App.sCall().hangup(anchorId.toString(), consumeTime, videoType)
        val mUser = CacheData

        mPresenter2.disconnectCall(VideoCall(mUser.mUserId, anchorId, type, ""))
        gotoVideoEndAt(hangUpType)
    }

    /**
     * 初始化用户信息
     */
    private fun showUserInfo() {
        // Shows the voice layout (lin_call) or the video layout (lin_call2) for the ringing stage,
        // and wires the close and gift buttons. It does not depend on answer state.
        if (videoType == 1 || videoType == 3) {//语音-布局展示
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.iv_close_live).setOnClickListener {
            // The retention dialog appears only when more than 2000 ms have passed since
            // firstPressedTime. The dialog's own buttons decide whether to hang up.
            if (System.currentTimeMillis() - firstPressedTime > 2000) {
                callPresenter.retentionVideoDialog(
                        this,
                        "缘分不易，确定要挂断吗？", "留下", "去意已决", this
                )
            }
        }
        findViewById<ImageView>(R.id.btn_gift).setOnClickListener {
            // While the pay warning is active and not already acknowledged in CacheData, the
            // forbidGift dialog comes first. Its callback requests the gift list, which
            // getGiftListSuccess then shows.
            if (forbidSendGift && !CacheData.forbidSendGift) {
                MyDialogManager.forbidGift {
                    val data = giftlistReq(CacheData.mUserId, 1)
                    mPresenter.getGiftList(data)
                }
            } else {
                val gift = IMGiftAgent()
                // A non-null gold value means the panel reported a purchase with a server reply,
                // handled by sendGiftSuccess2. Otherwise only a price string is available, handled
                // by sendGiftSuccess3. Both render the gift locally through dealGiftMsg2.
                gift.setGiftCallBack { gold, gift, price ->
                    //礼物上报状态
                    LogUtil.d(TAG, "上报礼物状态：成功5")
                    if (gold != null) {
                        sendGiftSuccess2(gold, gift)
                    } else {
                        sendGiftSuccess3(price, gift)
                    }
                }
                gift.setCertificateView(
                        findViewById(R.id.certificate_text1),
                        findViewById(R.id.certificate_text2),
                        findViewById(R.id.certificate_text3),
                        findViewById(R.id.certificate_text4),
                        findViewById(R.id.certificate_img1),
                        findViewById(R.id.chat_certificate)
                )
                AppUtil.showGiftOnVideoPage(
                        this, gift, findViewById(R.id.animationView1),
                        AppUtils.longToStr(anchorId),
                        anchorNick,
                        findViewById(R.id.video_animview),
                        callPresenter.giftPlayHelper
                )
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.print(TAG, "video activity call backOut onDestroy")
        // quicklyGiftHelper is lazy. If the call was never answered, this line creates it (with
        // the current anchorId) just to release it.
        quicklyGiftHelper.onViewDestroy()
    }

    fun recycleRes(tag: Int) {
        // Full teardown. It clears global call flags, stops remote video, beauty, floats and
        // ringing, releases the end player, clears gift and video views, hides the keyboard and
        // dialogs, then calls finish(). Unlike finishPage it has no guard of its own, so callers
        // that reach it directly can run it more than once.
        LogUtil.d(TAG, "CallHeartHelper_recycleRes:$tag")
        YiDunHelper.resetVideoCall()
        AppUtils.updateHangUpInfo(null)
        callPresenter.onDestroy()
        ZyBaseAgent.clearVideoPage()
        callPresenter.videoRemindHelper.onDestroy(this)
        callPresenter.giftPlayHelper.quit()
        Constants.isVideoIng = false
        isStopVideo = true
        CacheData.isVideoIng = false
        IMAgent.callingType = 0
        Constants.callType = 0
        Constants.isCommunication = false//重置
        postDelay(1200L) {}
        // These global flags are what other pages read to know a call is in progress, so they are
        // cleared before any step below that might throw.
        Constants.isOnCalling = false //正在通话标志位
        Constants.mPayUserId = 0
        IMAgent.callingType = 0
        IMAgent.isCalling = false
        Constants.videoCalling = false
        Constants.answerUserId = ""
        LogUtil.d(TAG, "视频通话流程 onDestroy")
        isAccept = false
        Constants.isCall = 0 //呼叫中
        // SDK and float cleanup sit in their own try block, so an exception there still lets the
        // cached flags and the resource block below run.
        try {
            App.sCall().stopRemoteView(anchorId.toString())
            App.sCall().clearBeauty()
            forbidSendGift = false
            VideoFloatManager.remove()
            VoiceFloatManager.remove()
            VideoFloatManager.recycle()
            MediaVoiceManager.stopCalling()//关闭通话音乐
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        CacheData.iswindow = false
        val mUser = CacheData
        mUser.iscall = false
        try {
            // A reject, cancel or busy event may have just started mEndPlayer. If it is still
            // playing, release is deferred to its completion, so the tone is not cut off.
            if (callPresenter.mEndPlayer != null) {
                if (callPresenter.mEndPlayer.isPlaying) {
                    callPresenter.mEndPlayer.setOnCompletionListener {
                        it.reset()
                        it.release()
                    }
                } else {
                    callPresenter.mEndPlayer.reset()
                    callPresenter.mEndPlayer.release()
                }

            }
            if (mGiftUtils != null) {
                mGiftUtils.clearContext()
            }
            findViewById<TXCloudVideoView>(R.id.default_mine_view).removeVideoView()
            findViewById<MyTxCloudView>(R.id.default_other_view).removeVideoView()
            if (callPresenter.mSoftManager != null) {
                callPresenter.mSoftManager.hideKeyboard(findViewById(R.id.etInput))
            }
            if (findViewById<RewardLayout>(R.id.gift_content) != null) {
                findViewById<RewardLayout>(R.id.gift_content).onDestroy()
            }
            callPresenter.mDialogHelper.dismiss()
            val dialog = callPresenter.mDialogHelper.dialog
            dialog?.hide()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        LogUtil.print("video activity call backOut recycle finish")
        finish()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatsend(event: chat_send) {
        // Sends the current etInput text with a random UUID as message id. The reply arrives in
        // sendImMessageV2Success, which does nothing with it.
        mPresenter3.sendImMessageV2(
                sendImMessageRequest(
                        CacheData.mUserId,
                        anchorId,
                        UUID.randomUUID().toString(),
                        findViewById<TextView>(R.id.etInput).text.toString(), 1, ""
                )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
//进入房间，开启视频
    fun enterroom(event: EnterRoom) {
        // Starts the local camera into default_mine_view when EnterRoom is posted, using the
        // isFrontCamera choice.
        LogUtil.d(TAG, "进入房间开启视频")
        App.sCall().openCamera(isFrontCamera, findViewById(R.id.default_mine_view))
    }

    /**
     * 更新视频关闭景象状态
     */
    private fun updateCloseViewBgView(tag: Int) {
        // Tells the video float about the camera state, then adds a closed-camera background to
        // the remote view only when friendsCloseVideo is true. It never removes one; callers
        // detach the old one first.
        VideoFloatManager.updateCloseBg(friendsCloseVideo)
        LogUtil.print(
                TAG,
                "添加关闭摄像头背景：" + friendsCloseVideo + " 标签：" + tag
        )
        if (friendsCloseVideo) {
            addVideoCloseBgView(findViewById<MyTxCloudView>(R.id.default_other_view))
        }
    }


    private fun acceptView() {
        // Re-applies the answered layout during the first ticks. Because receiveCallTime calls it
        // before incrementing second, it acts when second is 0, 3, 6 or 9. At 10 the modulo fails,
        // and after 10 it returns at once.
        if (second > 10) return
        if (second % 3 == 0) {
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_hang).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_hang2).visibility = View.VISIBLE//挂断，收回
            findViewById<ImageView>(R.id.btn_gift).visibility = View.VISIBLE

            // Video calls reveal the timer, float icon and both video views. Voice calls hide the
            // nick, timer and camera switch and keep only the float icon.
            if (videoType == 2 || videoType == 4) {//视频
                findViewById<RelativeLayout>(R.id.layout_time).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.call_xfk_ic).visibility = View.VISIBLE
                findViewById<TXCloudVideoView>(R.id.default_mine_view).visibility = View.VISIBLE
                findViewById<MyTxCloudView>(R.id.default_other_view).visibility = View.VISIBLE
            } else {//语音
                findViewById<TextView>(R.id.tv_anchor_nick).visibility = View.GONE
                findViewById<ImageView>(R.id.call_xfk_ic).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.layout_time).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.btn_change_camera).visibility = View.GONE
            }
            findViewById<RelativeLayout>(R.id.layout_accept).visibility = View.VISIBLE
        }

    }

    /**
     * 展示接受视频时的用户信息
     */
    private fun showAcceptUserInfo() {
        // Switches the page from ringing to in-call once: hides the ringing views, shows hang-up
        // and gift, loads quick-gift config, sets up voice or video controls, starts the timer and
        // heartbeat, builds the chat list and, for video, puts the remote view full screen.
        if (isShowAccept) return
        isShowAccept = true
        Log.i("initData", "showAcceptUserInfo$anchorAvatar")
        LogUtil.d(TAG, "对方接听视频 哈哈哈:$friendsCloseVideo")
        Constants.videoCalling = true
        findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_hang).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_hang2).visibility = View.VISIBLE//挂断，收回
        findViewById<ImageView>(R.id.btn_gift).visibility = View.VISIBLE
        // First use of the lazy quicklyGiftHelper in the normal flow, so it captures the anchorId
        // set in initData.
        quicklyGiftHelper.requestQuicklyGiftConfig()

        if (videoType != 2 && videoType != 4) {//语音
            findViewById<TextView>(R.id.call_startPreview_text).text = "免提"
            findViewById<ImageView>(R.id.call_startPreview)
                    .setImageResource(com.bbk.garvirio.R.mipmap.sound_hf)
            findViewById<TextView>(R.id.tv_anchor_nick).visibility = View.GONE
            findViewById<ImageView>(R.id.call_xfk_ic).visibility = View.VISIBLE

            findViewById<RelativeLayout>(R.id.layout_time).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.btn_change_camera).visibility = View.GONE

            //语音-挂断
            findViewById<ImageView>(R.id.iv_hang_sound).setOnClickListener {
                callPresenter.retentionVideoDialog(
                        this, "缘分不易，确定要挂断吗？", "留下",
                        "去意已决", this
                )
            }
        } else {//视频
            findViewById<ImageView>(R.id.call_startPreview)
                    .setImageResource(com.bbk.garvirio.R.mipmap.video_hf)
            findViewById<TextView>(R.id.call_startPreview_text).text = "摄像头"
            findViewById<MyTxCloudView>(R.id.myvideo).visibility = View.VISIBLE
            //默认本地视图
            findViewById<TXCloudVideoView>(R.id.default_mine_view).visibility = View.VISIBLE
            //默认异性视频
            findViewById<MyTxCloudView>(R.id.default_other_view).visibility = View.VISIBLE
            // Binds the callee's stream to default_other_view. onResume and updateVideoState2
            // later stop and restart this same binding to recover rendering.
            App.sCall().startRemoteView(
                    anchorId.toString(),
                    findViewById<MyTxCloudView>(R.id.default_other_view)
            )

            Log.i("HomeActivity", "拉取画面")

            findViewById<RelativeLayout>(R.id.layout_time).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.call_xfk_ic).visibility = View.VISIBLE
            if (!TextUtils.isEmpty(anchorAvatar)) {
                GlideUtilNew.loadCircleIcon(
                        findViewById<ImageView>(R.id.iv_anchor_avatar),
                        anchorAvatar
                )
                findViewById<TextView>(R.id.tv_anchor_nick).text = anchorNick
            }
        }
        // Timer and heartbeat start only here, after answer. setAcceptState gets isAccept, which
        // the answer branch of updateUnreadNum has already set to true.
        callPresenter.startTimer()
        callPresenter.setAcceptState(isAccept)
        callPresenter.startHeart(this, anchorId, videoType, str_roomId)
        findViewById<RelativeLayout>(R.id.layout_accept).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_msg_area).setOnClickListener {}
        val chatInfo = ChatInfo().apply {
            chatName = CacheData.mNick
            id = anchorId.toString()
        }
        findViewById<TextView>(R.id.sendInput).setOnClickListener {
            // 获取当前拥有的金币
            val userGold: Long = AppUtils.getMyMoney(this)
            val textPri: Long = AppUtils.getTextPri(this)
            LogUtil.d(TAG, "当前拥有金币：$userGold textPri:$textPri")
            // Only for mSex 1: if the cached gold is below the text price, the recharge dialog
            // opens. Otherwise the price is deducted from the cached value. Example: 100 gold and
            // a price of 20 caches 80. This listener sends nothing itself.
            if (CacheData.mSex == 1) {
                // 如果金币不足，弹出充值弹窗
                if (userGold < textPri) {
                    DialogUtil.showRechargeDialog("拨打方：发送消息")
                } else {
                    val currX: Long = userGold - textPri
                    AppUtils.cacheMyMoney(this, currX) // 缓存当前剩余金币值
                }
            }

        }


        // The adapter is created on messageData, so rows added earlier by getImPageInfoSuccess
        // appear as soon as it is attached.
        messageAdapter = MsgAdapter(messageData)
        findViewById<MaxHeightRecyclerView>(R.id.lv_message).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = messageAdapter
            setHasFixedSize(true)
        }
        mGiftUtils.initGiftListener(findViewById(R.id.gift_content), this)

        findViewById<View>(R.id.v_hide).setOnClickListener { callPresenter.mSoftManager.hideKeyboard(findViewById(R.id.etInput)) }
        findViewById<ImageView>(R.id.iv_anchor_avatar).setOnClickListener {
        }

        if (videoType == 1 || videoType == 3) {
            GlideUtilNew.loadCircleIcon(
                    findViewById<ImageView>(R.id.iv_left_avatar),
                    anchorAvatar
            )
            findViewById<TextView>(R.id.tv_left_nick).text = anchorNick
        }


        // The call game is set up only for videoType 2, not for 4. CallGame then shares the same
        // adapter, list and RecyclerView.
        if (videoType == 2) {
            CallGame.init(
                    findViewById<LinearLayout>(R.id.gameCallParent002),
                    messageAdapter, messageData, findViewById<MaxHeightRecyclerView>(R.id.lv_message),
                    anchorId
            )
        }

        // 视频通话时，对方画面放大，自己画面缩小
        if (videoType == 2 || videoType == 4) {
            // On answer the remote view takes the full screen and the local one the small window,
            // which matches isSmall's initial true. Then the closed-camera background is applied
            // if needed.
            zoomOpera2(
                    findViewById<MyTxCloudView>(R.id.default_other_view),
                    findViewById<MyTxCloudView>(R.id.myvideo)
            )
            updateCloseViewBgView(3)
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i("tagcall", "onPause")
    }

    override fun onStop() {
        super.onStop()
        Log.i("tagcall", "onStop")
        // 1 while the page is stopped. onResume puts it back to 0.
        Constants.callType = 1
    }

    fun followOther(userId: Long) {
        // Follows anchorId. followSuccess then sets isFollow and hides iv_follow.
        mPresenter.followUser(
                Follow(CacheData.mUserId, mutableListOf(anchorId))
        )
    }

    /**
     * 校验是否开启视频结果
     */
    fun getcheckVideoCallSuccess(userInfo: callvideoJP) {
        // Field a is in seconds. Example: a = 8 stores 8000, while a = 0 keeps the previous value.
        if (userInfo.a > 0) {
            JPvideo_time = userInfo.a * 1000
        }
        LogUtil.d(TAG, "截屏成功" + userInfo.b)
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the page hides the video float and marks the call page as in front and
        // calling again.
        VideoFloatManager.hideFloat()
        Constants.videoPageOnFront = true
        IMAgent.isCalling = true
        IMAgent.callingType = 2
        Constants.callType = 0
        // After the floating window, the remote view is hidden, unbound and rebound to
        // default_other_view. It becomes visible 500 ms later, when the closed-camera background
        // and the sex cover are restored on top.
        if (showFloat) {
            CacheData.iswindow = false
            showFloat = false
            if (videoType == 2 || videoType == 4) {
                findViewById<MyTxCloudView>(R.id.default_other_view).visibility = View.GONE
                App.sCall().stopRemoteView(anchorId.toString())
                App.sCall().startRemoteView(
                        anchorId.toString(),
                        findViewById<MyTxCloudView>(R.id.default_other_view)
                )
                ZyBaseAgent.HANDLER.postDelayed({
                    findViewById<MyTxCloudView>(R.id.default_other_view).visibility = View.VISIBLE
                    updateCloseViewBgView(4)
                    if (isOpenSex) {
                        sexBgView1?.bringToFront()
                    }
                }, 500)
            }
        }
        LogUtil.d(TAG, "onResume")
        Constants.isShowFloatVideo = false
    }

    override fun followSuccess() {
        isFollow = true
        findViewById<ImageView>(R.id.iv_follow).visibility = View.GONE
    }

    private fun dealGiftMsg(giftData: String, tag: Int) {
        // Shows a gift whose JSON can be parsed, but only when its sender is the callee or the
        // current user; other senders are dropped. The file name is giftUrl + giftId + an
        // extension from giftType. Example: type 2 and id 15 give giftUrl + "15.svga"; type 1
        // gives "15.png".
        val gift = AppUtil.parseGift(giftData)
        if (gift != null) {
            val senderId = AppUtils.toLong(gift.senderId)
            if (senderId != anchorId) {//赠送他人礼物
                if (senderId != CacheData.mUserId) {
                    return
                }
            }

            // aa.svga。 区分 png 与 svga
            var giftImg = gift.giftUrl
            giftImg = when (gift.giftType) {
                2 -> {//svga礼物
                    giftImg + gift.giftId + ".svga"
                }
                3 -> {//mp4礼物
                    giftImg + gift.giftId + ".mp4"
                }
                else -> {//普通礼物
                    giftImg + gift.giftId + ".png"
                }
            }
            // A gift count of 0 is shown as 1, both in the chat text and on the banner.
            if (gift.giftNum == 0) //礼物数量为 0 个时，设置为 1
                gift.giftNum = 1
            Log.i("收到礼物", "拨打方收到礼物giftImg = $tag")


            updateLocalGiftMessage(
                    gift.senderLog,
                    gift.senderName,
                    gift.senderId.toLong(),
                    gift.userLv,
                    gift.userAvatarLv,
                    gift.userInLiveType,
                    gift.giftName,
                    giftImg,
                    gift.giftId,
                    gift.giftNum,
                    gift.key
            )

        }
    }

    override fun start() {
        LogUtil.d(TAG, "start")
    }


    /**
     * 拨打成功，开始通话
     */

    override fun getRoomIdSuccess(userVideoInfo: RoomConfig, state: Int) {
        // Called with the room reply. It may set a background, applies beauty settings, dials the
        // callee through App.sCall().call with room j and value b, turns on hands-free, stores
        // level and follow data, and works out payType and the ringing price label.
        LogUtil.d(TAG, "当前接听电话信息${userVideoInfo}")
        if (state == 29) {
            showToast(this, this, "抢听成功,开始通话")
        }
        Constants.userVersion = userVideoInfo.s
        callPresenter.userVersion = userVideoInfo.s
        // Only for videoType 1. A non-empty k plays as a muted, looping full-screen video through
        // the caching proxy. Otherwise a blurred copy of the callee's avatar is loaded for mSex 1,
        // and the video view is hidden.
        if (videoType == 1) {
            if (userVideoInfo.k != null && userVideoInfo.k != "") {
                findViewById<FixedTextureVideoView>(R.id.call_VideoView).visibility =
                        View.VISIBLE
                val proxy = MyVideoManager.getProxy(this) ?: return
                val proxyUrl =
                        proxy.getProxyUrl(
                                DataUtil.getSourceDomain(
                                        ZyBaseAgent.getApplication()
                                )
                                        + userVideoInfo.k
                        ) //缓存的url字符串
                // getRealSize includes system bars, so the texture view is sized to the whole
                // physical screen.
                val pointSize = Point()
                windowManager.defaultDisplay.getRealSize(pointSize)
                findViewById<FixedTextureVideoView>(R.id.call_VideoView).apply {
                    setVideoPath(proxyUrl)  //播放本地路径
                    setFixedSize(pointSize.x, pointSize.y) //宽、高，单位像素
                    setOnPreparedListener {
                        it?.apply {
                            isLooping = true  //设置循环播放
                            start()
                            setVolume(
                                    0f,
                                    0f
                            ) //设置双声道音量时，一般都是取值在0-1
                        }
                    }
                }
            } else {

                LogUtil.d(
                        TAG,
                        "屏幕尺寸宽 xxx" + Thread.currentThread()
                                .name + " 头像：" + anchorAvatar
                )
                if (CacheData.mSex == 1) {//加载模糊头像背景
                    if (anchorAvatar != null) {
                        // getBitmap blocks on the network, so it runs on a new thread. Only the
                        // finished bitmap is posted back with runOnUiThread. A failed download
                        // posts nothing.
                        Thread {
                            var bg: Bitmap? = null
                            bg = getBitmap(anchorAvatar)
                            if (bg != null) {
                                runOnUiThread {
                                    findViewById<ImageView>(R.id.sound_bg).setImageBitmap(bg)
                                }
                            }
                        }.start()
                    }
                }
                findViewById<FixedTextureVideoView>(R.id.call_VideoView).visibility =
                        View.GONE
            }
        }

        App.sCall().setLocalVideoProcessListener(
            CacheData.beauty1,
            CacheData.beauty2,
            CacheData.beauty3,
            CacheData.beauty4,
            CacheData.beauty5,
            CacheData.beauty6,
            CacheData.beauty7,
            CacheData.beauty8,
            CacheData.beauty9,
            CacheData.beauty10,
            CacheData.beauty11,
            CacheData.beauty12
        )

        // roomId keeps the numeric field a. str_roomId keeps j, which is the identifier passed on
        // to the SDK, heartbeats and the end page.
        roomId = userVideoInfo.a
        str_roomId = userVideoInfo.j
        val userIdList: MutableList<String> =
                ArrayList()
        userIdList.add(anchorId.toString())
        App.sCall().call(
                userIdList,
                videoType,
                userVideoInfo.j,
                userVideoInfo.b,
                this,
                CacheData.mSex
        )
        // Starts with the speaker on, which matches hftype's initial true.
        App.sCall().setHandsFree(true)
        mLv = userVideoInfo.c
        mAvatarLv = userVideoInfo.d
        otherLv = userVideoInfo.e
        otherAvatarLv = userVideoInfo.f
        isFollow = userVideoInfo.g

        //判断本端是否为计费方
        LogUtil.d(TAG, "打电话计费方价格--付费方 ID= " + userVideoInfo.i + "--当前用户 ID= " + CacheData.mUserId)
        // Current user equal to l: payType 1, earnings label from m. Equal to i: payType 2 and the
        // payer id is stored globally. Neither: payType 0 and both labels hidden.
        if (CacheData.mUserId == userVideoInfo.l) {//拨打方是收益方
            payType = 1
            payMoney = userVideoInfo.m
            LogUtil.d(TAG, "当前接听电话信息 收益方:")
            findViewById<TextView>(R.id.call_tv_num).visibility = View.VISIBLE
            findViewById<TextView>(R.id.call_remind_pay).visibility =
                    View.GONE
            findViewById<TextView>(R.id.call_tv_num).text =
                    "接通后将收益" + payMoney + "钻石/分钟"
        } else if (CacheData.mUserId == userVideoInfo.i) {//拨打方是付费方
            payType = 2
            LogUtil.d(TAG, "当前接听电话信息 付费方")
            findViewById<TextView>(R.id.call_tv_num).visibility = View.VISIBLE
            if (findViewById<TextView>(com.bbk.garvirio.R.id.call_remind_pay) != null) {
                findViewById<TextView>(R.id.call_remind_pay).visibility =
                        View.GONE
            }
            Constants.mPayUserId = userVideoInfo.i
            // A non-empty r replaces the built text. Otherwise soundnum is used. Example: soundnum
            // 60 gives "接通后将消耗60金币/分钟".
            if (!TextUtils.isEmpty(userVideoInfo.r)) {
                findViewById<TextView>(R.id.call_tv_num).text =
                        userVideoInfo.r
            } else {
                findViewById<TextView>(R.id.call_tv_num).text =
                        "接通后将消耗" + soundnum + "金币/分钟"
            }
        } else {
            payType = 0
            LogUtil.d(TAG, "当前接听电话信息 默认模式")
            findViewById<TextView>(R.id.call_tv_num).visibility = View.GONE
            findViewById<TextView>(R.id.call_remind_pay).visibility =
                    View.GONE
        }

    }

    /**
     * 对方用户信息
     */

    override fun getImPageInfoSuccess(userVideoInfo: impageinfo) {
        // Applies the callee's page info. It stores the mix flag, report time, pay warning and
        // payer id, replaces the intent's nick and avatar, adds the p text (and riskTip if
        // present) as system rows, sets location labels for mSex 0, and picks gold by call type.
        LogUtil.d("混流开关：", userVideoInfo.mixedFlow.toString())
        // This writes the base library's CacheData, not the zyxd.fish.live.data.CacheData imported
        // and used elsewhere in this class.
        com.callenia.baselibrary.utils.CacheData.isMixVideo = userVideoInfo.mixedFlow
        callReportTime = userVideoInfo.callReportTime

        // These values replace the intent extras, so later gift messages and labels use the
        // server's nick and avatar.
        anchorNick = userVideoInfo.tName
        anchorAvatar = userVideoInfo.z

        findViewById<ImageView>(R.id.certificate_img2).let {
            GlideUtilNew.loadCircleIcon(it, CacheData.mAvatar)
        }
        findViewById<ImageView>(R.id.certificate_img3).let {
            GlideUtilNew.loadCircleIcon(it, anchorAvatar)
        }
        forbidSendGift = userVideoInfo.isPayWarn
        Constants.mPayUserId = userVideoInfo.payUserId
        LogUtil.d(
                TAG,
                "getImPageInfoSuccess -- callaa 数据= " + userVideoInfo.p + " ： " + userVideoInfo.e
        )

        messageData.add(
                MessageBean(
                        CacheData.mUserId.toString(),
                        "",
                        userVideoInfo.p,
                        CacheData.mUserLv,
                        CacheData.mUserAvatarLv,
                        false,
                        0,
                        false,
                        1,
                        System.currentTimeMillis()
                )
        )
        // For mSex 0 the l text fills all four location labels. Voice calls show only the first
        // group and video calls all three. For other values every group is hidden.
        if (CacheData.mSex == 0) {
            if (videoType == 1 || videoType == 3) {
                findViewById<LinearLayout>(R.id.call_dinwei_lin2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.call_dinwei_lin3).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.call_dinwei_lin2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.call_dinwei_lin3).visibility = View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.call_dinwei_lin).visibility = View.VISIBLE
            findViewById<TextView>(R.id.call_dinwei_text).text = userVideoInfo.l
            findViewById<TextView>(R.id.call_dinwei_text2).text = userVideoInfo.l
            findViewById<TextView>(R.id.call_dinwei_text3).text = userVideoInfo.l
            findViewById<TextView>(R.id.sound_dinwei2).text = userVideoInfo.l
        } else {
            findViewById<LinearLayout>(R.id.call_dinwei_lin).visibility = View.GONE
            findViewById<LinearLayout>(R.id.call_dinwei_lin2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.call_dinwei_lin3).visibility = View.GONE
        }
        LogUtil.d(
                TAG,
                "getImPageInfoSuccess -- callaa 数据= " + userVideoInfo.d + " ： " + userVideoInfo.e
        )

        if (videoType == 1 || videoType == 3) {
            gold = userVideoInfo.d
            findViewById<TextView>(R.id.sound_dinwei2).visibility = View.VISIBLE
        } else {
            gold = userVideoInfo.e
            findViewById<TextView>(R.id.sound_dinwei2).visibility = View.GONE
        }

        if (!TextUtils.isEmpty(anchorAvatar)) {
            if (videoType == 1 || videoType == 3) {
                GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.iv_avatar), anchorAvatar)
            } else {
                GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.iv_avatar2), anchorAvatar)
            }
            findViewById<TextView>(R.id.tv_nick).text = anchorNick
            findViewById<TextView>(R.id.tv_nick2).text = anchorNick
        }

        if (userVideoInfo.riskTip != null && userVideoInfo.riskTip != "") {
            messageData.add(
                    MessageBean(
                            CacheData.mUserId.toString(),
                            "",
                            userVideoInfo.riskTip,
                            CacheData.mUserLv,
                            CacheData.mUserAvatarLv,
                            false,
                            0,
                            false,
                            1,
                            System.currentTimeMillis()
                    )
            )
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, state: Int, msg: String) {
        LogUtil.d(TAG, code.toString())
        // Code 6 shows a gold dialog whose button only dismisses it. Code 99 is ignored. Every
        // other code goes to SettingUtil.dealWithError with this activity.
        when (code) {

            6 -> {//余额不足
                if (msg.contains("单个")) {
                    var sp = SpannableString(msg)
                    var colorRed = ForegroundColorSpan(0xFF0000)
                    sp.setSpan(colorRed, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    sp.setSpan(colorRed, 3, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    callPresenter.mDialogHelper.showgiftgoldDialog(
                            this, sp.toString(), "好的",
                            object : LiveRoomListener {
                                override fun openLiveRed() {
                                    callPresenter.mDialogHelper.dialog?.dismiss()
                                }

                                override fun exitLiveRoom() {
                                }

                            })
                } else {
                    callPresenter.mDialogHelper.showgiftgoldDialog(
                            this, msg, "好的",
                            object : LiveRoomListener {
                                override fun openLiveRed() {
                                    callPresenter.mDialogHelper.dialog?.dismiss()
                                }

                                override fun exitLiveRoom() {
                                }

                            })
                }

            }

            99 -> {
            }

            else -> {
                SettingUtil.dealWithError(code, state, this, msg)
            }
        }
    }

    override fun showError2(code: Int, msg: String) {
        LogUtil.d(TAG, "$msg  $code")
        // Both branches clear the cached flags and leave through finishPage(3). For code 3 the
        // refuse dialog opens 500 ms later on ZyBaseAgent.getActivity(), because this page is
        // already finishing.
        if (code == 3) {//等待对方
            val mUser = CacheData
            mUser.iscall = false
            mUser.iswindow = false
            finishPage(3)
            ZyBaseAgent.HANDLER.postDelayed({
                AppUtil.showRefuseDialog(ZyBaseAgent.getActivity(), msg, 4)
            }, 500)
        } else {//其它
            showToast(this, this, msg)
            val mUser = CacheData
            mUser.iscall = false
            mUser.iswindow = false
            finishPage(3)
        }
    }

    /**
     * 消息信息
     */
    override fun getGiftListSuccess(userVideoInfo: GiftList) {
        // This activity is passed as the GiftClickCallBack, so a pick in the dialog arrives in
        // clickGift.
        callPresenter.mDialogHelper.showGiftDialog(
                this, userVideoInfo, this, CacheData.mSex,
                "拨打方：礼物面板"
        )
    }

    override fun clickGift(position: Int, gift: GiftItem, count: Int) {
        // Stores the item and count for sendGiftSuccess. The request entry is "id:count". Example:
        // a = 12 and count 3 give "12:3".
        giftCount = count
        giftItem = gift
        val sendGiftList: MutableList<String> = ArrayList()
        sendGiftList.add(gift.a.toString() + ":" + count)
        val sendGift = SendGift(CacheData.mUserId, sendGiftList, anchorId, 1)
        mPresenter.sendGift(sendGift)
    }

    /**
     * 接受礼物消息
     */
    private fun receiveGiftMsgSuccess(giftItem: SendGiftBean) {
        // PNG gifts go straight to the banner layout. SVGA and MP4 gifts are first queued for the
        // full-screen player under their original URL, then their extension is swapped to png for
        // the banner. Example: ".../15.mp4" is played, and ".../15.png" is shown.
        LogUtil.d(TAG, "展示礼物" + giftItem.giftImg)

        if (giftItem.giftImg.indexOf(".png", 0, false) != -1) {
            findViewById<RewardLayout>(R.id.gift_content).put(giftItem)
        } else {
            callPresenter.giftPlayHelper.addTask(
                    giftItem.giftImg,
                    10,
                    AppUtils.getPageName(this),
                    false
            )
            if (giftItem.giftImg.contains(".mp4")) {
                giftItem.giftImg = giftItem.giftImg.replace(
                        "mp4", "png"
                )
            } else {
                giftItem.giftImg = giftItem.giftImg.replace(
                        "svga", "png"
                )
            }
            findViewById<RewardLayout>(R.id.gift_content).put(giftItem)
        }
    }

    private fun updateLocalGiftMessage(
            senderLog: String,
            senderName: String,
            senderId: Long,
            userLv: Int,
            userAvatarLv: Int,
            userInLiveLev: Int,
            giftName: String,
            giftImg: String,
            giftId: Int,
            giftNum: Int,
            giftKey: String
    ) {

        // Builds a banner bean with 3000 ms and a chat row saying the gift and count. The row is
        // appended first, then the banner is shown through receiveGiftMsgSuccess. theSendGiftSize
        // carries the count, because the constructor does not take it.
        val giftBean = SendGiftBean(
                senderLog,
                senderId,
                giftId,
                senderName,
                giftName,
                giftImg,
                3000L,
                giftKey,
                userInLiveLev,
                senderName
        )
        val msgBean = MessageBean(
                senderId.toString(),
                senderName,
                AppUtils.getString(com.bbk.garvirio.R.string.tv_sended_gift)
                        + giftName + " x" + giftNum,
                userLv,
                userAvatarLv,
                true,
                userInLiveLev,
                false,
                2,
                System.currentTimeMillis()
        )
        giftBean.theSendGiftSize = giftNum
        receiveMsgSuccess(msgBean)
        receiveGiftMsgSuccess(
                giftBean
        )
    }

    /**
     * 消息信息
     */
    private fun receiveMsgSuccess(userVideoInfo: MessageBean) {
        // Notifies the whole adapter and scrolls to the last row. With an empty list this scrolls
        // to position -1.
        messageData.add(userVideoInfo)
        messageAdapter?.notifyDataSetChanged()
        findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
    }

    /**
     * 赠送礼物消息上报
     */
    override fun sendGiftSuccess(userVideoInfo: Gold) {
        // Server reply to a gift bought through clickGift. It stores the new levels, builds the
        // gift message from giftItem and giftCount, sends it to the callee and renders it locally
        // through dealGiftMsg, which accepts it because the sender is the current user.
        val mUser = CacheData
        mUser.mUserLv = userVideoInfo.b
        mUser.mUserAvatarLv = userVideoInfo.c
        mAvatarLv = userVideoInfo.c
        mLv = userVideoInfo.b

        val msgContent = GiftMsg(
                giftItem!!.a,
                giftItem!!.c,
                giftCount,
                mUser.mUserId.toString(),
                mUser.mAvatar,
                anchorId.toString(),
                "0",
                mUser.mNick,
                giftItem!!.e,
                giftItem!!.f,
                mUser.mUserLv,
                mUser.mUserAvatarLv,
                giftItem!!.g,
                0,
                1,
                userVideoInfo.e.toString(),
                anchorNick,
                0,
                "",
                "",
                "",
                "",
                false,
                "",
                giftItem!!.i
        )
        val msg = Gson().toJson(Msg(3, msgContent))
        App.sCall().sendGift(anchorId.toString(), msg)
        dealGiftMsg(msg, 3)
        // Gifts whose e is 2 close the gift dialog after sending. Others leave it open for repeat
        // sends.
        if (giftItem!!.e == 2) {
            callPresenter.mDialogHelper.dialog?.dismiss()
        }


        if (userVideoInfo.g != null && userVideoInfo.g != "") {
            messageData.add(
                    MessageBean(
                            mUser.mUserId.toString(),
                            "",
                            userVideoInfo.g,
                            mUser.mUserLv,
                            mUser.mUserAvatarLv,
                            false,
                            0,
                            false,
                            1,
                            System.currentTimeMillis()
                    )
            )
        }
    }

    /**
     * 心跳上报结果处理
     */
    fun uploadHeartSuccess(code: Int, idT: IdT?, msgCode: Int, msg: String) {
        // Code 1 ends the call unless a VideoStart has already finished it. The float is removed
        // and the SDK hangs up. msgCode 5 sends the payer to recharge, other cases show the server
        // message, and then finishPage(4) runs. Any other code only updates callRecordId or the
        // cached balance.
        if (code == 1) {
            if (!isFinish) {
                if (videoType == 2 || videoType == 4) {
                    VideoFloatManager.remove()
                } else {
                    if (CacheData.iswindow) {
                        VoiceFloatManager.remove()
                    }
                }
                LogUtil.d(TAG, "视频通话流程_挂断6")
                LogUtil.d(TAG, "视频通话流程_IM初始化流程_callActivity 2")

                App.sCall().hangup(anchorId.toString(), consumeTime, videoType)

                if (msgCode == 5) {
                    val id = CacheData.mUserId
                    val payUId = Constants.mPayUserId
                    // Only the payer, whose id getRoomIdSuccess or getImPageInfoSuccess stored in
                    // Constants.mPayUserId, is sent to the recharge page. The other side sees the
                    // server message.
                    if (payUId != null && id == payUId) {
                        LogUtil.d(
                            TAG,
                            "付费方ID= " + Constants.mPayUserId + "--code= " + code + "--心跳数据= " + idT
                        )
                        MFGT.gotoEtcActivity("拨打方：通话中余额不足")
                        showToast(
                                this,
                                this,
                                "余额不足，请充值后再续缘分"
                        )
                    } else {
                        showToast(this, this, msg)
                    }
                } else {
                    showToast(this, this, msg)
                }

                val mUser = CacheData
                mUser.iscall = false
                mUser.iswindow = false
                finishPage(4)
            }

        } else {
            LogUtil.d(TAG, "heartbeat" + idT?.c)
            if (idT != null) {
                if (idT.a != 0L) {
                    callRecordId = idT.a
                } else {
                    CacheData.mUserBalance = idT.b
                }
            }
        }
    }

    override fun onBackPressed() {
        // super is not called, so back never closes this page by itself. Video calls open the
        // retention dialog, and voice calls ignore the key.
        if (videoType == 2 || videoType == 4) {//收缩后 点击返回按钮无效
            callPresenter.retentionVideoDialog(
                    this, "缘分不易，确定要挂断吗？", "留下", "去意已决", this
            )
        }
    }

    /**
     * 打开悬浮框
     */
    private fun showFloatView() {
        // Marks the window as floating in CacheData and in showFloat, which onResume uses to
        // rebind video. Video floats get friendsCloseVideo, and voice floats get the elapsed
        // second count.
        if (videoType == 2 || videoType == 4) {
            CacheData.iswindow = true
            showFloat = true
            VideoFloatManager.show(
                    this,
                    this,
                    videoType, anchorId, friendsCloseVideo, true
            )

        } else {
            CacheData.iswindow = true
            showFloat = true
            VoiceFloatManager.show(this, second, true)

        }
    }

    /**
     * 请求悬浮窗权限，未授权时返回 true
     */
    fun requestOverlayPermission(): Boolean {
        // Returns true after opening the overlay settings screen (request 122) when permission is
        // missing, and false when it is already granted. Callers treat true as "stop here".
        if (!Settings.canDrawOverlays(this)) {
            val mIntent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + this.packageName)
            )
            startActivityForResult(
                    mIntent,
                    122
            )
            return true
        }
        return false
    }

    /**
     * 高斯模糊处理
     * @return
     */

    fun gaussianBlurBitmap(
            image: Bitmap, width: Int, height: Int
    ): Bitmap? {
        // Scales the image to width × height, copies it, runs RenderScript's blur intrinsic with
        // radius 15 (the intrinsic accepts up to 25) into the copy, and returns the copy. Any
        // exception is logged and gives null. getBitmap passes the image's own size, so no resize
        // happens.
        try {
            Log.d("inputimg", image.byteCount.toString() + "")
            val bitmap1 = Bitmap.createScaledBitmap(image, width, height, false)
            var bitmap2 = Bitmap.createBitmap(bitmap1)
            val rs = RenderScript.create(applicationContext)
            val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val tmpIn = Allocation.createFromBitmap(rs, bitmap1)
            val tmpOut = Allocation.createFromBitmap(rs, bitmap2)
            theIntrinsic.setRadius(15f)
            theIntrinsic.setInput(tmpIn)
            theIntrinsic.forEach(tmpOut)
            tmpOut.copyTo(bitmap2)
            rs.destroy()
            Log.d("outimg", bitmap2.byteCount.toString() + "")
            return bitmap2

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 根据图片的url路径获得Bitmap对象
     */
    fun getBitmap(url: String): Bitmap? {
        // Blocking download, so callers must stay off the main thread. The buffer matches the
        // reported content length, or 8192 bytes when none is given. A body that does not decode
        // leaves bitmap null, so the width access throws, is caught, and the method returns null.
        var bitmap: Bitmap? = null
        var httpURLConnection: HttpURLConnection? = null
        var bufferedInputStream: BufferedInputStream? = null
        try {
            val url1 = URL(url)
            val openConnection: URLConnection = url1.openConnection()
            httpURLConnection = openConnection as HttpURLConnection
            val length = httpURLConnection.contentLength
            httpURLConnection.connect()
            val inputStream = httpURLConnection.inputStream
            // 未返回长度时使用默认缓冲区大小
            bufferedInputStream = BufferedInputStream(inputStream, if (length > 0) length else 8192)
            bitmap = BitmapFactory.decodeStream(bufferedInputStream)
            bufferedInputStream.close()
            inputStream.close()
            Log.d("outimg", bitmap.width.toString() + "")
            return gaussianBlurBitmap(bitmap, bitmap.width, bitmap.height)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                bufferedInputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            httpURLConnection?.disconnect()
        }

        return null
    }


    /**
     * 视频资讯展示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUnreadNum(event: VideoStart) {

        // Dispatches VideoStart on isFinish: 5 ends quietly, 0 means answered, 1 refused, 2
        // cancelled, 3 busy, 4 timed out, 100 carries a gift JSON in userId, 6 means the camera
        // was closed, 101 carries a game type in userId.
        LogUtil.d(TAG, "视频通话流程_" + event.userId + "_" + event.isFinish)
        LogUtil.d(
            TAG,
            "新消息接收 接收到对方消息动态:isDestroyed= " + isFinish + " " + event.isFinish
        )
        Log.i(TAG, "isDestroyed= " + isFinish + " " + event.isFinish)
        // Once a terminal event has set isFinish, later events, including gifts and game messages,
        // are dropped.
        if (isFinish) {
            return
        }
        if (event.isFinish == 5) {
            isFinish = true
            val mUser = CacheData
            mUser.iscall = false
            mUser.iswindow = false
            finishPage(5)
            return
        }

        // Every answer event resets the closed-camera background and rebinds the remote view. On
        // an already accepted call with isCloseVideoInit still -1, the placeholder is forced on
        // once. On the first answer the pricing labels switch to their in-call text by payType,
        // and isAccept becomes true.
        if (event.isFinish == 0) {//有人接听
            if (isAccept) {
                friendsCloseVideo = false
                Constants.isCloseVideo = false
            }
            VideoFloatManager.updateCloseBg(false)
            findViewById<MyTxCloudView>(R.id.default_other_view).visibility = View.VISIBLE

            if (closeVideoBgView != null) {
                acceptView()
                closeVideoBgView?.visibility = View.GONE
            }
            findViewById<MyTxCloudView>(R.id.default_other_view).visibility = View.VISIBLE
            App.sCall().startRemoteView(
                    anchorId.toString(),
                    findViewById<MyTxCloudView>(R.id.default_other_view)
            )
            if (isAccept && isCloseVideoInit == -1) {
                isCloseVideoInit = 1
                friendsCloseVideo = true
                updateCloseViewBgView(5)
            }

            if (!isAccept) {
                when (payType) {
                    0 -> {
                        findViewById<TextView>(R.id.call_tv_num).visibility = View.GONE
                        findViewById<TextView>(R.id.call_remind_pay).visibility =
                                View.GONE
                    }

                    1 -> {
                        findViewById<TextView>(R.id.call_tv_num).visibility = View.GONE
                        findViewById<TextView>(R.id.call_remind_pay).visibility =
                                View.VISIBLE

                        if (videoType == 1 || videoType == 3) {
                            findViewById<TextView>(R.id.call_remind_pay).text =
                                    "语音通话收益" + payMoney + "钻石/分钟"
                        } else {
                            findViewById<TextView>(R.id.call_remind_pay).text =
                                    "视频通话收益" + payMoney + "钻石/分钟"
                        }
                    }

                    2 -> {
                        findViewById<TextView>(R.id.call_tv_num).visibility = View.GONE
                        findViewById<TextView>(R.id.call_remind_pay).visibility =
                                View.VISIBLE

                        if (videoType == 1 || videoType == 3) {
                            findViewById<TextView>(R.id.call_remind_pay).text =
                                    "语音通话消耗" + soundnum + "金币/分钟"
                        } else {
                            findViewById<TextView>(R.id.call_remind_pay).text =
                                    "视频通话消耗" + soundnum + "金币/分钟"
                        }
                    }
                }
            }
            isAccept = true
        }
        // Ringing stops for every event that gets past the checks above, including gift and camera
        // events, so none of them can leave it playing.
        MediaVoiceManager.stopCalling()//关闭通话音乐

        // The answered layout needs both isFinish 0 and a non-empty userId. An answer event with
        // an empty userId only runs the branch above.
        if (!TextUtils.isEmpty(event.userId) && event.isFinish == 0) {
            showAcceptUserInfo()
        } else if (event.isFinish == 1) {//拒绝
            // Refused, cancelled and busy all play the end tone, which recycleRes lets finish
            // before releasing. Cancelled also removes both floats and may open the end page.
            callPresenter.mEndPlayer.start()
            isFinish = true
            val mUser = CacheData
            mUser.iscall = false
            mUser.iswindow = false
            finishPage(6)
        } else if (event.isFinish == 2) {//取消
            VideoFloatManager.remove()
            VoiceFloatManager.remove()
            callPresenter.mEndPlayer.start()
            LogUtil.d(TAG, "你自己挂断了电话")
            showToast(this, this, "通话结束")
            isFinish = true
            val mUser = CacheData
            mUser.iscall = false
            mUser.iswindow = false
            finishPage(7)
            gotoVideoEndAt(1)
        } else if (event.isFinish == 3) {//占线
            isFinish = true
            callPresenter.mEndPlayer.start()
            showToast(
                    this,
                    this,
                    "对方正在手机电话中，请稍后再试"
            )
            val mUser = CacheData
            mUser.iscall = false
            mUser.iswindow = false
            finishPage(8)
        } else if (event.isFinish == 4) {
            //超时
            isFinish = true
            showToast(this, this, "请求通话超时")
            val mUser = CacheData
            mUser.iscall = false
            mUser.iswindow = false
            finishPage(9)
        } else if (event.isFinish == 100) {
            dealGiftMsg(event.userId, 1)
        } else if (event.isFinish == 6) {
            friendsCloseVideo = true
            Constants.isCloseVideo = true
            isCloseVideoInit = 1
            updateCloseViewBgView(6)
        }else if (event.isFinish == 101) {
            // The game type comes from userId as an int and is shown through CallGame in the
            // shared chat list.
            CallGame.receivedGameMsg(messageAdapter,messageData,findViewById<MaxHeightRecyclerView>(R.id.lv_message),AppUtil.toInt(event.userId),
                anchorId)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSexEvent(event: EventSex) {
        // Handles the callee's privacy switch. An open switch puts sex_remind_layout over the
        // remote view and an off switch removes it. Any violationTips text is added as a system
        // row and the list notified.
        val isOpen = event.isOpen
        val fromUserId = event.fromUserId
        isOpenSex = isOpen
        LogUtil.d(
            TAG,
            "获取设置的消息信息 接收：$fromUserId" + "_" + anchorId + " isOpen:" + isOpen
        )
        if (fromUserId != anchorId) return//不是对方发的信息
        LogUtil.d(
            TAG,
            "获取设置的消息信息 接收Girl：$fromUserId" + "_" + anchorId + " isOpen:" + isOpen
        )
        VideoFloatManager.updateSex(this, isOpen)
        if (isOpenSex) {
            if (sexBgView1 == null) {
                sexBgView1 =
                    LayoutInflater.from(this)
                        .inflate(com.bbk.garvirio.R.layout.sex_remind_layout, null)
            }
            // Removing before adding keeps a repeated "open" event from adding a view that already
            // has a parent, which would throw IllegalStateException.
            findViewById<MyTxCloudView>(R.id.default_other_view).removeView(sexBgView1)

            findViewById<MyTxCloudView>(R.id.default_other_view).addView(sexBgView1)
        } else {
            if (sexBgView1 != null) {
                findViewById<MyTxCloudView>(R.id.default_other_view).removeView(sexBgView1)
            }

        }
        if (event.violationTips != null && event.violationTips != "") {
            messageData.add(
                MessageBean(
                    CacheData.mUserId.toString(),
                    "",
                    event.violationTips,
                    CacheData.mUserLv,
                    CacheData.mUserAvatarLv,
                    false,
                    0,
                    false,
                    1,
                    System.currentTimeMillis()
                )
            )
            messageAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * 更新视频关闭景象状态--c2c
     */
    fun updateVideoState2(isCloseVideo: Boolean) {
        //关闭视频
        Constants.isCloseVideo = isCloseVideo
        // Applies a camera on/off message from the callee. It rebinds the remote view when this
        // page is in front, then removes any placeholder and lets updateCloseViewBgView add one
        // new placeholder only when the camera is closed.
        LogUtil.print("当前是否是关闭摄像头 2：$isCloseVideo")
        if (closeVideoBgView == null) {
            LogUtil.print("当前是否是关闭摄像头 2：null")
            if (isCloseVideo) {
                addVideoCloseBgView(findViewById<MyTxCloudView>(R.id.default_other_view))
            }
        }
        LogUtil.print("当前是否是关闭摄像头 2：$isCloseVideo")
        isCloseVideoInit = 1
        friendsCloseVideo = isCloseVideo
        findViewById<MyTxCloudView>(R.id.default_other_view).visibility = View.GONE
        // Rebinding happens only while this page is in front. Otherwise the floating view may own
        // the stream, and onResume rebinds later.
        if (PageManager.isPageOnFront("CallActivity")) {
            App.sCall().stopRemoteView(anchorId.toString())
            App.sCall().startRemoteView(
                anchorId.toString(),
                findViewById<MyTxCloudView>(R.id.default_other_view)
            )
        }
        findViewById<MyTxCloudView>(R.id.default_other_view).visibility = View.VISIBLE
        LogUtil.print(
            "当前是否是关闭摄像头 update"
        )
        if (closeVideoBgView != null) {
            findViewById<MyTxCloudView>(R.id.default_other_view).removeView(closeVideoBgView)
            closeVideoBgView = null
        }
        updateCloseViewBgView(4)
    }

    /**
     * 视频资讯展示 状态展示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventCalling(event: EventCalling) {
        // Action 13 (no answer) and 14 (call over but page still open) are tracked and go straight
        // to recycleRes, skipping finishPage's isBackOut guard.
        LogUtil.d(
                TAG,
                "来电消息处理 电话操作类型 接收通话消息002" + event.actionType
        )
        if (event.actionType == 13) {//拨打方未接听
            callPresenter.sendTrackEvent("无人接听", true)
            recycleRes(10)
        } else if (event.actionType == 14) {
            callPresenter.sendTrackEvent("通话结束，但是通话页面没有结束，强制挂断", true)
            recycleRes(11)
        }

    }

    fun gotoVideoEndAt(hangUpType: Int) {
        LogUtil.d(
            TAG,
            "挂断类型= " + hangUpType + "--性别= " + CacheData.mSex + "--通话时长= " + Constants.callLength + "--房间ID= " + str_roomId
        )
        // The end page is considered only for hangUpType 1, mSex 0, a video call, callLength above
        // 0, and more than 2 s since the last jump. Constants.isHangUp then picks activelyHangUp's
        // length check or an immediate jump.
        if (hangUpType == 1 && CacheData.mSex == 0 && (videoType == 2 || videoType == 4)) {//视频
            if (Constants.callLength > 0) {
                if (((System.currentTimeMillis() - toEndAtTime) > 2000)) {//避免多次跳转到VideoEndActivity （2秒内只能跳转一次）
                    toEndAtTime = System.currentTimeMillis()
                    LogUtil.d(TAG, "挂断--当前时间--" + toEndAtTime)
                    val isHangUp = Constants.isHangUp
                    if (isHangUp) { //女方主动挂断
                        activelyHangUp()
                    } else {
                        LogUtil.d(TAG, "挂断--女的不主动挂断--")
                        MFGT.gotoVideoEndAt(this, str_roomId)
                        Constants.isHangUp = false
                    }
                }
            }
        }
    }

    fun activelyHangUp() {
        // With no cached limit (0 or less), the limit is first fetched as limitSecond from the
        // mine-page request, and the check runs on success. A failure only logs, so no end page
        // opens and isHangUp is not reset.
        if (CacheData.videoTime <= 0) {
            RequestManager.requestMinePageInfo(null, 0, object : RequestBack() {
                override fun onFail(msg: String?, code: Int, flag: Int) {
                    LogUtil.d(TAG, "主动挂断时间<0获取失败--msg= " + msg + "--code= " + code)
                }

                override fun onSuccess(obj: Any?, msg: String?, code: Int, flag: Int) {
                    LogUtil.d(TAG, "主动挂断时间<0获取成功--obj= " + obj)
                    if (null == obj) {
                        return
                    }
                    val userInfo = obj as UserInfo
                    CacheData.videoTime = userInfo.limitSecond
                    jumpToVideoEnd()
                }
            })
        } else {
            jumpToVideoEnd()
        }
    }

    fun jumpToVideoEnd() {
        LogUtil.d(TAG, "挂断--女的主动挂断--" + Constants.isHangUp)
        // Example: callLength 95 with a limit of 60 opens the end page; callLength 30 does not.
        // Either way isHangUp is cleared afterwards.
        if (Constants.callLength >= CacheData.videoTime) {//视频时长大于后台设置时间
            LogUtil.d(
                TAG,
                "挂断--满足条件跳转结束页--videoTime= " + CacheData.videoTime
            )
            MFGT.gotoVideoEndAt(this, str_roomId)
        }
        Constants.isHangUp = false
    }

    /**
     * 更新视频关闭景象状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateVideoState(event: EventCallVideoState) {
        // Reads the camera state from Constants rather than from the event. A closed camera adds
        // another placeholder without removing an existing one.
        LogUtil.d(
                TAG,
                "更新视频开关状态：" + Constants.isCloseVideo
        )
        friendsCloseVideo = Constants.isCloseVideo
        VideoFloatManager.updateCloseBg(friendsCloseVideo)
        if (friendsCloseVideo) {
            addVideoCloseBgView(findViewById<MyTxCloudView>(R.id.default_other_view))
        }

    }


    fun sendGiftSuccess2(userVideoInfo: Gold, gift: Gift) {
        // Handles a gift bought in the IMGiftAgent panel. It stores the new levels and builds a
        // one-item GiftMsg with l1 as its last field. Unlike sendGiftSuccess it does not send the
        // message through App.sCall() and only shows it locally through dealGiftMsg2.
        LogUtil.d(TAG, "上报礼物状态：成功6")
        val mUser = CacheData
        mUser.mUserLv = userVideoInfo.b
        mUser.mUserAvatarLv = userVideoInfo.c
        mAvatarLv = userVideoInfo.c
        mLv = userVideoInfo.b
        LogUtil.d(TAG, "上报礼物状态：成功7")
        val msgContent = GiftMsg(
                gift.a,
                gift.c,
                1, //数量
                mUser.mUserId.toString(),
                mUser.mAvatar,
                anchorId.toString(),
                "0",
                mUser.mNick,
                gift.e,
                gift.f,
                mUser.mUserLv,
                mUser.mUserAvatarLv,
                gift.g,
                0,
                1,
                userVideoInfo.e.toString(),
                anchorNick,
                0,
                "",
                "",
                "",
                "",
                false,
                "",
                gift.l1
        )
        LogUtil.d(TAG, "上报礼物状态：成功8")
        val msg = Gson().toJson(Msg(3, msgContent))

        LogUtil.d(TAG, "上报礼物状态：成功9")
        dealGiftMsg2(msg, 3)

        LogUtil.d(TAG, "上报礼物状态：成功10")
        if (userVideoInfo.g != null && userVideoInfo.g != "") {
            messageData.add(
                MessageBean(
                    mUser.mUserId.toString(),
                    "",
                    userVideoInfo.g,
                    mUser.mUserLv,
                    mUser.mUserAvatarLv,
                    false,
                    0,
                    false,
                    1,
                    System.currentTimeMillis()
                )
            )
        }
    }

    fun sendGiftSuccess3(price: String, gift: Gift) {

        val mUser = CacheData
        val msgContent = GiftMsg(
            gift.a,
            gift.c,
            1, //数量
            mUser.mUserId.toString(),
            mUser.mAvatar,
            anchorId.toString(),
            "0",
            mUser.mNick,
            gift.e,
            gift.f,
            mUser.mUserLv,
            mUser.mUserAvatarLv,
            gift.g,
            0,
            1,
            price,
            anchorNick,
            0,
            "",
            "",
            "",
            "",
            false,
            "",
            gift.l1
        )
        LogUtil.d(TAG, "上报礼物状态：成功8")
        val msg = Gson().toJson(Msg(3, msgContent))

        LogUtil.d(TAG, "上报礼物状态：成功9")
        dealGiftMsg2(msg, 3)

        LogUtil.d(TAG, "上报礼物状态：成功10")
    }

    private fun dealGiftMsg2(giftData: String, tag: Int) {
        // Same sender filter and file naming as dealGiftMsg. The banner is put straight into
        // gift_content, with no full-screen animation queued, and the chat row always uses the
        // current user's id with live level 0 and anchorNick as the banner's last field.
        val gift = AppUtil.parseGift(giftData)
        if (gift != null) {
            val senderId = AppUtils.toLong(gift.senderId)
            if (senderId != anchorId) {//赠送他人礼物
                if (senderId != CacheData.mUserId) {
                    return
                }
            }

            // aa.svga。 区分 png 与 svga
            var giftImg = gift.giftUrl
            giftImg = when (gift.giftType) {
                2 -> {//svga礼物
                    giftImg + gift.giftId + ".svga"
                }
                3 -> {//mp4礼物
                    giftImg + gift.giftId + ".mp4"
                }
                else -> {//普通礼物
                    giftImg + gift.giftId + ".png"
                }
            }
            Log.i("收到礼物", "拨打方收到礼物giftImg = $tag")

            val giftBean = SendGiftBean(
                gift.senderLog,
                gift.senderId.toLong(),
                gift.giftId,
                gift.senderName,
                gift.giftName,
                giftImg,
                3000L,
                gift.key,
                gift.userInLiveType,
                anchorNick
            )
            if (gift.giftNum == 0) //礼物数量为 0 个时，设置为 1
                gift.giftNum = 1
            val msgBean = MessageBean(
                CacheData.mUserId.toString(),
                gift.senderName,
                AppUtils.getString(com.bbk.garvirio.R.string.tv_sended_gift)
                        + gift.giftName + " x" + gift.giftNum,
                gift.userLv,
                gift.userAvatarLv,
                true,
                0,
                false,
                2,
                System.currentTimeMillis()
            )
            giftBean.theSendGiftSize = gift.giftNum
            findViewById<RewardLayout>(R.id.gift_content).put(giftBean)
            receiveMsgSuccess(msgBean)

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoWarringEvent(event: EventVideoWarring) {
        // The warning text goes to CallPageHelper, which shows it on the video page.
        pageHelper?.let {
            it.remindWarringOnVideo(event.warring)
        }
    }

    //收到心跳
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun callHeartbeatEvent(event: CallHeartbeatEvent) {
        // Heartbeats without idT are ignored. For the earner, a positive e updates payMoney. For
        // the payer, a non-empty d replaces the label outright; otherwise a positive e updates
        // soundnum. Example: payer with e = 80 on video shows "视频通话消耗80金币/分钟".
        val idT = event.idT ?: return
        LogUtil.print("拨打心跳数据= " + idT + "_付费类型= " + payType)
        when (payType) {
            1 -> {
                if (idT.e > 0) {//可收益金色
                    payMoney = idT.e
                }
                findViewById<TextView>(R.id.call_remind_pay).text =
                        (if (videoType == 1 || videoType == 3) "语音通话收益" else "视频通话收益") + payMoney + "钻石/分钟"
            }
            2 -> {
                if (!TextUtils.isEmpty(idT.d)) {
                    findViewById<TextView>(R.id.call_remind_pay).text =
                            idT.d
                } else {//消耗金币
                    if (idT.e > 0) {
                        soundnum = idT.e
                    }
                    findViewById<TextView>(R.id.call_remind_pay).text =
                            (if (videoType == 1 || videoType == 3) "语音通话消耗" else "视频通话消耗") + soundnum + "金币/分钟"
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoRemind(event: EventVideoRemind) {
        // Passes the name to the remind helper and appends a type-5 row with that nick, then
        // scrolls the chat to the end.
        callPresenter.videoRemindHelper.receive(event.userName)

        val msgBean = MessageBean()
        msgBean.msgtype = 5
        msgBean.nick = event.userName
        messageData.add(msgBean)
        messageAdapter?.let {
            it.notifyDataSetChanged()
            findViewById<MaxHeightRecyclerView>(R.id.lv_message).let {
                it.scrollToPosition(messageData.size - 1)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun restartPage(event: EventRestartVideoPage) {
        // Starts a fresh CallActivity with no extras, so its initData finds anchorId 0 and
        // finishes through finishPage(11).
        startActivity(Intent(this, CallActivity::class.java))
    }

    private fun addGiftAnimTask(url: String, giftType: Int) {
        // Only SVGA (2) and MP4 (3) gifts are queued for the animation player, with 1 where
        // receiveGiftMsgSuccess passes 10. PNG gifts rely on the banner alone.
        if (giftType == 2 || giftType == 3) {
            val helper = callPresenter.giftPlayHelper
            helper?.addTask(
                    url, 1, AppUtils.getPageName(this), false
            )
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCallTime(event: EventCallTime) {
        // Runs once per EventCallTime. If this page is already finishing, it tears down and hangs
        // up instead. Otherwise it re-applies the answer layout, updates the balance countdown,
        // advances second, callLength and consumeTime, and shows the formatted time on the voice
        // or video timer.
        LogUtil.d(TAG, "receiveCallTime xxxx")
        if (AppUtils.isPageFinish(this)) {
            LogUtil.d(TAG, "CallHeartHelper_mTimerTask recycle activity")
            recycleRes(7)
            VoiceFloatManager.remove()
            LogUtil.d(TAG, "视频通话流程 sureExitRoom")
            val mUser = CacheData
            mUser.iscall = false
            mUser.iswindow = false
            LogUtil.d(TAG, "视频通话流程_IM初始化流程_callActivity hangup 2")
            hangup(1)
            return
        }
        acceptView()
        VideoFloatManager.checkBgToFront(this, 1)
        // Example: BalanceTime 30 becomes 29 and shows "29s", on the small icon if isclosePay is
        // set, otherwise on the full panel. The panel's first appearance is tracked once. When
        // BalanceTime is not positive, both views are hidden.
        if (BalanceTime > 0) {
            BalanceTime--
            if (isclosePay) {//用户关闭弹窗
                findViewById<TextView>(R.id.call_pay_icon).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.call_balance_lin).visibility = View.GONE
                findViewById<TextView>(R.id.call_pay_icon).text =
                        BalanceTime.toString() + "s"
            } else {
                if (findViewById<RelativeLayout>(R.id.call_balance_lin).visibility != View.VISIBLE) {
                    AppUtils.trackEvent(this, "pop_bzyfztk_InVedioCall")
                }
                findViewById<RelativeLayout>(R.id.call_balance_lin).visibility = View.VISIBLE
                findViewById<TextView>(R.id.call_pay_icon).visibility = View.GONE
                findViewById<TextView>(R.id.call_balance_time).text =
                        BalanceTime.toString() + "s"

            }
        } else {
            findViewById<RelativeLayout>(R.id.call_balance_lin).visibility = View.GONE
            findViewById<TextView>(R.id.call_pay_icon).visibility = View.GONE
        }
        ++second
        Constants.callLength = second
        if (isStopVideo) {
            LogUtil.print("校验重启通话界面 停止通话")
            CacheData.isVideoIng = false
            Constants.isCommunication = false//重置
        } else {
            // CacheData.isVideoIng is set only on the tick where isCommunication goes from false
            // to true, so it happens once per reset rather than on every tick.
            if (Constants.isCommunication == false) {
                CacheData.isVideoIng = true
                LogUtil.print("校验重启通话界面 通话中 daltavia002")
            }
            Constants.isCommunication = true
        }
        consumeTime = second

        if (videoType == 1 || videoType == 3) {
            if (showFloat) {
                VoiceFloatManager.updateTime(consumeTime)
            }
            findViewById<TextView>(R.id.tv_sound_time).text =
                    mGiftUtils.formatTime(second)
        } else {
            findViewById<TextView>(R.id.tv_time).text = mGiftUtils.formatTime(second)
        }
    }

    /**
     * 接收到IMSDK发来的心跳消息
     * 目的：避免在非正常情况下，通话一直接续，进行超时挂断处理
     */
    private fun receiverHeart(msg: V2TIMMessage) {
        // Called for each answerHeart message. When the custom data names the callee as the
        // hang-up user, the start time matches the stored one, and the server-adjusted clock is
        // within 2000 ms of the hang-up stamp, the call is ended. Otherwise a non-zero start time
        // is stored and the answer heartbeat restarts the presenter's heartbeat.
        val customData = msg.cloudCustomData
        try {//用于解决连接不稳定，后台的挂断信令可能来不及通知到前台，前台因为此前有过心跳的同步，错以为心跳正常而仍然处于等待状态
            if (!TextUtils.isEmpty(customData)) {
                val customInfo =
                        Gson().fromJson(customData, MsgCustomInfoBean::class.java)
                val hangupVideoUserId = customInfo.hangupVideoUserId
                val hangupVideoTimeStamp = customInfo.hangupVideoTimeStamp
                val startVideoTime = customInfo.startVideoTime//通话服务的开启时间戳
                // A zero user id or stamp, or a different hang-up user, skips the timing test but
                // still reaches the start-time store and heartbeat restart below.
                if (hangupVideoUserId != 0L && hangupVideoTimeStamp != 0L
                        && TextUtils.equals(
                                AppUtils.longToStr(hangupVideoUserId),
                                AppUtils.longToStr(anchorId)
                        )
                ) {
                    val localStartVideoTime =
                            SpUtils2.getLong(SpKey.KEY_START_VIDEO_TIME, 0L)
                    // onCreate clears the stored start time to 0, so the first heartbeat of a call
                    // can never trigger the hang-up. It only stores the start time for later
                    // heartbeats to compare against.
                    if (localStartVideoTime != 0L && localStartVideoTime == startVideoTime) {
                        val timeInterval =
                                SpUtils2.getLong(SpKey.KEY_SERVER_TIME_INTERVAL, 0L)
                        // Brings the local clock onto server time before comparing. Example: now
                        // 1,000,000 ms with a stored interval of 300 gives 999,700; a hang-up
                        // stamp of 998,500 is 1,200 ms away, so the call ends.
                        val softTime = System.currentTimeMillis() - timeInterval
                        val intervalTimeStamp = abs(softTime - hangupVideoTimeStamp)
                        LogUtil.d(
                                "ConnectionRequest",
                                "ConnectionRequest 挂断方id ：$intervalTimeStamp"
                        )
                        if (intervalTimeStamp < 2000) {//判定为对方挂断的消息
                            LogUtil.d(
                                    "ConnectionRequest",
                                    "ConnectionRequest 挂断方id 挂断"
                            )
                            if (!TextUtils.isEmpty(customInfo.hangupReason)) {
                                callPresenter.sendTrackEvent(
                                        "接听心跳 " + customInfo.hangupReason,
                                        true
                                )
                            }
                            // sureExitRoom already reaches recycleRes through finishPage. The
                            // direct recycleRes(12) here runs the teardown again without the
                            // isBackOut guard.
                            sureExitRoom()
                            recycleRes(12)
                            return
                        }
                    }
                }
                if (startVideoTime != 0L) {
                    SpUtils2.putLong(
                            SpKey.KEY_START_VIDEO_TIME,
                            startVideoTime
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtil.d("ConnectionRequest", "ConnectionRequest customData:$customData")
        LogUtil.d("AnswerHeartHelper_answerHeart")
        // Any heartbeat that does not end the call marks the call accepted for the presenter and
        // restarts the heartbeat with the current room id.
        callPresenter.setAcceptState(true)
        callPresenter.receiveAnswerHeart()
        callPresenter.startHeart(this, anchorId, videoType, str_roomId)
    }

    /**
     * 更新视频关闭景象状态--c2c
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverVideoEvent(event: EventVideoInfo) {
        val info = event.info
        // Routes IM custom payloads by substring. The first matching branch wins, so a payload
        // containing "answerHeart" is never tested for later keys. Events without a V2TIMMessage
        // are dropped before any branch.
        if (TextUtils.isEmpty(info) or (info == null)) return
        if (event.msg == null) return
        LogUtil.print("当前接受到的信息：$info")
        if (info.contains("answerHeart")) {//接听心跳
            LogUtil.print(
                "CallHeartHelper_",
                "咚咚咚咚video receive answerHeart AnswerHeartHelper_answerHeart"
            )
            event.msg?.let {
                receiverHeart(it)
            }
        } else if (info.contains("chatGift")) {//处理礼物消息
            // The old gift format wraps the gift JSON under "videoGift", which is pulled out and
            // shown through dealGiftMsg.
            val data = AppUtils.getJsonValue(info, "videoGift")
            dealGiftMsg(data, 2)
        } else if (info.contains("businessID\":\"GIFT", true)) {
            //gift
            try {
                // The new gift format is parsed into CommonNewCustomImMsgBean. Sender avatar, nick
                // and id come from the IM message itself, and a count below 1 is shown as 1. Parse
                // errors are only logged.
                val msgBean: CommonNewCustomImMsgBean<GiftMsg> =
                    Gson().fromJson(info, object : TypeToken<CommonNewCustomImMsgBean<GiftMsg?>?>() {}.type)
                val giftMsg = msgBean.body
                if (giftMsg != null) {
                    addGiftAnimTask(giftMsg.showUrl, giftMsg.giftType)
                    event.msg?.let {
                        updateLocalGiftMessage(
                            it.faceUrl,
                            it.nickName,
                            it.userID.toLong(),
                            giftMsg.userLv,
                            giftMsg.userAvatarLv,
                            giftMsg.userInLiveType,
                            giftMsg.giftName,
                            giftMsg.giftUrl,
                            giftMsg.giftId,
                            if (giftMsg.giftNum < 1) 1 else giftMsg.giftNum,
                            giftMsg.key ?: ""
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (info.contains("gbsxt") || info.contains("dksxt")) {//对方开关摄像头
            // Camera off/on updates the global flag, informs the SDK and rebuilds the remote
            // view's placeholder through updateVideoState2.
            if (info.contains("gbsxt")) {
                LogUtil.d(TAG, "当前是否是关闭摄像头 xxx1")
                Constants.isCloseVideo = true
                App.sCall().setisclosevideo(true)
                updateVideoState2(true)

            } else if (info.contains("dksxt")) {
                LogUtil.d(TAG, "当前是否是关闭摄像头 xxx2")
                Constants.isCloseVideo = false
                App.sCall().setisclosevideo(false)
                updateVideoState2(false)
            }
        } else if (info.contains("spbrl")) {
            // Marks the callee's camera as closed in both flags and informs the SDK. No
            // placeholder is added here; the next answer or camera event does that.
            friendsCloseVideo = true
            Constants.isCloseVideo = true
            LogUtil.d(
                    TAG,
                    "对方接听视频 关闭摄像头:" + friendsCloseVideo + " " +
                            "" + Thread.currentThread().name
            )
            App.sCall().setisclosevideo(true)

        } else if (info.contains("voiceYes")) {
            App.sCall().setiscloseisvoice(true)

        } else if (info.contains("voiceNo")) {
            App.sCall().setiscloseisvoice(false)
        }else if (info.contains("gameGifType")) {
            val dataObj = JSONObject(info)
            val gifType = dataObj.optInt("gameType")
            CallGame.receivedGameMsg(
                messageAdapter,
                messageData,
                findViewById<MaxHeightRecyclerView>(R.id.lv_message),
                gifType,
                anchorId
            )
        } else if (info.contains("InsufficientBalance")) {//余额不足提示
            val dataObj = JSONObject(info)
            // A body without "countdown" throws JSONException here, which is not caught in this
            // method. When the user is on the chat page with the window floating, the countdown is
            // forwarded as NoGoldEve and the in-call panel is suppressed.
            BalanceTime = dataObj.optJSONObject("body").getInt("countdown")
            LogUtil.d(TAG, BalanceTime.toString() + "")
            if (Constants.isOnChatActivity && CacheData.iswindow) {
                LogUtil.d(TAG, "我在聊天页面")

                isclosePay = true
                EventBus.getDefault().post(NoGoldEve(BalanceTime))

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shenCeTrackEvent(event: ShenCeTrackEvent) {
        // Reacts only to events aimed at this page, and tracks the hang-up with the current
        // consumeTime, price and source.
        if (event.type != ShenCeTrackType.CALL_ACTIVITY) {
            return
        }
        callPresenter.trackHangUp(
            anchorId,
            anchorNick,
            AppUtils.toLong(consumeTime.toString()),
            "" + price,
            event.isConnect,
            event.reason,
            source
        )
    }


    override fun sendImMessageV2Success(userVideoInfo: LiveAct) {
    }


    override fun attachLayoutRes(): Int {
        return com.bbk.garvirio.R.layout.activity_call
    }

    private val onSoftKeyBoardChangeListener = object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
        // Shrinks the chat list to 80 while the keyboard is up. When it hides, the input overlay
        // is hidden and the list is restored to 160.
        override fun keyBoardShow(height: Int) {
            callPresenter.mSoftManager.dynamicChangeListViewH(
                    80,
                    findViewById<MaxHeightRecyclerView>(R.id.lv_message)
            )
        }

        override fun keyBoardHide(height: Int) {
            findViewById<View>(R.id.v_hide).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_send_msg).visibility = View.GONE
            callPresenter.mSoftManager.dynamicChangeListViewH(
                    160,
                    findViewById<MaxHeightRecyclerView>(R.id.lv_message)
            )
        }
    }

    companion object {
        // TRTC SDK AppID
        private const val TRTC_SDK_APP_ID = 0
    }

}
