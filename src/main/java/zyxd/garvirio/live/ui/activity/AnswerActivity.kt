/*
 * Runs the callee side of a one-to-one voice or video call. It shows the ringing screen, takes an
 * accept or reject, and then hosts the connected call with chat, gifts, camera controls and a
 * floating-window handoff. initData reads the peer from the intent and asks ChatPresenter for page
 * info. start asks AcceptPresenter for room info, and each accept path runs CallCheckPrice before
 * answerCall; connectSuccess then enters the TRTC room with the key saved from room info. IM
 * custom messages, EventBus events and presenter callbacks all feed the same messageData list and
 * gift layout. Much of the call state lives in shared globals (Constants, IMAgent, UserUtils), so
 * the lifecycle methods set and clear those flags, and most exit paths end in back().
 */
package zyxd.garvirio.live.ui.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PersistableBundle
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.garvirio.baselibrary.bean.Follow
import com.garvirio.baselibrary.bean.Gift
import com.garvirio.baselibrary.bean.GiftItem
import com.garvirio.baselibrary.bean.GiftList
import com.garvirio.baselibrary.bean.GiftMsg
import com.garvirio.baselibrary.bean.Gold
import com.garvirio.baselibrary.bean.GroupMsg
import com.garvirio.baselibrary.bean.LiveAct
import com.garvirio.baselibrary.bean.Msg
import com.garvirio.baselibrary.bean.QuickTipsRequest
import com.garvirio.baselibrary.bean.RoomSig
import com.garvirio.baselibrary.bean.SendGift
import com.garvirio.baselibrary.bean.UserInfo
import com.garvirio.baselibrary.bean.VideoCall
import com.garvirio.baselibrary.bean.callvideoJP
import com.garvirio.baselibrary.bean.impageinfo
import com.garvirio.baselibrary.bean.sendImMessageRequest
import com.garvirio.baselibrary.dialog.AlertDialog
import com.garvirio.baselibrary.event.NoGoldEve
import com.garvirio.baselibrary.eventbus.EventCalling
import com.garvirio.baselibrary.eventbus.EventSex
import com.garvirio.baselibrary.extras.postDelay
import com.garvirio.baselibrary.manager.MediaVoiceManager
import com.garvirio.baselibrary.manager.MyCallManager
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.CacheData
import com.garvirio.baselibrary.utils.CacheDataUtils
import com.garvirio.baselibrary.utils.Constants
import com.garvirio.baselibrary.utils.GlideUtilNew
import com.garvirio.baselibrary.utils.LogUtil
import com.garvirio.baselibrary.utils.ZyBaseAgent
import com.garvirio.baselibrary.view.GaoSiImageView
import com.garvirio.baselibrary.widget.GiftIdentify
import com.garvirio.baselibrary.widget.MaxHeightRecyclerView
import com.garvirio.baselibrary.widget.RewardLayout
import com.garvirio.baselibrary.widget.SendGiftBean
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.imsdk.conversation.CallCheckPrice
import com.tencent.imsdk.conversation.CallComing
import com.tencent.imsdk.conversation.IMAgent
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.rtmp.ui.TXCloudVideoView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundResource
import org.json.JSONObject
import zyxd.garvirio.imnewlib.gift.IMGiftAgent
import zyxd.garvirio.imnewlib.util.IMNLog
import zyxd.garvirio.live.App
import zyxd.garvirio.live.R
import zyxd.garvirio.live.adapter.CallMessageAdapter
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.data.UserUtils
import zyxd.garvirio.live.event.ChatSendEvent
import zyxd.garvirio.live.event.IncomingCallEvent
import zyxd.garvirio.live.event.MatchCallConnectedEvent
import zyxd.garvirio.live.event.UpdateUnreadNumEvent
import zyxd.garvirio.live.imlib.base.ChatInfo
import zyxd.garvirio.live.imlib.call.CallHolder
import zyxd.garvirio.live.manager.CallViewHelper
import zyxd.garvirio.live.manager.PayWarnDialog
import zyxd.garvirio.live.manager.TagVersionCache
import zyxd.garvirio.live.manager.VideoCacheManager
import zyxd.garvirio.live.manager.VideoFloatManager
import zyxd.garvirio.live.manager.VoiceFloatManager
import zyxd.garvirio.live.mvp.bean.User
import zyxd.garvirio.live.mvp.contract.AcceptView
import zyxd.garvirio.live.mvp.contract.ChatContract
import zyxd.garvirio.live.mvp.contract.ChatEndContract
import zyxd.garvirio.live.mvp.presenter.AcceptPresenter
import zyxd.garvirio.live.mvp.presenter.ChatEndPresenter
import zyxd.garvirio.live.mvp.presenter.ChatPresenter
import zyxd.garvirio.live.request.AccostApi
import zyxd.garvirio.live.request.RequestCallback
import zyxd.garvirio.live.ui.adapter.bean.CallMessageItem
import zyxd.garvirio.live.ui.video.MyTxCloudView
import zyxd.garvirio.live.ui.view.FixedTextureVideoView
import zyxd.garvirio.live.utils.CallDialogHelper
import zyxd.garvirio.live.utils.CallEventReporter
import zyxd.garvirio.live.utils.CircleOrCardImageView
import zyxd.garvirio.live.utils.CommonUtils
import zyxd.garvirio.live.utils.DialogHelper
import zyxd.garvirio.live.utils.ErrorHandler
import zyxd.garvirio.live.utils.FileUtil
import zyxd.garvirio.live.utils.GiftAnimUtils
import zyxd.garvirio.live.utils.KeyboardListener
import zyxd.garvirio.live.utils.LiveRoomDialogListener
import zyxd.garvirio.live.utils.OnGiftClickListener
import zyxd.garvirio.live.utils.OssUploader
import zyxd.garvirio.live.utils.RechargeHelper
import zyxd.garvirio.live.utils.SoftInputManager
import zyxd.garvirio.live.utils.ToastUtils
import zyxd.garvirio.live.utils.UploadCallback
import zyxd.garvirio.live.utils.VideoEndHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.Timer
import java.util.UUID
import kotlin.concurrent.timerTask

// callType：1、3 语音；2、4 视频；3、4 需要带配对 matchId
class AnswerActivity : BaseActivity(), AcceptView.View, ChatContract.View2, ChatEndContract.View, OnGiftClickListener {
    /**
     * Layout inflated for this screen; every view id looked up with findViewById in this class
     * must exist in it.
     */
    override fun attachLayoutRes(): Int = R.layout.activity_answer

    private var callRecordId: Long = 0
    /**
     * Mirrors second on each timer tick, so it counts seconds since the connected view was set up;
     * sureExitRoom passes it to reportHangUp as the call length.
     */
    var consumeTime: Int = 0 //通话时长
    /**
     * Size of the small picture-in-picture tile, measured once in initView; every zoom method and
     * startAcceptCall build the tile's layout params from these two values, and 0 means not yet
     * measured.
     */
    private var defaultLocalWidth = 0
    private var defaultLocalHeight = 0
    private var firstPressedTime: Long = 0
    /**
     * Copied from page info's isPayWarn; while true, and unless the user chose to ignore pay
     * warnings, the gift button shows PayWarnDialog before the gift list is fetched. onDestroy
     * resets it.
     */
    var forbidSendGift: Boolean = false
    /**
     * clickGift stores the picked gift and count here so sendGiftSuccess can build the gift
     * message once the presenter replies; sendGiftSuccess dereferences giftItem with !!, so
     * clickGift must run first.
     */
    var giftCount = 0
    var giftItem: GiftItem? = null
    /**
     * Per-minute price chosen in getImPageInfoSuccess: field e for video calls, field d for voice
     * calls.
     */
    var gold: Long = 0
    /**
     * Set the moment an accept button is tapped, so onResume stops restarting the calling sound
     * while the accept flow is underway.
     */
    private var isAcceptCalling: Boolean = false
    private var isFollow = false
    /**
     * Holds the last EventSex value; when true, the sex_remind overlay is attached to a video
     * view, and onResume raises it again after returning from the float window.
     */
    private var isOpenSex = false//是否打开了防性骚扰
    /**
     * Guards the peer-hung-up branch of updateUnreadNum so hangUp is sent only once even if that
     * event repeats.
     */
    private var isOver = false
    /**
     * Makes the one-time setup in refreshAcceptView run only on its first call.
     */
    private var isRefreshView: Boolean = false
    /**
     * Makes actionReject run once; later calls return immediately.
     */
    private var isReject: Boolean = false
    /**
     * True once startAcceptCall or startAcceptCall2 ran; actionReject and sureExitRoom use it to
     * choose hang-up over cancel or reject.
     */
    var isanswer2 = false
    var isclosePay = false//是否关闭支付（点击关闭或者支付按钮后 true）
    /**
     * Whether the local camera preview is stopped; the zoom methods read it to pick the
     * placeholder background that fits the own tile's current size.
     */
    private var isclosevideo: Boolean = false
    /**
     * When set, actionReject sends nothing to the server and does not exit the room; only the
     * local cleanup and back() run.
     */
    private var isvideo: Boolean = false // 用于判断是否是视频特效
    /**
     * Own level values, first taken from room info and then replaced by each gift result; attached
     * to the rows this user adds to the chat list.
     */
    private var mAvatarLv: Int = 0
    /**
     * Keeps the dialog returned by the first getGiftListSuccess; later lists call showGiftDialog
     * again without replacing this reference.
     */
    private var mGiftDialog: AlertDialog? = null
    private var mLv: Int = 0
    private var messageAdapter: CallMessageAdapter? = null
    var mwakelock: PowerManager.WakeLock? = null
    /**
     * Peer's level values from room info, attached to incoming text rows in dealMsgJson.
     */
    private var otherAvatarLv = 0
    private var otherLv = 0
    /**
     * Peer price from page info; when the payer's call ends, updateUnreadNum compares it with own
     * gold plus videomaney to decide whether to open recharge.
     */
    var othermaney = 0
    /**
     * payMoney is the per-minute amount matching payType: 1 when own id equals room info field n,
     * 2 when it equals field i, 0 otherwise. connectSuccess reuses both for its banner.
     */
    private var payMoney = 0
    private var payType = 0
    /**
     * Seconds since refreshAcceptView scheduled the timer; written by mTimerTask on the Timer
     * thread once per second and read by the float window and the screenshot file name.
     */
    var second: Int = 0
    private var sexBgView1: View? = null
    private var showFloat: Boolean = false
    /**
     * Blurred background built on a worker thread in getCallInfoSuccess; back() detaches it from
     * sound_bg and recycles it.
     */
    private var soundBitmap: Bitmap? = null
    var telephonyManager: TelephonyManager? = null
    /**
     * Time of the last jump to the end page; gotoVideoEndAt ignores another jump within 2000 ms of
     * it.
     */
    var toEndAtTime: Long = 0
    var videomaney = 0
    var isbigwindows = true
    private val TAG = "AnswerActivity"
    /**
     * Default of 40, replaced by callReportTime from page info.
     */
    private var callReportTime: Int = 40
    /**
     * Value from room info field a that connectSuccess hands to enterRoom; still empty if
     * connectSuccess runs before getCallInfoSuccess.
     */
    private var keyMap: String = ""
    /**
     * Peer id as a string, taken from the intent or Constants.userCallId; converted with
     * AppUtils.toLong for each presenter request.
     */
    var userId: String = ""
    private var userNick = ""
    private var userAvatar = ""
    /**
     * Read from the video_type extra in initData with a default of 1; the class comment gives the
     * meaning of 1 to 4.
     */
    var callType = 1
    /**
     * Stays -1 until an InsufficientBalance message sets it from body.countdown.
     */
    var BalanceTime: Int = -1
    /**
     * AcceptPresenter handles room info, answer, follow and the gift list; ChatEndPresenter
     * handles reject, hang-up and cancel; ChatPresenter handles page info, IM text and gift
     * sending. initView attaches all three to this activity.
     */
    private val mPresenter by lazy { AcceptPresenter() }
    private val mPresenter2 by lazy { ChatEndPresenter() }
    private val mPresenter3 by lazy { ChatPresenter() }
    var isSmall = true //判断小窗口是否为自己
    /**
     * Backing list for the in-call chat adapter; text, gift and system rows are appended here, and
     * each caller decides whether to notify the adapter.
     */
    private var messageData: MutableList<CallMessageItem> = mutableListOf()
    /**
     * Added to V2TIMManager in refreshAcceptView and removed in onDestroy. Custom C2C payloads are
     * matched by substring in a fixed order, chatGift then gameGifType then InsufficientBalance,
     * so a payload that contains more than one key only takes the first matching branch.
     */
    private val msgListener = object : V2TIMSimpleMsgListener() {
        override fun onRecvC2CCustomMessage(msgID: String?, sender: V2TIMUserInfo?, customData: ByteArray?) {
            super.onRecvC2CCustomMessage(msgID, sender, customData)
            // 自定义消息
            if (customData != null) {
                // Raw bytes decoded as UTF-8; the type is found by substring tests before any JSON
                // parsing.
                val text = String(customData, Charsets.UTF_8)
                if (text.contains("chatGift")) {
                    // Extracts the videoGift value and hands it to the same handler used for
                    // EventBus gifts; the 2 only labels a log line there.
                    dealGiftMsg(AppUtils.getJsonValue(text, "videoGift"), 2)
                } else if (text.contains("gameGifType")) {
                    // optInt yields 0 when gameType is absent, and that 0 is passed on to
                    // showGame.
                    val gameType = JSONObject(text).optInt("gameType")
                    TagVersionCache.getInstance().showGame(messageAdapter, messageData, findViewById(R.id.lv_message), gameType, CommonUtils.stringToLong(userId))
                    LogUtil.logLogic("接收到自定义的消息,游戏类型：")
                } else if (text.contains("InsufficientBalance")) {
                    // optJSONObject returns null when body is missing; getInt throws JSONException
                    // when countdown is missing.
                    val body = JSONObject(text).optJSONObject("body")
                    BalanceTime = body.getInt("countdown")
                    Log.e("ctcmsg_", "" + BalanceTime)
                    // Only a male user who is currently on the chat page gets NoGoldEve, which
                    // carries the countdown; isclosePay is set first so the balance prompt is
                    // treated as handled.
                    if (Constants.isOnChatActivity && UserUtils.isMale()) {
                        Log.e("ctcmsg_", "我在聊天页面")
                        isclosePay = true
                        EventBus.getDefault().post(NoGoldEve(BalanceTime))
                    }
                }
                LogUtil.logLogic("接收到自定义的消息：$text")
            }
        }

        override fun onRecvC2CTextMessage(msgID: String?, sender: V2TIMUserInfo?, text: String?) {
            super.onRecvC2CTextMessage(msgID, sender, text)
        }
    }
    private val mGiftUtils by lazy { GiftAnimUtils() }
    private var isOpenSpeaker: Boolean = true
    private var isFrontCamera: Boolean = true
    private val mTimer by lazy { Timer() }
    /**
     * Created lazily and scheduled once by refreshAcceptView with a 1000 ms period; back() and
     * onDestroy cancel it. A TimerTask runs on the Timer's own thread, so second and consumeTime
     * are written off the main thread.
     */
    private val mTimerTask by lazy {
        timerTask {
            second++
            consumeTime = second
        }
    }
    /**
     * Keyboard helper created on first use; the listener below uses it to move the message list
     * margin to 80 while the keyboard shows and to 160 when it hides.
     */
    private val mSoftManager by lazy { SoftInputManager(this).init() }
    private val mPlayer: MediaPlayer by lazy { MediaPlayer.create(this, R.raw.call) }
    private val mEndPlayer: MediaPlayer by lazy { MediaPlayer.create(this, R.raw.end) }
    var str_roomid: String = ""
    private val mDialogHelper by lazy { DialogHelper() }
    private val mDialogHelper2 by lazy { CallDialogHelper() }
    private var largeGift: MutableList<SendGiftBean> = mutableListOf()
    /**
     * Registered in initView. On hide it also removes the input bar and the v_hide tap catcher, so
     * dismissing the keyboard closes the compose mode that showChat opened.
     */
    private val onSoftKeyBoardChangeListener = object : KeyboardListener.SoftKeyBoardChangeListener {
        override fun keyBoardShow(height: Int) {
            mSoftManager.updateListMargin(80, findViewById<MaxHeightRecyclerView>(R.id.lv_message))
        }

        override fun keyBoardHide(height: Int) {
            findViewById<View>(R.id.v_hide).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_send_msg).visibility = View.GONE
            mSoftManager.updateListMargin(160, findViewById<MaxHeightRecyclerView>(R.id.lv_message))
        }
    }

    /**
     * Milliseconds, 5000 by default; getcheckVideoCallSuccess overwrites it with field a times
     * 1000 when a is positive, for example 8 becomes 8000.
     */
    var JPvideo_time = 5000
    /**
     * Ring timeout of 30 s with 1 s ticks that do nothing. initData starts it only for
     * video_effect ids, and startAcceptCall, startAcceptCall2 and back() cancel it. On finish it
     * stops the calling sound and rejects with type 2 when AppUtils.updateViewTime(2000) returns
     * true.
     */
    val timeout: CountDownTimer = object : CountDownTimer(30000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            MediaVoiceManager.getInstance().stopCalling()
            IMAgent.callingType = 0
            Constants.isRefuseCall = 1
            if (AppUtils.updateViewTime(2000)) {
                actionReject(2)
            }
        }
    }
    private var state = 1 // 大小窗口切换的状态：1 对方大窗口，2 自己大窗口
    /**
     * Copied from room info field m; hang-up passes it to VideoEndHelper.jump.
     */
    var room_id: String = ""

    /**
     * Android calls this overload only for activities that persist across reboots; both onCreate
     * overloads run resetCallState, so either entry resets the call flags.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        LogUtil.logLogic(TAG + "视频通话流程_IM初始化流程_" + "onCreate")
        resetCallState()
        LogUtil.logLogic(TAG + " onCreate")
    }

    /**
     * Starts each incoming-call screen from a clean state: no reject or accept yet, the call flags
     * set for a ringing call, and a fresh anti-harassment overlay. Both onCreate overloads run it.
     */
    private fun resetCallState() {
        // Resets the per-screen flags so a new incoming call starts with no reject, no accept and
        // the overlay off.
        isOpenSex = false
        isReject = false
        isAcceptCalling = false
        Constants.isCloseVideo = false
        // Global markers that tell other code a call screen is up; onDestroy sets them back to 0
        // and false.
        IMAgent.callingType = 1
        IMAgent.isCalling = true
        Constants.isCommunication = false
        Constants.answerFront = true
        Constants.answerFinish = false
        CacheDataUtils.setNotifyCallingInfo("")
        // Inflated without a parent; updateSexEvent or the X zoom methods attach it to a video
        // view later.
        sexBgView1 = LayoutInflater.from(this).inflate(R.layout.sex_remind_layout, null)
    }

    override fun onResume() {
        super.onResume()
        // Marks the app as in a call and hides any video float window because the full screen is
        // visible again.
        Constants.isOnCalling = true
        Constants.hasOpenCallActivity = true
        VideoFloatManager.hide()
        IMAgent.callingType = 1
        IMAgent.isCalling = true
        CallComing.backgroundCallInfo = null
        Constants.callType = 0
        // After a detour to recharge, page info is fetched again for Constants.userCallId so its
        // callback refreshes prices and names.
        if (Constants.isVideoToRechargeDialog) {
            LogUtil.logLogic("从充值页面回来" + " onResume---getImPageInfo")
            mPresenter3.getImPageInfo(QuickTipsRequest(UserUtils.getMyUserId(), Constants.userCallId))
        }
        // The calling sound restarts on each resume only while the call is still ringing, meaning
        // the screen is not returning from a float window and no accept tap has happened.
        if (!showFloat && !isAcceptCalling) {
            MyCallManager.getInstance().stopRing()
            MediaVoiceManager.getInstance().playCalling()
        }
        Constants.answerFinish = false
        Constants.answerFront = true
        LogUtil.logLogic(TAG + " onResume")
        // Returning from the float window: the flags are cleared and, for video, the peer's remote
        // stream is stopped and started again on default_other_view so it renders full screen.
        if (showFloat) {
            UserUtils.setFloatShowing(false)
            showFloat = false
            if (callType == 2 || callType == 4) { // 视频聊天

                findViewById<MyTxCloudView>(R.id.default_other_view).visibility = View.VISIBLE
                LogUtil.logLogic("获取设置的消息信息 接收" + " showFloat")
                App.getTrtcManager().stopRemoteView(userId)
                App.getTrtcManager().startRemoteView(userId, findViewById<MyTxCloudView>(R.id.default_other_view) as TXCloudVideoView)
                // The overlay is raised 500 ms later so it ends above the remote view restarted
                // just before.
                if (isOpenSex) {
                    ZyBaseAgent.HANDLER.postDelayed({
                        if (sexBgView1 != null) {
                            sexBgView1!!.bringToFront()
                        }
                    }, 500L)
                }
            }
        }
        Constants.isShowFloatVideo = false
    }

    override fun onPause() {
        super.onPause()
        LogUtil.logLogic("$TAG onPause")
    }

    override fun onStop() {
        super.onStop()
        // Tells other code the answer screen is no longer in front; Constants.callType becomes 2
        // here and 0 again in onResume.
        Constants.answerFront = false
        Constants.callType = 2
        LogUtil.logLogic("$TAG onStop")
    }

    override fun initData() {
        // Stops any ringtone still playing from the incoming-call notice before the screen is
        // filled in.
        MyCallManager.getInstance().stopRing()
        // enter_time is only logged; any value other than 100 is replaced by the current time.
        var enterTime: Long = intent.getLongExtra("enter_time", 0L)
        Log.i("AndFid", "enterTime=" + enterTime + ",currentTime=" + System.currentTimeMillis() + ",result=" + (System.currentTimeMillis() - enterTime))
        if (enterTime != 100L) {
            enterTime = System.currentTimeMillis()
        }
        var user_id = intent.getStringExtra("user_id")
        LogUtil.logLogic("getImPageInfo 用户的id1:$user_id")
        // Without a user_id extra the id falls back to Constants.userCallId; with one, that global
        // is updated so later refetches in onResume and onActivityResult ask for the same peer.
        if (TextUtils.isEmpty(user_id)) {
            user_id = CommonUtils.longToString(Constants.userCallId)
            LogUtil.logLogic("getImPageInfo 用户的id2:$user_id")
        } else {
            Constants.userCallId = CommonUtils.stringToLong(user_id)
            LogUtil.logLogic("getImPageInfo 用户的id3:$user_id")
        }
        if (!TextUtils.isEmpty(user_id) && user_id != null && user_id != "") {
            userId = user_id.toString()
            if (userId == "") {
                val toast = Toast.makeText(this, "对方已取消", Toast.LENGTH_SHORT)
                toast.show()
                back()
            }
            // Ids carrying the video_effect prefix lose their first 13 characters, for example
            // video_effect_5678 becomes 5678, and only these calls start the 30 s timeout.
            if (userId.contains("video_effect")) {
                if (userId.length > 13) {
                    userId = userId.substring(13, userId.length)
                    isvideo = true
                }
                CallHolder.callInfo = ""
                timeout.start()
                Log.e("getVideoEffectCfgnum", "视频特效userid=$userId")
            }
        }
        Constants.answerUserId = userId
        // video_type selects the layout below; a missing extra gives 1, a voice call.
        callType = intent.getIntExtra("video_type", 1)
        val user_nick = intent.getStringExtra("user_nick")
        if (!TextUtils.isEmpty(user_nick) && user_nick != null && user_nick != "") {
            userNick = user_nick.toString()
        }
        Log.e("abcddf", callType.toString())
        // Sex 0 gets the second button set and no face or camera-off buttons, while others get the
        // first set. A voice call then overrides this in the next block and always uses the second
        // set.
        if (UserUtils.getSex() == 0) {
            findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layout_bottom2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_face).visibility = View.GONE
            findViewById<LinearLayout>(R.id.close_video_lin).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_reject).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_face).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_accept).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_bottom2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.close_video_lin).visibility = View.VISIBLE
        }
        if (callType == 1 || callType == 3) {
            findViewById<LinearLayout>(R.id.close_video_lin).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.VISIBLE //语音聊天
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_face).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_miantilin2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_miantilin1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_closelin1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_closelin2).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.answer_miantilin2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_miantilin1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_closelin1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_closelin2).visibility = View.GONE

        }
        // Page info is requested for the parsed id; its callback fills names, prices and tips and,
        // for matched calls, starts the permission check.
        mPresenter3.getImPageInfo(QuickTipsRequest(UserUtils.getMyUserId(), AppUtils.toLong(userId)))

        // The in-call flag is cleared again by actionReject, sureExitRoom, eventCalling, onDestroy
        // and the payer branch of updateUnreadNum.
        UserUtils.setInCall(true) //标记在电话中
        // A result of 1 from the float-permission check rejects the call with type 2, the same
        // path the reject button takes.
        CommonUtils.checkFloatPermission(this) { result ->
            if (result == 1) {
                IMAgent.callingType = 0
                Constants.isRefuseCall = 1
                if (AppUtils.updateViewTime(2000)) {
                    actionReject(2)
                }
            }
        }
    }

    /**
     * Puts view1, the own video, full screen and view2, the peer, in the top-right small tile with
     * a 30 px top margin. Both views are removed and added back so view2 ends last and draws above
     * view1. The controls are brought to the front again because the re-added views would
     * otherwise cover them. state 2 and isSmall false record that own video is large.
     */
    private fun zoomOpera(view1: MyTxCloudView, view2: MyTxCloudView) {
        isSmall = false
        LogUtil.logLogic("切换视频" + " 自己大视频")
        state = 2
        view1.setBigView(true)
        view2.setBigView(false)
        val parent = view1.parent as RelativeLayout
        parent.removeView(view2)
        parent.removeView(view1)
        view1.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val parm = RelativeLayout.LayoutParams(defaultLocalWidth, defaultLocalHeight)
        parm.topMargin = 30
        parm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        view2.layoutParams = parm
        parent.addView(view1)
        parent.addView(view2)
        findViewById<LinearLayout>(R.id.btn_hang2).bringToFront()
        findViewById<ImageView>(R.id.btn_gift).bringToFront()
        findViewById<LinearLayout>(R.id.gameCallParent).bringToFront()
        findViewById<RelativeLayout>(R.id.layout_accept).bringToFront()
        findViewById<ImageView>(R.id.call_xfk_ic).bringToFront()
        findViewById<SVGAImageView>(R.id.animationView2).bringToFront()
        findViewById<RelativeLayout>(R.id.call_balance_lin).bringToFront()
        // With the camera off, the own view shows the full-size placeholder in place of video.
        if (isclosevideo) {
            val closeIv = findViewById<MyTxCloudView>(R.id.myvideo)
            closeIv.backgroundResource = R.mipmap.e_close_video_bg_self
        }
    }

    /**
     * Inverse of zoomOpera: here view1 is the peer's view, made full screen again, and view2, the
     * own video, returns to the small tile with the small-tile placeholder if the camera is off.
     */
    private fun zoomOpera2(view1: MyTxCloudView, view2: MyTxCloudView) {

        state = 1
        isSmall = true
        LogUtil.logLogic("切换视频" + " 切换自己小视频")
        view2.setBigView(false)
        view1.setBigView(true)
        val parent = view1.parent as RelativeLayout
        parent.removeView(view2)
        parent.removeView(view1)
        view1.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val parm = RelativeLayout.LayoutParams(defaultLocalWidth, defaultLocalHeight)
        parm.topMargin = 30
        parm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        view2.layoutParams = parm
        parent.addView(view1)
        parent.addView(view2)
        findViewById<LinearLayout>(R.id.btn_hang2).bringToFront()

        findViewById<ImageView>(R.id.btn_gift).bringToFront()
        findViewById<LinearLayout>(R.id.gameCallParent).bringToFront()
        findViewById<RelativeLayout>(R.id.layout_accept).bringToFront()
        findViewById<ImageView>(R.id.call_xfk_ic).bringToFront()
        findViewById<SVGAImageView>(R.id.animationView2).bringToFront()
        findViewById<RelativeLayout>(R.id.call_balance_lin).bringToFront()
        if (isclosevideo) {
            val closeIv = findViewById<MyTxCloudView>(R.id.myvideo)
            closeIv.backgroundResource = R.mipmap.e_video_close_bg
        }
    }

    /**
     * Same layout as zoomOpera, and when the anti-harassment overlay is on it is moved onto the
     * small tile view2 and sized to that tile.
     */
    private fun zoomOperaX(view1: MyTxCloudView, view2: MyTxCloudView) {
        isSmall = false
        LogUtil.logLogic("切换视频" + " 自己大视频")
        state = 2
        view1.setBigView(true)
        view2.setBigView(false)
        val parent = view1.parent as RelativeLayout
        parent.removeView(view2)
        parent.removeView(view1)
        view1.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val parm = RelativeLayout.LayoutParams(defaultLocalWidth, defaultLocalHeight)
        parm.topMargin = 30
        parm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        view2.layoutParams = parm
        if (isOpenSex) {
            if (sexBgView1 == null) {
                sexBgView1 = LayoutInflater.from(this).inflate(R.layout.sex_remind_layout, null)
            }
            sexBgView1!!.findViewById<LinearLayout>(R.id.sexParent).layoutParams = LinearLayout.LayoutParams(defaultLocalWidth, defaultLocalHeight)
            // Removing the overlay from view2 first prevents adding it twice there; addView still
            // needs the overlay to have no other parent.
            view2.removeView(sexBgView1)
            view2.addView(sexBgView1)
        }
        parent.addView(view1)
        parent.addView(view2)
        findViewById<LinearLayout>(R.id.btn_hang2).bringToFront()
        findViewById<ImageView>(R.id.btn_gift).bringToFront()
        findViewById<LinearLayout>(R.id.gameCallParent).bringToFront()
        findViewById<RelativeLayout>(R.id.layout_accept).bringToFront()
        findViewById<ImageView>(R.id.call_xfk_ic).bringToFront()
        findViewById<SVGAImageView>(R.id.animationView2).bringToFront()
        findViewById<RelativeLayout>(R.id.call_balance_lin).bringToFront()
        if (isclosevideo) {
            val closeIv = findViewById<MyTxCloudView>(R.id.myvideo)
            closeIv.backgroundResource = R.mipmap.e_close_video_bg_self
        }
    }

    /**
     * Same as zoomOpera2, but an active overlay is set to match its parent and placed on view1,
     * the full-screen view.
     */
    private fun zoomOpera2X(view1: MyTxCloudView, view2: MyTxCloudView) {
        state = 1
        isSmall = true
        LogUtil.logLogic("切换视频" + " 切换自己小视频")
        view2.setBigView(false)
        view1.setBigView(true)
        val parent = view1.parent as RelativeLayout
        parent.removeView(view2)
        parent.removeView(view1)
        view1.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val parm = RelativeLayout.LayoutParams(defaultLocalWidth, defaultLocalHeight)
        parm.topMargin = 30
        parm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        view2.layoutParams = parm
        if (isOpenSex) {
            if (sexBgView1 == null) {
                sexBgView1 = LayoutInflater.from(this).inflate(R.layout.sex_remind_layout, null)
            }
            sexBgView1!!.findViewById<LinearLayout>(R.id.sexParent).layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view1.removeView(sexBgView1)
            view1.addView(sexBgView1)
        }
        parent.addView(view1)
        parent.addView(view2)

        findViewById<LinearLayout>(R.id.btn_hang2).bringToFront()
        findViewById<ImageView>(R.id.btn_gift).bringToFront()
        findViewById<LinearLayout>(R.id.gameCallParent).bringToFront()
        findViewById<RelativeLayout>(R.id.layout_accept).bringToFront()
        findViewById<ImageView>(R.id.call_xfk_ic).bringToFront()
        findViewById<SVGAImageView>(R.id.animationView2).bringToFront()
        findViewById<RelativeLayout>(R.id.call_balance_lin).bringToFront()
        if (isclosevideo) {
            val closeIv = findViewById<MyTxCloudView>(R.id.myvideo)
            closeIv.backgroundResource = R.mipmap.e_video_close_bg
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.logLogic("音视频消息_回调消息：onCreate")
        intent.getStringExtra("user_id")
        // Resets the flags for this launch; the intent read just above is discarded.
        resetCallState()
    }

    override fun initView() {

        // Global call markers; callLength restarts at 0 so the end-page checks in gotoVideoEndAt
        // and jumpToVideoEnd start fresh.
        Constants.isCall = 2
        Constants.callLength = 0
        Constants.onCallState = 1
        // Turns the screen on and keeps it on, so the incoming call shows on a sleeping device and
        // stays visible during the call.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Measured only when still 0, so a second initView keeps the first size.
        if (defaultLocalWidth == 0) {
            defaultLocalWidth = AppUtils.getSmallVideoWidth(this)
        }
        if (defaultLocalHeight == 0) {
            defaultLocalHeight = AppUtils.getSmallVideoHeight(this)
        }
        // Each presenter reports back to this activity through the View interfaces it implements.
        mPresenter.attachView(this)
        mPresenter2.attachView(this)
        mPresenter3.attachView(this)
        KeyboardListener.setListener(this, onSoftKeyBoardChangeListener)
        findViewById<TextView>(R.id.tv_nick).text = userNick
        findViewById<TextView>(R.id.tv_nick2).text = userNick
        findViewById<RelativeLayout>(R.id.call_balance_lin).setOnClickListener {

        } //防止点击下方穿透

        // Recharge shortcut shown after the balance panel is closed; setViewClickableTime gets
        // 1000 ms before the recharge screen opens.
        findViewById<TextView>(R.id.call_pay_icon).setOnClickListener {

            AppUtils.setViewClickableTime(findViewById<TextView>(R.id.call_pay_icon), 1000)
            RechargeHelper.open()
            AppUtils.trackEvent(this, "click_qczxfy_InVedioCall")

        }
        // Both balance-panel buttons set isclosePay and hide the panel; close also shows the small
        // pay icon so recharge stays reachable.
        findViewById<TextView>(R.id.call_balance_pay).setOnClickListener {

            isclosePay = true
            findViewById<RelativeLayout>(R.id.call_balance_lin).visibility = View.GONE
            AppUtils.setViewClickableTime(findViewById<TextView>(R.id.call_balance_pay), 1000)
            RechargeHelper.open()
            AppUtils.trackEvent(this, "click_bzyfztk_qcz_InVedioCall")
        }
        findViewById<ImageView>(R.id.call_balance_close).setOnClickListener {
            isclosePay = true
            findViewById<RelativeLayout>(R.id.call_balance_lin).visibility = View.GONE
            findViewById<TextView>(R.id.call_pay_icon).visibility = View.VISIBLE

            AppUtils.trackEvent(this, "click_bzyfztk_close_InVedioCall")
            AppUtils.trackEvent(this, "pop_qczxfy_InVedioCall")

        }
        // Tapping the own tile swaps it to full screen. When isMove reports true the tap only
        // clears that flag, and no swap happens.
        findViewById<MyTxCloudView>(R.id.myvideo).setOnClickListener {
            LogUtil.logLogic("切换视频1:" + findViewById<MyTxCloudView>(R.id.myvideo).isMove())
            if (findViewById<MyTxCloudView>(R.id.myvideo).isMove()) {
                findViewById<MyTxCloudView>(R.id.myvideo).setMove(false)
                return@setOnClickListener
            }
            // The swap needs own video to be small now and AppUtils.updateViewTime(2000) to return
            // true.
            if (AppUtils.updateViewTime(2000) && isSmall) { //代表当前是大视频为对方 小视频为自己
                isSmall = false
                zoomOpera(findViewById<MyTxCloudView>(R.id.myvideo), findViewById<MyTxCloudView>(R.id.default_other_view))
                CommonUtils.trackEvent(this, "click_LittleWindow_VideoCall")
            }
        }
        findViewById<MyTxCloudView>(R.id.default_other_view).setBigView(true)
        // Mirror of the own-tile handler: tapping the peer view while own video is large swaps
        // back through zoomOpera2.
        findViewById<MyTxCloudView>(R.id.default_other_view).setOnClickListener {
            LogUtil.logLogic("切换视频2:" + findViewById<MyTxCloudView>(R.id.myvideo).isMove())
            if (findViewById<MyTxCloudView>(R.id.default_other_view).isMove()) {
                findViewById<MyTxCloudView>(R.id.default_other_view).setMove(false)
                return@setOnClickListener
            }
            if (AppUtils.updateViewTime(2000) && !isSmall) {
                isSmall = true
                zoomOpera2(findViewById<MyTxCloudView>(R.id.default_other_view), findViewById<MyTxCloudView>(R.id.myvideo))
                CommonUtils.trackEvent(this, "click_LittleWindow_VideoCall")
            }
        }
        // Toggles the local camera. Constants.isCloseVideo is set to the new state before the
        // branch, and the placeholder image depends on isSmall because the own view may be the
        // small tile or full screen.
        findViewById<ImageView>(R.id.call_closePreview).setOnClickListener {
            Constants.isCloseVideo = !isclosevideo
            LogUtil.logLogic("onUserVideoAvailable userId " + "关闭")
            if (isclosevideo) { //已关闭本地视频
                if (AppUtils.updateViewTime(2000)) {
                    CallEventReporter.report("dksxt", userId.toString())
                    findViewById<TextView>(R.id.call_closePreview_text).text = "关闭摄像头"
                    findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.e_close_video_ic1)
                    // Preview restarts with the current front or back camera choice into
                    // default_mine_view.
                    App.getTrtcManager().startLocalPreview(isFrontCamera, findViewById<TXCloudVideoView>(R.id.default_mine_view))
                    isclosevideo = false
                    findViewById<MyTxCloudView>(R.id.myvideo).backgroundResource = 0
                }
            } else {
                if (AppUtils.updateViewTime(2000)) {
                    CallEventReporter.report("gbsxt", userId.toString())
                    App.getTrtcManager().stopLocalPreview()
                    findViewById<TextView>(R.id.call_closePreview_text).text = "打开摄像头"
                    if (isSmall) {
                        findViewById<MyTxCloudView>(R.id.myvideo).backgroundResource = R.mipmap.e_video_close_bg
                    } else {
                        findViewById<MyTxCloudView>(R.id.myvideo).backgroundResource = R.mipmap.e_close_video_bg_self
                    }
                    findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.e_close_video_ic2)
                    isclosevideo = true
                }
            }
        }

        // btn_face accepts through acceptCall2, which leaves the local camera off. isCloseVideo
        // and isAcceptCalling are set before the call below, so a resume during it does not
        // restart the calling sound.
        findViewById<LinearLayout>(R.id.btn_face).setOnClickListener {
            Constants.isCloseVideo = true
            isAcceptCalling = true
            MyCallManager.getInstance().stopRing()
            if (AppUtils.updateViewTime(2000)) {
                com.g.a.a.a.a_2.a(this, { acceptCall2() }, "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
            }
        }
        // Both plain accept buttons lead to acceptCall; which of them is visible depends on sex
        // and call kind in initData.
        findViewById<LinearLayout>(R.id.btn_accept2).setOnClickListener {

            isAcceptCalling = true
            if (AppUtils.updateViewTime(2000)) {
                com.g.a.a.a.a_2.a(this, { acceptCall() }, "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
            }
        }
        findViewById<LinearLayout>(R.id.btn_accept).setOnClickListener {
            isAcceptCalling = true
            if (AppUtils.updateViewTime(2000)) {
                com.g.a.a.a.a_2.a(this, { acceptCall() }, "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
            }
        }
        // btn_reject reports type 2 and btn_reject2 type 1. Both stop the calling sound and mark
        // the call refused before the 2000 ms check, so even a tap that check turns away silences
        // the ring.
        findViewById<LinearLayout>(R.id.btn_reject).setOnClickListener {
            MediaVoiceManager.getInstance().stopCalling()
            IMAgent.callingType = 0
            Constants.isRefuseCall = 1
            if (AppUtils.updateViewTime(2000)) {
                actionReject(2)
            }
        }
        findViewById<LinearLayout>(R.id.btn_reject2).setOnClickListener {
            MediaVoiceManager.getInstance().stopCalling()
            Constants.isRefuseCall = 1
            IMAgent.callingType = 0
            if (AppUtils.updateViewTime(2000)) {
                actionReject(1)
            }
        }
        // Float-window button. requestOverlayPermission returns true when it had to open the
        // settings screen; only when permission already exists does the call move into a float
        // window and the app go to the background.
        findViewById<ImageView>(R.id.call_xfk_ic).setOnClickListener {

            if (!requestOverlayPermission()) {
                UserUtils.setFloatShowing(true)
                if (callType != 2 && callType != 4) {
                    showFloatView() //语音悬浮窗
                    CommonUtils.goBackground(this)
                } else { // 视频聊天
                    showFloatView()
                    val chatInfo = ChatInfo()
                    chatInfo.type = 1
                    chatInfo.id = userId.toString()
                    chatInfo.chatName = userNick
                    CommonUtils.goBackground(this)
                }
            }
        }
        // Each hang-up button asks for confirmation first, and this activity is passed as the
        // dialog's listener.
        findViewById<ImageView>(R.id.iv_close_live).setOnClickListener {
            mDialogHelper.showHangUpDialog(this, "缘分不易，确定要挂断吗？", "留下", "去意已决", this)
        }
        findViewById<ImageView>(R.id.iv_close_live2).setOnClickListener {
            mDialogHelper.showHangUpDialog(this, "缘分不易，确定要挂断吗？", "留下", "去意已决", this)
        }

        // hftype is shared by both toggle buttons below, so a tap on either flips the same state.
        // For video it is the camera flag passed to switchCamera; for voice, true means speaker
        // and false earpiece, with a matching icon and toast. It starts true, matching
        // setHandsFree(true) in connectSuccess.
        var hftype = true
        findViewById<ImageView>(R.id.call_startPreview).setOnClickListener {

            if (callType != 1 && callType != 3) { //视频
                if (hftype) {
                    hftype = false
                    App.getTrtcManager().switchCamera(hftype)
                } else {
                    hftype = true
                    App.getTrtcManager().switchCamera(hftype)
                }
            } else { //语音
                if (hftype) { // 扬声器模式改为听筒模式
                    hftype = false
                    App.getTrtcManager().setHandsFree(hftype)
                    findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.e_sound_hf2)
                    ToastUtils.show(this, this, "声音将从听筒播放")
                } else {
                    hftype = true

                    App.getTrtcManager().setHandsFree(hftype)
                    findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.e_sound_hf)
                    ToastUtils.show(this, this, "声音将从扬声器播放") // 开启扬声器播放音频
                }
            }
        }
        findViewById<ImageView>(R.id.call_startPreview2).setOnClickListener {

            if (callType != 1 && callType != 3) { //视频
                if (hftype) {
                    hftype = false
                    App.getTrtcManager().switchCamera(hftype)

                } else {
                    hftype = true

                    App.getTrtcManager().switchCamera(hftype)

                }
            } else { //语音
                if (hftype) { // 扬声器模式改为听筒模式
                    hftype = false

                    App.getTrtcManager().setHandsFree(hftype)
                    findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.e_sound_hf2)
                    ToastUtils.show(this, this, "声音将从听筒播放")
                } else {
                    hftype = true

                    App.getTrtcManager().setHandsFree(hftype)

                    findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.e_sound_hf)
                    ToastUtils.show(this, this, "声音将从扬声器播放") // 开启扬声器播放音频
                }
            }
        }
    }

    /**
     * 拒绝电话
     * @param type type
     */
    private fun actionReject(type: Int) {
        // Normalizes the type sent to the server: 3 becomes 1 and 4 becomes 2. The field keeps
        // its value so matched calls are still recognized below.
        val normType = if (callType != 3 && callType != 1) 2 else 1
        // Several paths can reach here, namely the buttons, the ring timeout, the permission
        // result and error callbacks, but only the first call does anything. The type argument is
        // only logged; normType, derived from callType, is what gets sent.
        if (isReject) {
            return
        }
        isReject = true
        LogUtil.logLogic("电话拒接：aaaaa:$type")
        // For video_effect calls no reject, hang-up, cancel or room exit is sent; only the local
        // cleanup and back() run.
        if (isvideo) {
            Log.e("getVideoEffectCfg", "跳转充值3333")
        } else {
            // The reject request goes first, then a hang-up if the call was answered or a cancel
            // if it was not. Matched calls (3, 4) send the matchId only with the hang-up, and a
            // hang-up here passes isClickHangup 0, so no end page opens.
            mPresenter2.rejectCall(VideoCall(UserUtils.getMyUserId(), AppUtils.toLong(userId), normType, ""))
            if (callType != 3 && callType != 4) {
                if (isanswer2) {
                    Log.e("asdada", "挂断")
                    hangUp(normType, "", 0)
                } else {
                    Log.e("asdada", "取消")
                    cancelCall(normType, "")
                }
            } else { // 配对
                if (isanswer2) {
                    Log.e("asdada", "挂断")
                    hangUp(normType, UserUtils.getMatchId(), 0)
                } else {
                    Log.e("asdada", "取消")
                    cancelCall(normType, "")
                }
            }
            // exitRoom follows the requests for every call that is not a video_effect call.
            App.getTrtcManager().exitRoom()
        }
        // Call and float flags are cleared before back() closes the screen.
        UserUtils.setInCall(false)
        UserUtils.setFloatShowing(false)
        back()
    }

    /**
     * Common exit: it stops the ring timeout and the seconds task, clears the stored call info and
     * flags, and then closes the screen. Screens opened from a notification are closed through
     * CommonUtils.finishFromNotify; the others free the blurred bitmap and call finish().
     */
    private fun back() {
        timeout.cancel()
        mTimerTask.cancel()
        UserUtils.setCallInfo("")
        Constants.isOnCalling = false
        LogUtil.logLogic("回收 back()")
        MyCallManager.getInstance().stopRing()
        Constants.isCommunication = false
        postDelay(1200L) {
        }
        // Set true here; resetCallState and onResume set it back to false.
        Constants.answerFinish = true
        if (AppUtils.isFromNotify(intent)) { // 从通知栏进入处理（包含 拒绝、接听）
            CommonUtils.finishFromNotify(this, true)
        } else {
            try {
                // The bitmap is detached from the view before recycle so the view never draws a
                // recycled bitmap.
                if (findViewById<GaoSiImageView>(R.id.sound_bg) != null) {
                    findViewById<GaoSiImageView>(R.id.sound_bg).setImageBitmap(null)
                }
                if (soundBitmap != null) {
                    soundBitmap?.recycle()
                    soundBitmap = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            finish()
        }
    }

    /**
     * Camera-off accept: CallCheckPrice for the call kind runs with startAcceptCall2 as its
     * callback. A callType outside 1 to 4 matches neither branch and nothing happens.
     */
    private fun acceptCall2() {
        if (callType == 1 || callType == 3) {
            CallCheckPrice.callVoice(this, AppUtils.toLong(userId)) {
                startAcceptCall2()
            }
        }
        if (callType == 2 || callType == 4) {
            CallCheckPrice.callVideo(this, AppUtils.toLong(userId)) {
                startAcceptCall2()
            }
        }
    }

    /**
     * Normal accept: the callback given to CallCheckPrice stops the calling sound and then runs
     * startAcceptCall.
     */
    private fun acceptCall() {
        if (callType == 1 || callType == 3) {
            CallCheckPrice.callVoice(this, AppUtils.toLong(userId)) {
                MediaVoiceManager.getInstance().stopCalling()
                startAcceptCall()
            }
        }
        if (callType == 2 || callType == 4) {
            CallCheckPrice.callVideo(this, AppUtils.toLong(userId)) {
                MediaVoiceManager.getInstance().stopCalling()
                startAcceptCall()
            }
        }
    }

    /**
     * Moves the screen from ringing to connected-waiting. It stops the timeout, sets isanswer2 so
     * later exits hang up rather than cancel, and sets up voice or video controls. For video it
     * starts the remote and local video, and it ends by sending answerCall.
     */
    private fun startAcceptCall() {
        timeout.cancel()
        isanswer2 = true
        Constants.videoCalling = true
        LogUtil.d("接听视频 startAcceptCall---付费方 ID = " + Constants.mPayUserId + "--当前用户 ID = " + UserUtils.getMyUserId())

        if (callType != 2 && callType != 4) {
            LogUtil.d("接听视频", "语音打开免提了")
            findViewById<TextView>(R.id.call_startPreview_text).text = "免提"
            findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.e_sound_hf)
            findViewById<TextView>(R.id.call_startPreview_text2).text = "免提"
            findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.e_sound_hf)
        } else {
            LogUtil.d("接听视频", "视频打开摄像头了")
            // The looping background video of the ringing screen is hidden once the remote view is
            // used.
            findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = View.GONE
            findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.e_video_hf)
            findViewById<TextView>(R.id.call_startPreview_text).text = "摄像头"
            findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.e_video_hf)
            findViewById<TextView>(R.id.call_startPreview_text2).text = "摄像头"

            App.getTrtcManager().startRemoteView(userId, findViewById<MyTxCloudView>(R.id.default_other_view) as TXCloudVideoView)
        }

        findViewById<LinearLayout>(R.id.btn_hang2).visibility = View.VISIBLE
        if (callType == 2 || callType == 4) {
            Constants.isCloseVideo = false
            // Beauty settings from UserUtils are applied before the local preview starts below.
            App.getTrtcManager().setBeautyParams(UserUtils.getBeautyStyle(), UserUtils.getBeautyLevel(), UserUtils.getWhitenessLevel(),
                    UserUtils.getRuddyLevel(), UserUtils.getEyeScaleLevel(), UserUtils.getFaceSlimLevel(),
                    UserUtils.getFaceVLevel(), UserUtils.getChinLevel(), UserUtils.getFaceShortLevel(),
                    UserUtils.getNoseSlimLevel(), UserUtils.getEyeLightenLevel(), UserUtils.getToothWhitenLevel())
            findViewById<TextView>(R.id.call_closePreview_text).text = "关闭摄像头"
            findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.e_close_video_ic1)

            // Own tile placed top-right at the default small size with a 20 px top margin; the
            // zoom methods later use 30.
            val params = RelativeLayout.LayoutParams(defaultLocalWidth, defaultLocalHeight)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.topMargin = 20
            findViewById<MyTxCloudView>(R.id.myvideo).layoutParams = params
            findViewById<MyTxCloudView>(R.id.myvideo).visibility = View.VISIBLE
            App.getTrtcManager().startLocalPreview(isFrontCamera, findViewById<TXCloudVideoView>(R.id.default_mine_view))
        }

        findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_face).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.GONE
        if (callType != 1 && callType != 3) {
            findViewById<ImageView>(R.id.iv_close_live).visibility = View.VISIBLE
            CallViewHelper.onVideoAccept(this)
        } else { // 语音聊天
            CallViewHelper.onVoiceAccept(this)
            findViewById<ImageView>(R.id.iv_close_live).visibility = View.VISIBLE
        }
        findViewById<RelativeLayout>(R.id.layout_time).visibility = View.VISIBLE
        // Voice calls (1, 3) send type 1 and video calls (2, 4) send type 2; callType 4, for
        // example, sends 2 together with the matchId.
        val type = (if (callType != 3 && callType != 1) 2 else 1)
        if (callType != 3 && callType != 4) {
            mPresenter.answerCall(VideoCall(UserUtils.getMyUserId(), AppUtils.toLong(userId), type, ""))
        } else { // 配对
            mPresenter.answerCall(VideoCall(UserUtils.getMyUserId(), AppUtils.toLong(userId), type, UserUtils.getMatchId()))
        }
    }

    /**
     * Camera-off variant of startAcceptCall: the same flow, but it does not set videoCalling, does
     * not clear isCloseVideo, and never starts the local preview. The own tile shows the small
     * placeholder and the camera controls show the off state, and an spbrl event is reported.
     */
    private fun startAcceptCall2() {
        timeout.cancel()
        isanswer2 = true
        LogUtil.d("接听视频 startAcceptCall2---付费方 ID = " + Constants.mPayUserId + "--当前用户 ID = " + UserUtils.getMyUserId())
        if (callType != 2 && callType != 4) {
            LogUtil.d("接听视频", "语音打开免提了")
            findViewById<TextView>(R.id.call_startPreview_text).text = "免提"
            findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.e_sound_hf)
            findViewById<TextView>(R.id.call_startPreview_text2).text = "免提"
            findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.e_sound_hf)
        } else {
            LogUtil.d("接听视频", "视频打开摄像头了")

            findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = View.GONE
            findViewById<ImageView>(R.id.call_startPreview).setImageResource(R.mipmap.e_video_hf)
            findViewById<TextView>(R.id.call_startPreview_text).text = "摄像头"
            findViewById<ImageView>(R.id.call_startPreview2).setImageResource(R.mipmap.e_video_hf)
            findViewById<TextView>(R.id.call_startPreview_text2).text = "摄像头"
            App.getTrtcManager().startRemoteView(userId, findViewById<MyTxCloudView>(R.id.default_other_view) as TXCloudVideoView)
        }

        findViewById<LinearLayout>(R.id.btn_hang2).visibility = View.VISIBLE
        if (callType == 2 || callType == 4) {
            App.getTrtcManager().setBeautyParams(UserUtils.getBeautyStyle(), UserUtils.getBeautyLevel(), UserUtils.getWhitenessLevel(),
                    UserUtils.getRuddyLevel(), UserUtils.getEyeScaleLevel(), UserUtils.getFaceSlimLevel(),
                    UserUtils.getFaceVLevel(), UserUtils.getChinLevel(), UserUtils.getFaceShortLevel(),
                    UserUtils.getNoseSlimLevel(),
                    UserUtils.getEyeLightenLevel(),
                    UserUtils.getToothWhitenLevel())
            findViewById<TextView>(R.id.call_closePreview_text).text = "打开摄像头"
            findViewById<ImageView>(R.id.call_closePreview).setImageResource(R.mipmap.e_close_video_ic2)

            findViewById<MyTxCloudView>(R.id.myvideo).visibility = View.VISIBLE
            findViewById<MyTxCloudView>(R.id.myvideo).backgroundResource = R.mipmap.e_video_close_bg
            CallEventReporter.report("spbrl", userId.toString())
        }

        findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_accept).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_reject).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_reject2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_face).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btn_accept2).visibility = View.GONE
        if (callType != 1 && callType != 3) {
            findViewById<ImageView>(R.id.iv_close_live).visibility = View.VISIBLE
            CallViewHelper.onVideoAccept(this)
        } else { // 语音聊天
            CallViewHelper.onVoiceAccept(this)
            findViewById<ImageView>(R.id.iv_close_live).visibility = View.VISIBLE
        }
        findViewById<RelativeLayout>(R.id.layout_time).visibility = View.VISIBLE
        val type = (if (callType != 3 && callType != 1) 2 else 1)
        if (callType != 3 && callType != 4) {
            mPresenter.answerCall(VideoCall(UserUtils.getMyUserId(), AppUtils.toLong(userId), type, ""))
        } else { // 配对
            mPresenter.answerCall(VideoCall(UserUtils.getMyUserId(), AppUtils.toLong(userId), type, UserUtils.getMatchId()))
        }
    }

    //接听成功
    override fun connectSuccess(recordId: Long) {
        // Record id passed into this callback.
        this.callRecordId = recordId
        LogUtil.logLogic("当前来:" + UserUtils.getTrtcUserId() + "_" + userId)
        // Enters the room with own TRTC id, keyMap from room info and the peer id, then switches
        // to speaker.
        App.getTrtcManager().enterRoom(UserUtils.getTrtcUserId(), keyMap, userId, this, UserUtils.getSex())
        App.getTrtcManager().setHandsFree(true)
        // Banner text follows payType from getCallInfoSuccess: 1 shows diamonds earned per minute,
        // 2 shows gold spent per minute, 0 hides both lines. For example payType 2 with payMoney
        // 60 on video reads 视频通话消耗60金币/分钟.
        if (payType == 1) {
            findViewById<TextView>(R.id.tv_minute_profit).visibility = View.GONE
            findViewById<TextView>(R.id.connect_pay_remind).visibility = View.VISIBLE
            if (callType != 1 && callType != 3) {
                findViewById<TextView>(R.id.connect_pay_remind).text = "视频通话收益" + payMoney + "钻石/分钟"

            } else {
                findViewById<TextView>(R.id.connect_pay_remind).text = "语音通话收益" + payMoney + "钻石/分钟"
            }

        } else if (payType == 2) {
            findViewById<TextView>(R.id.tv_minute_profit).visibility = View.GONE
            findViewById<TextView>(R.id.connect_pay_remind).visibility = View.VISIBLE
            if (callType != 1 && callType != 3) {
                findViewById<TextView>(R.id.connect_pay_remind).text = "视频通话消耗" + payMoney + "金币/分钟"

            } else {
                findViewById<TextView>(R.id.connect_pay_remind).text = "语音话消耗" + payMoney + "金币/分钟"
            }
        } else {
            findViewById<TextView>(R.id.tv_minute_profit).visibility = View.GONE
            findViewById<TextView>(R.id.connect_pay_remind).visibility = View.GONE
        }
    }

    override fun getcheckVideoCallSuccess(userInfo: callvideoJP) {
        // When b is true, lin_bg is hidden and a positive a times 1000 goes to JPvideo_time; when
        // b is false, lin_bg is shown.
        if (userInfo.b) {
            UserUtils.isMale()
            findViewById<RelativeLayout>(R.id.lin_bg).visibility = View.GONE
            if (userInfo.a > 0) {
                JPvideo_time = userInfo.a * 1000
            }
        } else {
            UserUtils.isMale()
            findViewById<RelativeLayout>(R.id.lin_bg).visibility = View.VISIBLE
        }
        Log.e("calljp", "截屏成功" + userInfo.b)
    }

    /**
     * 检查摄像头和麦克风权限
     */
    private fun checkUserPermission() {

        // Camera and microphone are requested together, and requestEachCombined emits one combined
        // result. Granted accepts at once; denied but still askable rejects with type 6; otherwise
        // it toasts a settings hint and rejects with type 3. getImPageInfoSuccess calls this for
        // matched calls, which accept without a tap.
        RxPermissions(this).requestEachCombined("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .subscribe { permission ->
                    when {
                        permission.granted -> {
                            isAcceptCalling = true
                            acceptCall()
                        }
                        permission.shouldShowRequestPermissionRationale -> {
                            ToastUtils.show(this, this, getString(R.string.no_permission))
                            actionReject(6)
                        }
                        else -> {
                            ToastUtils.show(this, this, getString(R.string.please_open_permission_to_setting))
                            actionReject(3)
                        }
                    }
                }
    }

    /**
     * Delivered on the main thread by ThreadMode.MAIN, so reading the EditText is allowed; each
     * send gets a fresh random UUID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatsend(event: ChatSendEvent) {

        mPresenter3.sendImMessage(sendImMessageRequest(UserUtils.getMyUserId(), AppUtils.toLong(userId), UUID.randomUUID().toString(), findViewById<EditText>(R.id.etInput).text.toString(), 1, ""))

    }

    /**
     * Tears down what the call set up: the SVGA animation, the ring and calling sounds, global
     * flags, float windows, TRTC views, local audio and the TRTC release, the IM listener, the
     * keyboard, dialogs, the Timer and the gift layout.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<SVGAImageView>(R.id.animationView2) != null) {
            findViewById<SVGAImageView>(R.id.animationView2).pauseAnimation()
            findViewById<SVGAImageView>(R.id.animationView2).stopAnimation(true)
        }
        Constants.isCommunication = false
        mTimerTask.cancel()
        Constants.mPayUserId = 0L
        IMAgent.callingType = 0
        MyCallManager.getInstance().stopRing()
        MediaVoiceManager.getInstance().stopCalling()
        IMAgent.isCalling = false
        Constants.answerFront = false
        Constants.answerUserId = ""
        LogUtil.logLogic("$TAG onDestroy")
        Constants.isCall = 0
        Constants.videoCalling = false
        hideLoadingDialog()
        forbidSendGift = false
        VideoFloatManager.dismiss()
        VoiceFloatManager.dismiss()
        VideoFloatManager.dismissTask()
        // The remote view stops and local audio stops before release.
        App.getTrtcManager().stopRemoteView(userId)

        App.getTrtcManager().stopLocalAudio()
        App.getTrtcManager().release()
        Log.e("ReceptionService", "answer界面銷毀")
        if (UserUtils.getSex() == 1) {
            if (callType == 1 || callType == 3) {
            }
        }
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener)
        isvideo = false
        UserUtils.setFloatShowing(false)
        UserUtils.setInCall(false)
        findViewById<MyTxCloudView>(R.id.default_other_view).removeVideoView()
        findViewById<TXCloudVideoView>(R.id.default_mine_view).removeVideoView()
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener)
        mSoftManager.hideSoftInput(findViewById<EditText>(R.id.etInput))
        mGiftUtils.release()
        mDialogHelper.dismiss()
        // The gift dialog from DialogHelper is hidden along with the base dialog so neither stays
        // shown after the window goes.
        val mGiftDialog = mDialogHelper.getDialog()
        mGiftDialog?.hide()
        getDialog().hide()
        // mTimer.cancel ends the Timer thread that refreshAcceptView scheduled.
        mTimer.cancel()
        if (findViewById<RewardLayout>(R.id.gift_content) != null) {
            findViewById<RewardLayout>(R.id.gift_content).onDestroy()
        }

    }

    override fun start() {
        // Room info is requested for the peer with the normalized type, and matched calls add the
        // matchId; for example callType 3 sends type 1 with the matchId. getCallInfoSuccess
        // receives the result.
        val type = (if (callType != 3 && callType != 1) 2 else 1)
        if (callType != 3 && callType != 4) {
            mPresenter.getCallInfo(VideoCall(UserUtils.getMyUserId(), AppUtils.toLong(userId), type, ""))
        } else { // 配对
            mPresenter.getCallInfo(VideoCall(UserUtils.getMyUserId(), AppUtils.toLong(userId), type, UserUtils.getMatchId()))
        }
    }

    /**
     * 处理 IM消息
     * @param content String
     */
    private fun dealMsgJson(content: String?) {
        // Null or empty content is ignored. Content is treated as a gift only when it contains
        // both braces plus data, type and giftName; text that mentions giftName without braces is
        // shown as a chat row with the peer's levels.
        if (!TextUtils.isEmpty(content)) {
            // 代表礼物
            if (content!!.contains("{") && content.contains("}") && content.contains("data") && content.contains("type") && content.contains("giftName")) { // 接收到礼物消息
                dealGiftMsg(content, 3)
            } else { // 普通文字消息
                messageData.add(CallMessageItem(userId, userNick, content, otherLv, otherAvatarLv, false, 0, false, 1, System.currentTimeMillis()))
                messageAdapter?.notifyDataSetChanged()
                findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
            }
        }
    }

    /**
     * 处理界面展示逻辑
     * @param imData String
     */
    private fun dealGiftMsg(imData: String?, giftType: Int) {
        // Data that cannot be parsed returns silently.
        val bean = CommonUtils.parseGiftInfo(imData) ?: return
        val senderIdLong = AppUtils.toLong(bean.senderId)
        // Only gifts sent by the peer or by this user are shown; all others are dropped.
        if (senderIdLong != CommonUtils.stringToLong(userId) && senderIdLong != UserUtils.getMyUserId()) {
            return
        }
        val path: String = bean.giftUrl
        // A bean giftType of 2 uses an .svga file and any other value a .png; for example base p
        // and id 12 give p12.svga.
        val giftPath = if (bean.giftType == 2) "${path}${bean.giftId}" + ".svga" else "${path}${bean.giftId}" + ".png"
        Log.i("收到礼物", "收到礼物 haha giftImg = $giftType")
        val item = SendGiftBean(bean.senderLog, bean.senderId.toLong(), bean.giftId, bean.senderName,
                bean.giftName, giftPath, 3000L,
                bean.key, bean.userInLiveType, userNick)
        // A count of 0 is shown as x1.
        if (bean.giftNum == 0) {
            bean.giftNum = 1
        }
        // The row's owner is the peer id even for own gifts; dealGiftMsg2 uses own id.
        val message = CallMessageItem(userId, bean.senderName, AppUtils.getString(R.string.tv_sended_gift) + bean.giftName + " x" + bean.giftNum, bean.userLv, bean.userAvatarLv, true, 0, false, 2, System.currentTimeMillis())
        item.setTheSendGiftSize(bean.giftNum)
        // The chat row is added first, then the gift goes to the reward layout or animation.
        receiveMsgSuccess(message)
        receiveGiftMsgSuccess(item)
    }

    /**
     * Sets up the connected-call UI once it is called, which updateUnreadNum does for a type 0
     * event with text.
     */
    private fun refreshAcceptView() {
        // Runs on every call, before the once-only guard.
        CallViewHelper.onCallConnected(this)
        if (isRefreshView) {
            return
        }
        isRefreshView = true
        findViewById<ImageView>(R.id.btn_gift).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.call_xfk_ic).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.layout_accept).visibility = View.VISIBLE
        Log.i("initData", "refreshAcceptView")
        findViewById<LinearLayout>(R.id.btn_hang2).visibility = View.VISIBLE
        // Matched calls announce the connection on EventBus.
        if (callType == 3 || callType == 4) {
            EventBus.getDefault().post(MatchCallConnectedEvent())
        } // 配对通话
        // Empty listener so taps on the message area are consumed and do not reach the video views
        // beneath.
        findViewById<LinearLayout>(R.id.layout_msg_area).setOnClickListener { }
        if (!TextUtils.isEmpty(userAvatar)) {
            GlideUtilNew.loadCircleIcon(findViewById<ImageView>(R.id.iv_anchor_avatar), userAvatar)
            findViewById<TextView>(R.id.tv_anchor_nick).text = userNick
        }
        val chatInfo = ChatInfo()
        chatInfo.chatName = UserUtils.getMyNick()
        chatInfo.id = userId
        findViewById<TextView>(R.id.sendInput).setOnClickListener {
            AppUtils.setViewClickableTime(findViewById<TextView>(R.id.sendInput), 800)
            // Text messages cost money: when own balance is below the text price, recharge opens
            // and nothing is sent.
            if (AppUtils.getMyMoney(this) < AppUtils.getTextPri(this)) {
                RechargeHelper.open()
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etInput).text.toString())) { // 发送文字消息
                val msg = GroupMsg(UserUtils.getMyUserId().toString(), userId,
                        UserUtils.getMyNick(), UserUtils.getMyAvatar(),
                        findViewById<EditText>(R.id.etInput).text.toString(), 0,
                        UserUtils.getMyLv(), UserUtils.getMyAvatarLv(), 0, 0)
                // Msg type 1 wraps a text GroupMsg; it is sent as a TRTC custom message, echoed
                // locally with own levels, and the input is cleared.
                val text = Msg(1, msg)
                App.getTrtcManager().sendCustomMessage(userId, Gson().toJson(text))
                messageData.add(CallMessageItem(UserUtils.getMyUserId().toString(), UserUtils.getMyNick(), findViewById<EditText>(R.id.etInput).text.toString(), mLv, mAvatarLv, false, 0, false, 1, System.currentTimeMillis()))
                messageAdapter?.notifyDataSetChanged()
                findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
                findViewById<EditText>(R.id.etInput).text.clear()
            }
        }
        // The listener is added only here, so custom messages are handled only once the connected
        // view exists.
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener)
        // The adapter is created here. Before this point messageAdapter is null, so the ?. calls
        // elsewhere skip notification, but rows already added to messageData appear once the
        // adapter binds.
        messageAdapter = CallMessageAdapter(messageData)
        findViewById<MaxHeightRecyclerView>(R.id.lv_message).apply {
            this.layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            this.adapter = messageAdapter
            this.setHasFixedSize(true)
        }
        findViewById<View>(R.id.v_hide).setOnClickListener { mSoftManager.hideSoftInput(findViewById<EditText>(R.id.etInput)) }
        findViewById<ImageView>(R.id.btn_gift).setOnClickListener {
            // 是否禁止发送礼物
            LogUtil.logLogic("是否禁止发送礼物：" + forbidSendGift)
            // With a pay warning active and not ignored, the gift list is fetched only from the
            // warning dialog's callback, and the result lands in getGiftListSuccess.
            if (forbidSendGift && !UserUtils.isIgnorePayWarn()) {
                PayWarnDialog.show {
                    val mUser = User()
                    mUser.a = UserUtils.getMyUserId()
                    mPresenter.getGiftList(mUser)
                }
            } else {
                User().a = UserUtils.getMyUserId()
                // Otherwise an IMGiftAgent is handed to the gift dialog, and its callback goes to
                // sendGiftSuccess2.
                val giftAgent = IMGiftAgent()
                giftAgent.setGiftCallBack { bean, itemGift ->
                    sendGiftSuccess2(bean, itemGift)
                }
                CommonUtils.showGiftDialog(this, giftAgent, findViewById(R.id.animationView2), userId, userNick)
            }
        }

        mGiftUtils.init(findViewById<RewardLayout>(R.id.gift_content), this)
        // Counting starts at once with a 1000 ms period; a TimerTask can be scheduled only once,
        // and the isRefreshView guard keeps this line to a single run.
        mTimer.schedule(mTimerTask, 0L, 1000L)
        if (isFollow) {
            findViewById<ImageView>(R.id.iv_follow).visibility = View.GONE
        }
        // btn_change_camera keeps its own isFrontCamera state, separate from hftype used by the
        // call_startPreview buttons.
        findViewById<RelativeLayout>(R.id.btn_change_camera).setOnClickListener {
            isFrontCamera = !isFrontCamera
            App.getTrtcManager().switchCamera(isFrontCamera)
        }
        findViewById<ImageView>(R.id.iv_follow).setOnClickListener {
            mPresenter.follow(Follow(UserUtils.getMyUserId(), mutableListOf(AppUtils.toLong(userId))))
        }
        findViewById<ImageView>(R.id.iv_anchor_avatar).setOnClickListener {

        }
        // Voice calls show the peer avatar and name on the left and hide the timer bar, and
        // iv_hang_sound gets the same hang-up dialog.
        if (callType == 1 || callType == 3) {
            GlideUtilNew.loadCircleIcon(findViewById<CircleOrCardImageView>(R.id.iv_left_avatar), userAvatar)
            findViewById<TextView>(R.id.tv_left_nick).text = userNick
            findViewById<TextView>(R.id.tv_anchor_nick).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_time).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_hang_sound).setOnClickListener {
                mDialogHelper.showHangUpDialog(this, "缘分不易，确定要挂断吗？", "留下", "去意已决", this)
            } // 补充语音聊天点击事件

        }
        // The game panel is bound only for plain video calls, not matched ones (4).
        if (callType == 2) {
            TagVersionCache.getInstance().bindGameView(findViewById<LinearLayout>(R.id.gameCallParent), messageAdapter, messageData, findViewById(R.id.lv_message), CommonUtils.stringToLong(userId))
        }
    }

    override fun sureExitRoom() {
        // For example callType 4 gives type 2 and sends the matchId with the hang-up.
        val type = (if (callType != 1 && callType != 3) 2 else 1)
        // An answered call reports the hang-up with consumeTime seconds to TRTC and sends hangUp
        // with isClickHangup 1, which may open the end page. An unanswered call is rejected with
        // type 7. back() runs at the end in both cases.
        if (isanswer2) {
            if (callType != 2 && callType != 4) {
                UserUtils.isMale()
            } else {
                UserUtils.isMale()
            }
            UserUtils.setInCall(false)
            UserUtils.setFloatShowing(false)
            LogUtil.logLogic("视频通话流程_挂断4")
            App.getTrtcManager().reportHangUp(userId, consumeTime, type)
            LogUtil.d("挂断电话请求")
            if (callType != 3 && callType != 4) {
                hangUp(type, "", 1)
            } else { // 配对
                hangUp(type, UserUtils.getMatchId(), 1)
            }
        } else {
            actionReject(7)
        }
        back()
    }

    //关注某人
    fun followOther(id: Long) {
        // The result arrives in followSuccess, which hides the follow button.
        mPresenter.follow(Follow(UserUtils.getMyUserId(), mutableListOf(id)))
    }

    /**
     * Opens compose mode: the input bar and the v_hide tap catcher are shown, focus moves to the
     * bar and the keyboard is raised; keyBoardHide undoes it.
     */
    private fun showChat() {
        findViewById<RelativeLayout>(R.id.layout_send_msg).visibility = View.VISIBLE
        findViewById<View>(R.id.v_hide).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.layout_send_msg).requestFocus()
        mSoftManager.showSoftInput(findViewById<EditText>(R.id.etInput))
    }

    override fun getCallInfoSuccess(info: RoomSig) {
        LogUtil.logLogic(TAG + "请求房间数据成功" + "--" + info)
        str_roomid = info.j
        room_id = info.m
        // With no k value, a sex 1 user whose room info has l gets a blurred background built from
        // l with 15f on a worker thread and posted to the UI thread; the background video view is
        // hidden.
        if (info.k == null || info.k == "") { //使用背景图
            if (UserUtils.getSex() == 1 && info.l != null) {
                Thread {
                    try {
                        soundBitmap = findViewById<GaoSiImageView>(R.id.sound_bg).getBitmap(info.l, 15f)
                        runOnUiThread {
                            if (soundBitmap != null) {
                                findViewById<GaoSiImageView>(R.id.sound_bg).setImageBitmap(soundBitmap)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }.start()
            }
            findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = View.GONE
        } else {
            // With a k value and callType other than 4, the video-cache proxy serves the cached
            // file as a muted looping background; callType 4 gets no proxy and so no background
            // video.
            val proxy = if (callType != 4) VideoCacheManager.getInstance().getProxy(this) else null
            if (proxy != null) { //视频背景
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).visibility = View.VISIBLE
                val proxyUrl = proxy.a(FileUtil.getVideoCacheDir(ZyBaseAgent.getApplication()) + info.k)
                val phone = Point()
                // getRealSize includes the system bar areas, so the video is sized to the whole
                // display.
                windowManager.defaultDisplay.getRealSize(phone)
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).setVideoPath(proxyUrl)
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).setFixedSize(phone.x, phone.y)
                findViewById<FixedTextureVideoView>(R.id.answer_VideoView).setOnPreparedListener { mPlayer ->
                    mPlayer.isLooping = true
                    mPlayer.start()
                    mPlayer.setVolume(0.0f, 0.0f)
                }

            }
        }

        // Stored for connectSuccess and for the chat rows; isFollow hides the follow button in
        // refreshAcceptView.
        keyMap = info.a
        mLv = info.b
        mAvatarLv = info.c
        otherLv = info.d
        otherAvatarLv = info.e
        isFollow = info.h
        // Own id equal to field n sets payType 1 with amount o and shows diamonds earned; equal to
        // field i sets payType 2 with amount f and shows gold spent; otherwise no price text. For
        // example, a match on i with f = 30 shows 接通后将消耗30金币/分钟.
        if (UserUtils.getMyUserId() == info.n) {
            payType = 1
            payMoney = info.o
            findViewById<TextView>(R.id.tv_minute_profit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.connect_pay_remind).visibility = View.GONE
            findViewById<TextView>(R.id.tv_minute_profit).text = "接通后将收益" + payMoney + "钻石/分钟"
        } else if (UserUtils.getMyUserId() == info.i) {
            payType = 2
            payMoney = info.f
            findViewById<TextView>(R.id.tv_minute_profit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.connect_pay_remind).visibility = View.GONE

            findViewById<TextView>(R.id.tv_minute_profit).text = "接通后将消耗" + payMoney + "金币/分钟"

        } else {
            payType = 0
            payMoney = 0
            findViewById<TextView>(R.id.connect_pay_remind).visibility = View.GONE
            findViewById<TextView>(R.id.tv_minute_profit).visibility = View.GONE
        }
    }

    override fun getGiftListSuccess(info: GiftList) {
        // The gift panel is shown only while the weak context still refers to this activity; only
        // the first dialog is stored in mGiftDialog.
        if (getWeakContext().get() != null) {
            if (mGiftDialog != null) {
                mDialogHelper.showGiftDialog(this, info, this, UserUtils.getSex())
            } else {
                mGiftDialog = mDialogHelper.showGiftDialog(this, info, this, UserUtils.getSex())
            }
        }
    }

    override fun sendImMessageV2Success(liveInfo: LiveAct) {
        ToastUtils.show(this, this, "扣费成功")
    }

    /**
     * Completes a gift picked in the DialogHelper panel. It updates own levels from Gold, builds a
     * GiftMsg from the giftItem and giftCount saved by clickGift, sends it to the peer as Msg type
     * 3, and shows it locally.
     */
    override fun sendGiftSuccess(gold: Gold) { // 发送自定义礼物数据
        Log.e("chatsendgift", gold.toString())
        UserUtils.setMyLv(gold.b)
        UserUtils.setMyAvatarLv(gold.c)
        mAvatarLv = gold.c
        mLv = gold.b
        val giftMsg = GiftMsg(giftItem!!.a, giftItem!!.c, giftCount,
                UserUtils.getMyUserId().toString(),
                UserUtils.getMyAvatar(),
                "",
                "0", UserUtils.getMyNick(), giftItem!!.e,
                giftItem!!.f, UserUtils.getMyLv(), UserUtils.getMyAvatarLv(), giftItem!!.g,
                0, 1, gold.e.toString(), userNick)
        // 合成im消息
        val text = Msg(3, giftMsg)
        val json = Gson().toJson(text)
        App.getTrtcManager().sendCustomMessage(userId, json)
        // Renders from the same JSON the peer receives, so both sides show the same gift.
        dealGiftMsg(json, 4)
        // A gift whose field e is 2 closes the dialog after sending.
        if (giftItem!!.e == 2) {
            val mDialog = mDialogHelper.getDialog()
            mDialog?.dismiss()
        }
        // A non-empty g adds a system row; the adapter is not notified here.
        if (gold.g != null && gold.g != "") {
            messageData.add(CallMessageItem(UserUtils.getMyUserId().toString(), "", gold.g, UserUtils.getMyLv(), UserUtils.getMyAvatarLv(), false, 0, false, 1, System.currentTimeMillis()))
        }
    }

    /**
     * Fills the ringing screen from page info: names, avatar, pay warning, payer id, prices, the
     * location text for sex 0, call-kind labels and tips, and it appends the p and riskTip rows.
     * For matched calls it also starts the permission check.
     */
    override fun getImPageInfoSuccess(impageinfo: impageinfo) { // 获取用户 用户数据
        LogUtil.d("混流开关：", impageinfo.mixedFlow.toString() + "--imPageInfo 数据= " + impageinfo)
        CacheData.setMixVideo(impageinfo.mixedFlow)
        forbidSendGift = impageinfo.isPayWarn
        callReportTime = impageinfo.callReportTime
        userNick = impageinfo.tName
        userAvatar = impageinfo.z
        UserUtils.setPageState(impageinfo.f)
        videomaney = impageinfo.y.toInt()
        // Payer id that updateUnreadNum checks to decide whether to test the balance when the peer
        // hangs up.
        Constants.mPayUserId = impageinfo.payUserId
        findViewById<TextView>(R.id.tv_nick).text = impageinfo.tName
        findViewById<TextView>(R.id.tv_nick2).text = impageinfo.tName


        Log.e("userpp", impageinfo.p)
        messageData.add(CallMessageItem(UserUtils.getMyUserId().toString(), "", impageinfo.p, UserUtils.getMyLv(), UserUtils.getMyAvatarLv(), false, 0, false, 1, System.currentTimeMillis()))
        // Sex 0 sees the location text from field l in all three ringing layouts and the voice
        // label; others have them hidden.
        if (UserUtils.getSex() == 0) {
            findViewById<LinearLayout>(R.id.answer_dinwei_lin).visibility = View.VISIBLE
            findViewById<TextView>(R.id.answer_dinwei_text).text = impageinfo.l
            findViewById<LinearLayout>(R.id.answer_dinwei_lin2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin3).visibility = View.VISIBLE
            findViewById<TextView>(R.id.answer_dinwei_text2).text = impageinfo.l
            findViewById<TextView>(R.id.answer_dinwei_text3).text = impageinfo.l
            findViewById<TextView>(R.id.sound_dinwei).text = impageinfo.l
            findViewById<TextView>(R.id.sound_dinwei).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.sound_dinwei).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin3).visibility = View.GONE
        }
        Log.e("callaa", impageinfo.d.toString())
        Log.e("callaa", impageinfo.e.toString())

        // Video takes its price from e and voice from d; the same value goes to both gold and
        // othermaney.
        if (callType != 1 && callType != 3) {
            // 视频通话
            gold = impageinfo.e.toLong()
            findViewById<TextView>(R.id.sound_dinwei).visibility = View.GONE
            findViewById<TextView>(R.id.invitedCallType).text = "邀请你进行视频通话"
            othermaney = impageinfo.e.toInt()

        } else {
            // 语音通话
            gold = impageinfo.d.toLong()
            findViewById<TextView>(R.id.sound_dinwei).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.answer_dinwei_lin3).visibility = View.GONE
            findViewById<TextView>(R.id.invitedCallType).text = "邀请你进行语音通话"
            othermaney = impageinfo.d.toInt()
        }
        // Sex 0 also gets a tip dialog matching the call kind.
        if (UserUtils.getSex() == 0) {
            if (callType != 2 && callType != 4) {
                mDialogHelper.showVoiceCallTip(this)
            } else { // 视频弹层
                mDialogHelper.showVideoCallTip(this)
            }
        }
        // Matched calls skip the accept tap: the permission check accepts as soon as both
        // permissions are granted.
        if (callType == 3 || callType == 4) {
            checkUserPermission()
        }
        if (callType != 1 && callType != 3) {
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.VISIBLE
            GlideUtilNew.loadCircleIcon(findViewById<CircleOrCardImageView>(R.id.iv_avatar2), userAvatar)
        } else {
            findViewById<LinearLayout>(R.id.lin_call).visibility = View.VISIBLE //语音聊天
            findViewById<RelativeLayout>(R.id.lin_call2).visibility = View.GONE
            GlideUtilNew.loadCircleIcon(findViewById<CircleOrCardImageView>(R.id.iv_avatar), userAvatar)
        }
        if (impageinfo.riskTip != null && impageinfo.riskTip != "") {
            messageData.add(CallMessageItem(UserUtils.getMyUserId().toString(), "", impageinfo.riskTip, UserUtils.getMyLv(), UserUtils.getMyAvatarLv(), false, 0, false, 1, System.currentTimeMillis()))
        }

    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(errorCode: Int, code1: Int, error: String) {
        // Code 6 opens a tip dialog, 99 is ignored, and every other code goes to ErrorHandler.
        if (errorCode != 6) {
            if (errorCode != 99) {
                ErrorHandler.handle(errorCode, code1, this, error)
            }
        } else {
            showErrorDialog(error)
        }
    }

    override fun showError2(type: Int, error: String) {
        Log.e("notifyAccept", type.toString())
        // Type 1 rejects with 5, type 5 rejects with 4, and type 6 opens a dialog; every type also
        // gets a toast.
        when (type) {
            1 -> actionReject(5)
            5 -> actionReject(4)
            6 -> showErrorDialog(error)
        }
        ToastUtils.show(this, this, error)

    }

    private fun showErrorDialog(error: String) {
        // Both branches show a tip dialog whose single button dismisses it; the 单个 branch first
        // wraps the text in a SpannableString.
        if (error.contains("单个")) {
            val spannableString = SpannableString(error)
            val span = ForegroundColorSpan(0xFFFF0000.toInt())
            spannableString.setSpan(span, 0, 2, 18)
            spannableString.setSpan(ForegroundColorSpan(0xFFFF0000.toInt()), 3, 5, 18)
            mDialogHelper.showTipDialog(this, spannableString.toString(), "好的", object : LiveRoomDialogListener {
                override fun openLiveRed() {
                    mDialogHelper.getDialog()?.dismiss()
                }

                override fun exitLiveRoom() {}
            })
        } else {
            mDialogHelper.showTipDialog(this, error, "好的", object : LiveRoomDialogListener {
                override fun openLiveRed() {
                    mDialogHelper.getDialog()?.dismiss()
                }

                override fun exitLiveRoom() {}
            })
        }
    }

    private fun receiveGiftMsgSuccess(bean: SendGiftBean) {
        Log.e("answergift", "展示礼物" + bean.giftImg)
        // PNG gifts go straight into the reward layout. SVGA gifts start the animation from the
        // .svga URL and are then put into the layout with svga replaced by png, for example
        // p12.svga becomes p12.png.
        if (bean.giftImg.contains(".png")) {
            findViewById<RewardLayout>(R.id.gift_content).put(bean as GiftIdentify)
        } else {
            loadAnimation(bean.giftImg)
            bean.giftImg = bean.giftImg.replace("svga", "png")
            findViewById<RewardLayout>(R.id.gift_content).put(bean as GiftIdentify)

        }

    }

    private fun receiveMsgSuccess(item: CallMessageItem) {
        // Appends the row, refreshes the whole list and scrolls to the last row; before
        // refreshAcceptView the adapter is null and only the list changes.
        messageData.add(item)
        messageAdapter?.notifyDataSetChanged()
        findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size - 1)
    }

    override fun clickGift(type: Int, item: GiftItem, giftCount: Int) {
        // Saves the item and count for sendGiftSuccess and sends one entry of the form a:count,
        // for example a = 7 and count 3 give 7:3.
        this.giftCount = giftCount
        giftItem = item
        val list: MutableList<String> = ArrayList()
        list.add("${item.a}:${giftCount}")
        mPresenter3.sendGift(SendGift(UserUtils.getMyUserId(), list, AppUtils.toLong(userId), 1))
    }

    override fun followSuccess() {
        findViewById<ImageView>(R.id.iv_follow).visibility = View.GONE
    }

    override fun onBackPressed() {
        // Back never closes the screen directly: video calls show the hang-up dialog and voice
        // calls ignore the key.
        if (callType == 2 || callType == 4) {
            mDialogHelper.showHangUpDialog(this, "缘分不易，确定要挂断吗？", "留下", "去意已决", this)
        }
    }

    private fun loadAnimation(url: String) {
        try {
            // Decodes the SVGA file from the URL and plays it once on animationView2; decode
            // errors are ignored, and a malformed URL only prints a stack trace.
            SVGAParser.shareParser().init(this)
            SVGAParser.shareParser().decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    Log.d("##", "## FromNetworkActivity load onComplete")
                    findViewById<SVGAImageView>(R.id.animationView2).setVideoItem(videoItem)
                    findViewById<SVGAImageView>(R.id.animationView2).loops = 1
                    findViewById<SVGAImageView>(R.id.animationView2).startAnimation()
                }

                override fun onError() {}
            })
        } catch (ex: MalformedURLException) {
            ex.printStackTrace()
        }
    }

    /**
     * 截屏幕
     */
    private fun screenshot(filePath: String) {
        // Compression and upload run in GlobalScope. The file name joins the peer id, own id
        // twice, second and the current time; for example peer 5, self 9 and second 42 give
        // 5_9_9_42_ followed by the milliseconds and .jpg.
        GlobalScope.launch {
            CommonUtils.compressImage(this@AnswerActivity, filePath) { file ->
                if (file != null) {
                    // 上传图片
                    OssUploader.upload("videoCallScreen/", userId + "_" + UserUtils.getMyUserId() + "_" + UserUtils.getMyUserId() + "_" + second + "_" + System.currentTimeMillis() + ".jpg",
                            file.absolutePath, 1,
                            object : UploadCallback {
                                override fun callback() {
                                }
                            }, this@AnswerActivity, UserUtils.getMyUserId())
                }
            }
        }
        if (findViewById<MyTxCloudView>(R.id.default_other_view).videoView.bitmap != null) {
            Log.e("filepath1", "1111111")
        }
    }

    /**
     * 展示浮窗
     */
    private fun showFloatView() {
        // Both branches mark the float as showing and set showFloat so onResume restores the
        // full-screen views; voice passes the elapsed seconds, and video passes the call type and
        // peer id.
        if (callType != 2 && callType != 4) { // 语音聊天
            UserUtils.setFloatShowing(true)
            showFloat = true
            VoiceFloatManager.show(this, second, false)
        } else { // 视频聊天
            UserUtils.setFloatShowing(true)
            showFloat = true
            VideoFloatManager.show(this, this, callType, CommonUtils.stringToLong(userId), false, false)
        }
    }

    /**
     * 申请悬浮窗权限
     */
    fun requestOverlayPermission(): Boolean {
        var requested = false
        // Returns true only when it opened the overlay settings screen, that is on API 23 and
        // later without draw-over permission, and callers go on only on false. Before API 23 the
        // permission is granted at install, so it returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.packageName))
            startActivityForResult(intent, 122)
            requested = true
        }
        return requested
    }


    /**
     * 配置为顶部Activity
     */
    fun setTopApp(context: Context) {
        // Scans up to 100 running tasks for one whose top activity is in this package and moves it
        // to the front; since API 21 getRunningTasks returns only the caller's own tasks, and
        // moveTaskToFront needs REORDER_TASKS.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks: List<ActivityManager.RunningTaskInfo>? = activityManager.getRunningTasks(100)
        if (appTasks == null) return
        for (task in appTasks) {
            val component: ComponentName = task.topActivity ?: continue
            if (component.packageName == context.packageName) {
                activityManager.moveTaskToFront(task.id, 0)
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun laidianlins(event: IncomingCallEvent) {
        // Another incoming call ends this screen: while in a call it hangs up through
        // sureExitRoom, otherwise it just exits.
        if (UserUtils.isInCall()) {
            sureExitRoom()
        } else {
            back()
        }
    }

    /**
     * 保存bitmap到本地图片
     * @param bm
     * @return
     */
    fun saveBitmap(childName: String?, bm: Bitmap, mContext: Context): String {
        // Writes bm as a JPEG at quality 80 to files/images/childName and returns its absolute
        // path, or an empty string when the folder cannot be made or the write throws IOException.
        Log.d("Save Bitmap", "Ready to save picture")
        val crashImageDir = mContext.filesDir.toString() + "/images/"
        Log.d("Save Bitmap", "Save Path=$crashImageDir")
        if (!fileIsExist(crashImageDir)) {
            Log.d("Save Bitmap", "TargetPath isn't exist")
            return ""
        }
        val mediaFile = File(crashImageDir, childName)
        return try {
            val fout = FileOutputStream(mediaFile)
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fout)
            fout.flush()
            fout.close()
            mediaFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * 判断文件夹是否存在，不存在则创建
     *
     * @param dirPath
     * 文件路径
     */
    fun fileIsExist(dirPath: String?): Boolean {
        // True when the directory already exists or mkdirs created it; false means it is missing
        // and could not be created.
        val dirFile = File(dirPath)
        return dirFile.exists() || dirFile.mkdirs()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 11 fetches page info again for Constants.userCallId; other codes change
        // nothing here.
        if (requestCode == 11) {
            LogUtil.logLogic("getImPageInfo" + " onActivityResult")
            mPresenter3.getImPageInfo(QuickTipsRequest(UserUtils.getMyUserId(), Constants.userCallId))
        }
    }

    fun getDisplay(mActivity: Activity): Display {
        return mActivity.windowManager.defaultDisplay
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventCalling(event: EventCalling) {
        // actionType 8 ends the call through sureExitRoom; 2, 4, 5 and 6 clear the call flags and
        // exit through back() without sending a hang-up; any other type is ignored.
        val type = event.actionType
        LogUtil.logLogic("来电消息处理" + " answer" + ":" + type)
        if (type == 8) {
            sureExitRoom()
            return
        }
        if (type != 2 && type != 4 && type != 5 && type != 6) {
            return
        }
        UserUtils.setInCall(false)
        UserUtils.setFloatShowing(false)
        back()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUnreadNum(updateUnreadNumEve: UpdateUnreadNumEvent) {
        // Routes call events by type: 0 with text means connected, 2 the peer hung up, 4 and 5 are
        // ignored, 100 is a gift, 6 hides the peer view, 101 is a game; other types do nothing.
        LogUtil.logLogic("音视频消息" + "_updateUnreadNum:" + updateUnreadNumEve.type)
        // Type 0 needs non-empty text: voice hides the camera switch, video shows the peer view,
        // and then refreshAcceptView runs.
        if (!TextUtils.isEmpty(updateUnreadNumEve.msg) && updateUnreadNumEve.type == 0) {
            Log.i("HomeActivityAndAnswer", "callType=$callType")
            if (callType != 2 && callType != 4) { // 语音聊天
                findViewById<RelativeLayout>(R.id.btn_change_camera).visibility = View.GONE
            } else { // 视频聊天
                findViewById<MyTxCloudView>(R.id.default_other_view).visibility = View.VISIBLE
            }
            Log.i("HomeActivity", "拉取画面")
            refreshAcceptView()
        } else if (updateUnreadNumEve.type == 2) { // 对方挂断电话
            // isOver makes this branch run once.
            if (isOver) {
                return
            }
            LogUtil.d("对方已经挂断电话哦：" + UserUtils.getMyUserId() + " " + AppUtils.toLong(userId) + " " + callType)
            isOver = true
            // The matchId goes only with matched calls, and isClickHangup 1 lets gotoVideoEndAt
            // consider the end page.
            val type = if (callType == 3 || callType == 1) 1 else 2
            if (callType != 3 && callType != 4) {
                hangUp(type, "", 1)
            } else { // 配对
                hangUp(type, UserUtils.getMatchId(), 1)
            }
            //付费方需要计算金额是否够了
            if (UserUtils.getMyUserId() == Constants.mPayUserId) {
                // The payer leaves in both branches, but recharge opens first when the price
                // exceeds gold plus videomaney; for example price 100, gold 40 and videomaney 50
                // give 100 > 90, so recharge opens. A non-payer's screen is not closed in this
                // branch.
                if (othermaney > UserUtils.getMyGold() + videomaney) {
                    RechargeHelper.open()
                    UserUtils.setInCall(false)
                    UserUtils.setFloatShowing(false)
                    back()
                } else {

                    ToastUtils.show(this, this, "通话结束")
                    UserUtils.setInCall(false)
                    UserUtils.setFloatShowing(false)
                    back()
                }
            }
        } else if (!(updateUnreadNumEve.type == 4 || updateUnreadNumEve.type == 5)) {
            // Gift text goes through dealGiftMsg, and game text is turned into an Int for
            // showGame.
            if (updateUnreadNumEve.type == 100) { // 礼物消息
                dealGiftMsg(updateUnreadNumEve.msg, 1)
            } else if (updateUnreadNumEve.type == 6) {
                findViewById<MyTxCloudView>(R.id.default_other_view).visibility = View.GONE
            } else if (updateUnreadNumEve.type == 101) { // 游戏消息
                TagVersionCache.getInstance().showGame(messageAdapter, messageData, findViewById(R.id.lv_message), CommonUtils.stringToInt(updateUnreadNumEve.msg), CommonUtils.stringToLong(userId))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSexEvent(event: EventSex) {

        val isOpen = event.isOpen
        val uid = event.fromUserId
        // isOpenSex is stored for every EventSex, but the overlay and the float window change only
        // when the event comes from the current peer.
        this.isOpenSex = isOpen
        LogUtil.logLogic("获取设置的消息信息 接收：" + uid + "_" + userId + " isOpen:" + isOpen)
        if (CommonUtils.longToString(uid) == userId) {
            VideoFloatManager.setSexRemind(this, isOpen)

            // When on, the overlay is inflated if needed, then removed and added again so it ends
            // last, on top of the peer view; when off, it is detached.
            if (isOpenSex) {
                if (sexBgView1 == null) {
                    sexBgView1 = LayoutInflater.from(this).inflate(R.layout.sex_remind_layout, null)
                }
                findViewById<MyTxCloudView>(R.id.default_other_view).removeView(sexBgView1)
                findViewById<MyTxCloudView>(R.id.default_other_view).addView(sexBgView1)
            } else {
                if (sexBgView1 != null) {
                    findViewById<MyTxCloudView>(R.id.default_other_view).removeView(sexBgView1)
                }
            }
        }
    }

    /**
     * 挂断电话接口
     * @param matchId String 配对专用参数
     * @param isClickHangup Int 是否主动点击挂断
     */
    fun hangUp(type: Int, matchId: String, isClickHangup: Int) {
        // Sends the hang-up through ChatEndPresenter and then checks the end page; isClickHangup 1
        // is the only value gotoVideoEndAt acts on.
        mPresenter2.hangUp(VideoCall(UserUtils.getMyUserId(), AppUtils.toLong(userId), type, matchId))
        gotoVideoEndAt(isClickHangup)
    }

    fun cancelCall(type: Int, matchId: String) {
        // Cancel for an unanswered call; actionReject always passes an empty matchId here.
        mPresenter2.cancelCall(VideoCall(UserUtils.getMyUserId(), AppUtils.toLong(userId), type, matchId))
    }

    /**
     * 挂断跳转结束页 （主要针对女）
     * @param isClickHangup Int 1表示主动点击挂断
     */
    fun gotoVideoEndAt(isClickHangup: Int) {
        LogUtil.d(TAG, "挂断类型= $isClickHangup" + "--性别= " + UserUtils.getSex()
                + "--通话时长= " + Constants.callLength
                + "--房间ID= " + room_id
                + "--通话类型= " + callType
                + "--ishangUp= " + Constants.isHangUp)
        // Acts only for sex 0 with isClickHangup 1, on video calls (2, 4) with callLength above 0
        // and more than 2000 ms since the last jump; a second tap 1500 ms after the first is
        // ignored. With Constants.isHangUp set, activelyHangUp applies the limit; otherwise the
        // end page opens directly.
        if (isClickHangup == 1 && UserUtils.getSex() == 0) { // 主动点击挂断
            if ((callType == 2 || callType == 4) && Constants.callLength > 0
                    && System.currentTimeMillis() - toEndAtTime > 2000L) { // 视频通话，限制跳转间隔
                toEndAtTime = System.currentTimeMillis()
                LogUtil.d(TAG, "挂断--当前时间--$toEndAtTime")
                if (Constants.isHangUp) {
                    activelyHangUp()
                    return
                }
                LogUtil.d(TAG, "挂断--女的不主动挂断--")
                VideoEndHelper.jump(this, room_id)
                Constants.isHangUp = false
            }
        }
    }

    /**
     * 主动挂断request
     */
    fun activelyHangUp() {
        // A limit of 0 or less counts as not loaded: user info is fetched, the limit stored, and
        // then jumpToVideoEnd runs. On failure it only logs, so no end page opens and isHangUp
        // stays set. A positive limit goes straight to jumpToVideoEnd.
        if (UserUtils.getLimitSecond() <= 0) {
            // 查询用户个人信息
            AccostApi.requestUserInfo(null, 0, object : RequestCallback {
                override fun onFail(msg: String?, code: Int, code1: Int) {
                    LogUtil.d(TAG, "主动挂断时间<0获取失败--msg= $msg--code= $code")
                }

                override fun onSuccess(obj: Any?, msg: String?, code: Int, code1: Int) {
                    LogUtil.d(TAG, "主动挂断时间<0获取成功--obj= $obj")
                    if (obj == null) return
                    val userInfo = obj as UserInfo
                    UserUtils.setLimitSecond(userInfo.limitSecond)
                    jumpToVideoEnd()
                }
            })
            return
        }
        // 有值直接做限制
        jumpToVideoEnd()

    }

    /**
     * 跳转 结束页
     */
    fun jumpToVideoEnd() {
        LogUtil.d(TAG, "挂断--女的主动挂断--")
        // Opens the end page only when callLength has reached the limit; for example limit 60 with
        // length 75 jumps and with length 30 does not. isHangUp is cleared in both cases.
        if ((Constants.callLength >= UserUtils.getLimitSecond())) { // 最低限制达到
            LogUtil.d(TAG, "挂断--满足条件跳转结束页--videoTime= " + UserUtils.getLimitSecond())
            VideoEndHelper.jump(this, room_id)
        }
        Constants.isHangUp = false

    }


    /**
     * Callback from the IMGiftAgent gift dialog: it updates own levels, builds a GiftMsg with
     * count 1 for the peer and shows it through dealGiftMsg2; this method does not send it over
     * TRTC.
     */
    fun sendGiftSuccess2(gold: Gold, gift: Gift) {
        IMNLog.e("上报礼物状态：成功6")
        UserUtils.setMyLv(gold.b)
        UserUtils.setMyAvatarLv(gold.c)
        mAvatarLv = gold.c
        mLv = gold.b
        IMNLog.e("上报礼物状态：成功7")
        val giftMsg = GiftMsg(gift.a, gift.c, 1,
                UserUtils.getMyUserId().toString(),
                UserUtils.getMyAvatar(),
                userId.toString(),
                "0", UserUtils.getMyNick(), gift.e,
                gift.f, UserUtils.getMyLv(), UserUtils.getMyAvatarLv(),
                gift.g, 0, 1, gold.e.toString(), userNick)
        // 合成im消息
        IMNLog.e("上报礼物状态：成功8")
        val json = Gson().toJson(Msg(3, giftMsg))
        IMNLog.e("上报礼物状态：成功9")
        dealGiftMsg2(json, 3)
        IMNLog.e("上报礼物状态：成功10")
        // A non-empty g adds a system row without notifying the adapter.
        if (gold.g != null && gold.g != "") {
            messageData.add(CallMessageItem(UserUtils.getMyUserId().toString(), "", gold.g, UserUtils.getMyLv(), UserUtils.getMyAvatarLv(), false, 0, false, 1, System.currentTimeMillis()))
        }
    }

    /**
     * 处理自己送出的礼物消息
     * @param imData String
     */
    private fun dealGiftMsg2(imData: String?, giftType: Int) {
        // Own-gift variant of dealGiftMsg with the same parse, sender filter, path rule and count
        // default. The row's owner is own id, and the gift goes straight into RewardLayout without
        // the SVGA animation, even for an .svga path.
        val bean = CommonUtils.parseGiftInfo(imData) ?: return
        val senderIdLong = AppUtils.toLong(bean.senderId)
        if (senderIdLong != AppUtils.toLong(userId) && senderIdLong != UserUtils.getMyUserId()) {
            return
        }
        val path: String = bean.giftUrl
        val giftPath = if (bean.giftType == 2) "${path}${bean.giftId}.svga" else "${path}${bean.giftId}.png"
        Log.i("收到礼物", "拨打方收到礼物giftImg = $giftType")
        val item = SendGiftBean(bean.senderLog, bean.senderId.toLong(), bean.giftId, bean.senderName,
                bean.giftName, giftPath, 3000L,
                bean.key, bean.userInLiveType, userNick)
        if (bean.giftNum == 0) {
            bean.giftNum = 1
        }
        val message = CallMessageItem(UserUtils.getMyUserId().toString(), bean.senderName,
                AppUtils.getString(R.string.tv_sended_gift) + bean.giftName + " x" + bean.giftNum, bean.userLv,
                bean.userAvatarLv, true, 0, false, 2,
                System.currentTimeMillis())
        item.setTheSendGiftSize(bean.giftNum)
        findViewById<RewardLayout>(R.id.gift_content).put(item as GiftIdentify)
        receiveMsgSuccess(message)
    }


}
