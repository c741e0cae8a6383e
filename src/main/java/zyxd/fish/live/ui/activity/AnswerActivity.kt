/*
 * Runs the answering side of a one-to-one voice or video call, from the ringing screen through
 * acceptance, the live call and teardown. initData reads the caller from the intent and asks for
 * page info, start asks for room info, and either accept path runs a price check and then sends
 * notifyAccept; connectSuccess then joins the call through App.sCall() using keyMap from the room
 * info. While the page lives, EventBus subscribers deliver heartbeats, one-second ticks, gifts,
 * balance warnings and hang-up notices, and these update the UI or end the call. Call state is
 * shared through global objects such as Constants, CacheData and IMAgent. The activity sets these
 * on entry, and recycleRes resets them before finishing; back() guards recycleRes with isBackOut,
 * but some event paths call recycleRes directly.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.CommonNewCustomImMsgBean
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.Gift
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.IdT2
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.bean.MsgCustomInfoBean
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.RoomSig
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.VideoCall2
import com.callenia.baselibrary.bean.VideoInfoRequest
import com.callenia.baselibrary.bean.callvideoJP
import com.callenia.baselibrary.bean.giftlistReq
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.bean.sendImMessageRequest
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.dialog.AlertDialogEvent
import com.callenia.baselibrary.event.AnswerHeartbeatEvent
import com.callenia.baselibrary.event.EventAnswerTime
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
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.postDelay
import com.callenia.baselibrary.extras.setGone
import com.callenia.baselibrary.manager.GiftAnimation
import com.callenia.baselibrary.manager.GiftPlayHelper
import com.callenia.baselibrary.manager.MediaVoiceManager
import com.callenia.baselibrary.manager.MyCallManager
import com.callenia.baselibrary.manager.PageManager
import com.callenia.baselibrary.manager.YiDunHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheDataUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.view.GaoSiImageView
import com.callenia.baselibrary.widget.MaxHeightRecyclerView
import com.callenia.baselibrary.widget.RewardLayout
import com.callenia.baselibrary.widget.SendGiftBean
import com.callenia.baselibrary.widget.round.RoundTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.opensource.svgaplayer.SVGAImageView
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.imsdk.conversation.CallCheckPrice
import com.tencent.imsdk.conversation.CallComing
import com.tencent.imsdk.conversation.IMAgent
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qgame.animplayer.AnimView
import com.tencent.rtmp.ui.TXCloudVideoView
import java.io.File
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundResource
import org.json.JSONException
import org.json.JSONObject
import zyxd.fish.imnewlib.gift.IMGiftAgent
import zyxd.fish.imnewlib.gift.QuicklyGiftHelper
import zyxd.fish.live.App
import zyxd.fish.live.R.id
import zyxd.fish.live.adapter.MsgAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.VideoStart
import zyxd.fish.live.event.chat_send
import zyxd.fish.live.event.laidian
import zyxd.fish.live.event.matcheve
import zyxd.fish.live.imlib.base.ChatInfo
import zyxd.fish.live.imlib.call.CallAgent
import zyxd.fish.live.imlib.call.ReceiveHeart
import zyxd.fish.live.manager.AnswerPageHelper
import zyxd.fish.live.manager.CallGame
import zyxd.fish.live.manager.CallVideoRemindHelper
import zyxd.fish.live.manager.LoadDialog
import zyxd.fish.live.manager.MyDialogManager
import zyxd.fish.live.manager.MyVideoManager
import zyxd.fish.live.manager.VideoFloatManager
import zyxd.fish.live.manager.VoiceFloatManager
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.AcceptContract
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.mvp.presenter.AcceptPresenter
import zyxd.fish.live.mvp.presenter.ChatEndPresenter
import zyxd.fish.live.mvp.presenter.ChatPresenter
import zyxd.fish.live.pageview.AnswerPageView
import zyxd.fish.live.presenter.AnswerPresenter
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.ui.fragment.live.MessageBean
import zyxd.fish.live.ui.video.MyTxCloudView
import zyxd.fish.live.ui.view.FixedTextureVideoView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.DialogUtil
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.GiftUtils
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.SoftKeyBoardListener
import zyxd.fish.live.utils.SoftManager
import zyxd.fish.live.utils.showToast

/**
 * Acts as the view for three presenters (accept, end and chat) and as the gift-panel click target.
 * Call type 1 or 3 follows the voice branches and 2 or 4 the video branches; types 3 and 4 also
 * send CacheData.order_matchid with their requests.
 */
class AnswerActivity : BaseActivity(), AnswerPageView, AcceptContract.View, ChatEndContract.View,
    ChatContract.View, GiftClickCallBack {
    /**
     * Width of the small picture-in-picture video. It is filled once in initView from AppUtils
     * while still 0, and reused by startAcceptCall, zoomOpera and zoomOpera2 whenever a small view
     * is laid out.
     */
    private var defaultLocalwidth: Int = 0
    private var defaultLocalHeight: Int = 0
    /**
     * Comes from isPayWarn() in getImPageInfoSuccess. When it is true and CacheData.forbidSendGift
     * is false, the gift button first shows the forbid dialog instead of the gift agent;
     * recycleRes resets it to false.
     */
    var forbidSendGift = false
    private var callReportTime: Int = 40
    /**
     * getCallInfoSuccess sets it: 1 when the current user id equals roomSig.n, 2 when it equals
     * roomSig.i, otherwise 0. connectSuccess and answerHeartbeatEvent both choose their label text
     * from it.
     */
    private var payType: Int = 0 //0-无付费人 1-接听方付费 2-拨打方付费
    /**
     * Per-minute amount shown in the pay labels. It starts from roomSig.o (earning side) or
     * roomSig.f (paying side), and a heartbeat with a positive c later replaces it.
     */
    private var payMoney: Long = 0
    /**
     * Latch for actionReject. After the first call, later calls still collapse callType to 1 or 2
     * but return before sending any reject, cancel or hang-up request.
     */
    private var isReject: Boolean = false
    /**
     * Set before the permission check by every accept button and by the confirm button of the
     * remind dialog. Once it is true, onResume does not restart the ringtone, and it is passed to
     * the presenter as the accept state with each heartbeat.
     */
    private var isAcceptCalling: Boolean = false
    var gold: Long = 0
    /**
     * Makes back() run recycleRes at most once per activity instance.
     */
    private var isBackOut: Boolean = false
    var isbigwindows = true

    /**
     * Read in three places: only 0 shows the remind dialog in onCreate, getCallInfoSuccess
     * auto-accepts with 1 (acceptCall) or 2 (acceptCall2), and any non-zero value skips the
     * looping preview video.
     */
    var small_window_type = 0 // 0 普通页面拉起 1 小窗 2 大窗
    /**
     * True while this call is shown as a floating window. onResume consumes it to re-bind the
     * remote video to this page, and receiveCallTime pushes elapsed seconds to the voice float
     * while it is set.
     */
    private var showFloat = false
    private val TAG = "AnswerActivity"
    /**
     * Taken from roomSig.a in getCallInfoSuccess and handed to accept() in connectSuccess, so room
     * info has to arrive before the connection succeeds.
     */
    private var keyMap: String = ""
    /**
     * Peer user id as a string. It comes from the intent or from Constants.userCallId, may have a
     * prefix stripped, and is converted to a Long for every request.
     */
    private var userId: String = ""
    private var userNick: String = ""
    private var userAvatar: String = ""
    /**
     * Set from the intent in initData, with 1 as the default there. actionReject overwrites it
     * with 1 or 2, which removes the match-call distinction for any code that runs afterwards.
     */
    private var callType: Int = 2
    /**
     * Set when the peer id carried the video_effect prefix. actionReject then skips all server
     * calls and the engine reject, and only tears the page down.
     */
    private var isvideo: Boolean = false
    /**
     * Handles accept notification, room info, the gift list and follow; it is attached in
     * initView.
     */
    private val mPresenter by lazy { AcceptPresenter() }
    /**
     * Handles reject, cancel and disconnect requests.
     */
    private val mPresenter2 by lazy { ChatEndPresenter() }
    /**
     * Handles page info, paid IM messages and gift sending; its results come back through
     * getImPageInfoSuccess, sendImMessageV2Success and sendGiftSuccess.
     */
    private val mPresenter3 by lazy { ChatPresenter() }
    private val pageHelper by lazy { AnswerPageHelper() }

    private var isFollow = false
    private var mAvatarLv: Int = 0
    private var otherAvatarLv: Int = 0
    private var mLv: Int = 0
    private var otherLv: Int = 0
    /**
     * True while the local camera is off. The camera toggle flips it, and zoomOpera and zoomOpera2
     * read it to pick the placeholder background that fits the new size of the own view.
     */
    private var isclosevideo: Boolean = false
    private var isRefreshView: Boolean = false
    /**
     * Marks that acceptance has started. actionReject and sureExitRoom use it to choose between
     * disconnecting an answered call and cancelling or rejecting one that never connected.
     */
    var isanswer2: Boolean = false
    /**
     * Ensures the hang-up handling for a VideoStart event with isFinish 2 runs once even if the
     * event repeats.
     */
    private var isOver: Boolean = false
    private var firstPressedTime: Long = 0
    /**
     * Price of the call type taken from page info (d for voice, e for video). When the peer hangs
     * up it is compared with balance plus videomaney.
     */
    var othermaney: Int = 0
    var videomaney: Int = 0
    val giftPlayHelper by lazy { GiftPlayHelper() }
    /**
     * Set when the user dismisses or pays from the low-balance banner. From then on the countdown
     * ticks in the compact call_pay_icon instead of the full banner.
     */
    var isclosePay: Boolean = false
    /**
     * Read from the intent extra "discountType" in both onCreate and start. It travels with room
     * info, accept notifications and the price checks.
     */
    private var discountType = 0//特惠视频
    private var callRecordId: Long = 0//通话记录id
    /**
     * Seconds left in the low-balance countdown. An InsufficientBalance message sets it from
     * body.countdown, and each EventAnswerTime tick reduces it by one while it is above 0; -1 or 0
     * keeps the banner hidden.
     */
    var BalanceTime: Int = -1//余额不足倒计时
    private val answerPresenter by lazy { AnswerPresenter(this) }
    /**
     * Lazy, so Constants.answerUserId is read on first access, not at construction. initData sets
     * that id, and the first access is in startAcceptCall, later than initData.
     */
    private val quicklyGiftHelper by lazy {
        QuicklyGiftHelper(findViewById<ViewStub>(id.viewStubQuicklyGift), AppUtils.toLong(Constants.answerUserId), 2)
    }
    /**
     * True while the own video is the small overlay and the peer fills the screen. The two video
     * click handlers test it before swapping.
     */
    var isSmall = true
    /**
     * Backing list handed to MsgAdapter in refreshAcceptView. Entries added earlier, such as
     * page-info notices, appear once the adapter is attached, and some later additions are made
     * without notifying the adapter.
     */
    private var messageData: MutableList<MessageBean> = ArrayList()
    private var messageAdapter: MsgAdapter? = null
    private val mGiftUtils by lazy { GiftUtils() }
    private var isOpenSpeaker = true
    /**
     * Camera facing used by openCamera and flipped by btn_change_camera. The preview buttons track
     * their own separate flag for switchCamera.
     */
    private var isFrontCamera = true
    private val mSoftManager by lazy { SoftManager(this).init() }
    /**
     * roomSig.j; sent with every heartbeat start so the presenter can tie heartbeats to the room.
     */
    var str_roomid: String = ""
    private var largeGift: MutableList<SendGiftBean> = ArrayList()
    /**
     * Time in milliseconds derived from callvideoJP.a; a = 3 gives 3000, and values of 0 or less
     * keep the current value.
     */
    var JPvideo_time = 5000
    /**
     * roomSig.m; passed to the end page by gotoVideoEndAt and jumpToVideoEnd.
     */
    var room_id: String = ""
    private val videoRemindHelper by lazy { CallVideoRemindHelper() }

    // 30秒无人接听时自动拒接
    val timeout: CountDownTimer = object : CountDownTimer(30000L, 1000L) {
        // Stops the ringtone and marks the call refused before rejecting with flag 2. The reject
        // is skipped if AppUtils.updateViewTime(2000) refuses it because another throttled action
        // ran less than two seconds earlier.
        override fun onFinish() {
            MediaVoiceManager.stopCalling()
            IMAgent.callingType = 0
            Constants.isRefuseCall = 1
            if (AppUtils.updateViewTime(2000)) {
                actionReject(2)
            }
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    /**
     * Resolves the caller, lays out the ringing screen for the user's sex and the call type, and
     * asks for page info. Most of the screen then fills in from getImPageInfoSuccess and
     * getCallInfoSuccess.
     */
    override fun initData() {
        MyCallManager.stopRing()
        CallAgent.isVideoDialog = false
        val enterTime = intent.getLongExtra("enter_time", 0)
        Log.i("AndFid", "enterTime=${enterTime},currentTime=${System.currentTimeMillis()},result=${System.currentTimeMillis() - enterTime}")
        if (enterTime != 100L) {
            val currentTime = System.currentTimeMillis()
        }
        // An intent without user_id falls back to the last stored Constants.userCallId. This is
        // what restartPage relies on, since it starts the activity with no extras. A present id is
        // stored back so later page-info reloads use it.
        var userId = intent.getStringExtra("user_id")
        LogUtil.logLogic("getImPageInfo 用户的id1:$userId")
        if (TextUtils.isEmpty(userId)) {
            userId = AppUtil.toString(Constants.userCallId)
            LogUtil.logLogic("getImPageInfo 用户的id2:$userId")
        } else {
            Constants.userCallId = AppUtil.toLong(userId)
            LogUtil.logLogic("getImPageInfo 用户的id3:$userId")
        }
        if (!TextUtils.isEmpty(userId) && userId != null && userId != "") {
            this.userId = userId
            if (userId == "") {
                Toast.makeText(this, "对方已取消", Toast.LENGTH_SHORT).show()
                back()
            }
            // For a prefixed id longer than 13 characters, everything from index 13 on becomes the
            // peer id. The timeout starts in this branch whatever the length.
            if (this.userId.contains("video_effect")) {
                if (this.userId.length > 13) {
                    this.userId = this.userId.substring(13, this.userId.length)
                    isvideo = true
                }
                CallAgent.mInvitedId = ""
                timeout.start()
                LogUtil.d(TAG, "视频特效userid=" + this.userId)
            }
        }
        // Global copy read lazily by quicklyGiftHelper and cleared to "" in recycleRes.
        Constants.answerUserId = this.userId
        answerPresenter.userId = AppUtils.toLong(this.userId)
        // A missing extra falls back to 1, which selects the voice layout below.
        callType = intent.getIntExtra("video_type", 1)
        val user_nick = intent.getStringExtra("user_nick")
        if (!TextUtils.isEmpty(user_nick) && user_nick != null && user_nick != "") {
            this.userNick = user_nick
        }
        intent.getIntExtra("small_window_type", 0)
        small_window_type = intent.getIntExtra("small_window_type", 0)
        LogUtil.d(TAG, callType.toString())
        val mUserId = CacheData.mUserId
        val mSex = CacheData.mSex
        // Sex 0 gets the reject2/accept2 pair without the camera-off button. Any other value gets
        // reject/accept plus btn_face, which answers with the camera off.
        if (mSex == 0) {
            findViewById<LinearLayout>(id.btn_reject2).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.btn_reject).visibility = View.GONE
            findViewById<LinearLayout>(id.btn_accept).visibility = View.GONE
            findViewById<LinearLayout>(id.btn_accept2).visibility = View.VISIBLE
            findViewById<RelativeLayout>(id.layout_bottom2).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.btn_face).visibility = View.GONE
            findViewById<LinearLayout>(id.close_video_lin).visibility = View.GONE

        } else {
            findViewById<LinearLayout>(id.btn_reject2).visibility = View.GONE
            findViewById<LinearLayout>(id.btn_reject).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.btn_face).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.btn_accept).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.btn_accept2).visibility = View.GONE
            findViewById<RelativeLayout>(id.layout_bottom2).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.close_video_lin).visibility = View.VISIBLE
        }
        // Voice calls override the layout chosen by sex: both sexes get the second button pair and
        // the voice call panel.
        if (callType == 1 || callType == 3) {
            findViewById<LinearLayout>(id.close_video_lin).visibility = View.GONE
            findViewById<LinearLayout>(id.lin_call).visibility = View.VISIBLE
            findViewById<RelativeLayout>(id.lin_call2).visibility = View.GONE
            findViewById<LinearLayout>(id.btn_face).visibility = View.GONE
            findViewById<LinearLayout>(id.btn_accept).visibility = View.GONE
            findViewById<LinearLayout>(id.btn_accept2).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.btn_reject2).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.btn_reject).visibility = View.GONE
            findViewById<LinearLayout>(id.answer_miantilin2).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.answer_miantilin1).visibility = View.GONE
            findViewById<LinearLayout>(id.answer_closelin1).visibility = View.GONE
            findViewById<LinearLayout>(id.answer_closelin2).visibility = View.VISIBLE

        } else {
            findViewById<LinearLayout>(id.answer_miantilin2).visibility = View.GONE
            findViewById<LinearLayout>(id.answer_miantilin1).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.lin_call).visibility = View.GONE
            findViewById<RelativeLayout>(id.lin_call2).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.answer_closelin1).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.answer_closelin2).visibility = View.GONE
        }
        // The result arrives in getImPageInfoSuccess, which fills nicknames, prices and the payer
        // id.
        mPresenter3.getImPageInfo(QuickTipsRequest(mUserId, AppUtils.toLong(this.userId)))
        GiftAnimation.onDestroy()
        CacheData.isanswer = true
        // A callback type of 1 ends the ring as a refused call, through the same throttled
        // reject-flag-2 path as the timeout.
        AppUtil.checkCallOut(this) { type: Int ->
            if (type == 1) {
                IMAgent.callingType = 0
                Constants.isRefuseCall = 1
                if (AppUtils.updateViewTime(2000)) {
                    actionReject(2)
                }
            }
        }
    }

    /**
     * Marks a call as active in the global flags each time the page returns to the foreground, and
     * hides any floating video.
     */
    override fun onResume() {
        super.onResume()
        Constants.isOnCalling = true
        Constants.hasOpenCallActivity = true
        VideoFloatManager.hideFloat()
        IMAgent.callingType = 1
        IMAgent.isCalling = true
        CallComing.backgroundCallInfo = null
        Constants.callType = 0

        // Reloads page info after a return from the recharge page so that balance and payer data
        // are current.
        if (Constants.isVideoToRechargeDialog) {
            LogUtil.logLogic("从充值页面回来 onResume---getImPageInfo")
            val mUserId = CacheData.mUserId
            mPresenter3.getImPageInfo(QuickTipsRequest(mUserId, Constants.userCallId))
        }

        // The ringtone restarts only while the call is neither floating, accepted nor already
        // connected.
        if (!showFloat && !isAcceptCalling && !Constants.isCommunication) {
            MyCallManager.stopRing()
            MediaVoiceManager.playCalling()
        }
        Constants.answerFinish = false
        Constants.answerFront = true
        LogUtil.logLogic("$TAG onResume")
        // Stopping and then restarting the remote view re-binds the peer's stream to this page's
        // view after the float window held it. The sex overlay is raised 500 ms later so the
        // restarted video does not cover it.
        if (showFloat) {//接听成功显示浮窗的逻辑,onResume时判断是否还显示浮窗
            CacheData.iswindow = false
            showFloat = false
            if (callType == 2 || callType == 4) {
                findViewById<MyTxCloudView>(id.default_other_view).visibility = View.VISIBLE
                LogUtil.logLogic("获取设置的消息信息 接收 showFloat")
                App.sCall().apply {
                    stopRemoteView(userId)
                    startRemoteView(userId, findViewById<MyTxCloudView>(id.default_other_view))
                }
                if (isOpenSex) {
                    ZyBaseAgent.HANDLER.postDelayed({ sexBgView1?.bringToFront() }, 500)
                }
            }
        }
        Constants.isShowFloatVideo = false
    }

    override fun onPause() {
        super.onPause()
        LogUtil.logLogic("$TAG onPause")
    }

    /**
     * Marks the answer page as not in front. Constants.callType becomes 2 here, while onResume
     * sets it to 0.
     */
    override fun onStop() {
        super.onStop()
        Constants.answerFront = false
        Constants.callType = 2
        LogUtil.logLogic("$TAG onStop")
    }

    /**
     * Completes acceptance with the camera on. It cancels the timeout, switches the controls from
     * ringing to in-call, starts the remote view and local camera for video, shows a loading
     * dialog and notifies the server. connectSuccess joins the call after the server confirms.
     */
    private fun startAcceptCall() {
        timeout.cancel()
        isanswer2 = true
        Constants.videoCalling = true
        val toString = Constants.mPayUserId.toString()
        val mUserId = CacheData.mUserId
        LogUtil.d("接听视频 startAcceptCall---付费方 ID = $toString--当前用户 ID = $mUserId")
        val callType = callType
        // For video the preview button becomes a camera switch; for voice it stays a speaker
        // toggle.
        if (callType == 2 || callType == 4) {
            LogUtil.d("接听视频", "视频打开摄像头了")
            findViewById<FixedTextureVideoView>(id.answer_VideoView).visibility = View.GONE
            findViewById<ImageView>(id.call_startPreview).setImageResource(R.mipmap.video_hf)
            findViewById<TextView>(id.call_startPreview_text).text = "摄像头"
            findViewById<ImageView>(id.call_startPreview2).setImageResource(R.mipmap.video_hf)
            findViewById<TextView>(id.call_startPreview_text2).text = "摄像头"
            App.sCall().startRemoteView(userId, findViewById<MyTxCloudView>(id.default_other_view))
        } else {
            LogUtil.d("接听视频", "语音打开免提了")
            findViewById<TextView>(id.call_startPreview_text).text = "免提"
            findViewById<ImageView>(id.call_startPreview).setImageResource(R.mipmap.sound_hf)
            findViewById<TextView>(id.call_startPreview_text2).text = "免提"
            findViewById<ImageView>(id.call_startPreview2).setImageResource(R.mipmap.sound_hf)

        }
        findViewById<LinearLayout>(id.btn_hang2).visibility = View.VISIBLE
        // First access of quicklyGiftHelper, which fetches the quick-gift configuration for the
        // peer.
        quicklyGiftHelper.requestQuicklyGiftConfig()
        // Beauty settings are applied before openCamera. The own view is moved to the top right at
        // the default small size, 20 px from the top.
        if (callType == 2 || callType == 4) {
            Constants.isCloseVideo = false
            //美颜相关设置
            App.sCall().apply {
                setLocalVideoProcessListener(
                    CacheData.beauty1, CacheData.beauty2, CacheData.beauty3, CacheData.beauty4,
                    CacheData.beauty5, CacheData.beauty6, CacheData.beauty7, CacheData.beauty8,
                    CacheData.beauty9, CacheData.beauty10, CacheData.beauty11, CacheData.beauty12
                )
                findViewById<TextView>(id.call_closePreview_text).text = "关闭摄像头"
                findViewById<ImageView>(id.call_closePreview).setImageResource(R.mipmap.close_video_ic1)
                val params = RelativeLayout.LayoutParams(defaultLocalwidth, defaultLocalHeight)
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                params.topMargin = 20
                findViewById<MyTxCloudView>(id.myvideo).layoutParams = params
                findViewById<MyTxCloudView>(id.myvideo).visibility = View.VISIBLE
                openCamera(isFrontCamera, findViewById<TXCloudVideoView>(id.default_mine_view))
            }
        }
        findViewById<RelativeLayout>(id.lin_call2).visibility = View.GONE
        findViewById<LinearLayout>(id.lin_call).visibility = View.GONE
        findViewById<LinearLayout>(id.btn_accept).visibility = View.GONE
        findViewById<LinearLayout>(id.btn_reject).visibility = View.GONE
        findViewById<LinearLayout>(id.btn_reject2).visibility = View.GONE
        findViewById<LinearLayout>(id.btn_face).visibility = View.GONE
        findViewById<LinearLayout>(id.btn_accept2).visibility = View.GONE
        // Both branches show the hang-up icon; only the loading animation differs by call type.
        if (callType == 1 || callType == 3) {
            LoadDialog.startLoadVoice(this)
            findViewById<ImageView>(id.iv_close_live).visibility = View.VISIBLE

        } else {
            findViewById<ImageView>(id.iv_close_live).visibility = View.VISIBLE
            LoadDialog.startLoadVideo(this)
        }
        findViewById<RelativeLayout>(id.layout_time).visibility = View.VISIBLE
        // Maps the four local call types to the two the server takes: 1 and 3 become 1, 2 and 4
        // become 2.
        val calltype: Int = if (callType == 3 || callType == 1) {
            1
        } else {
            2
        }
        // Only match calls (3 and 4) send CacheData.order_matchid; direct calls send an empty
        // string.
        if (callType == 3 || callType == 4) {
            mPresenter.notifyAccept(
                VideoInfoRequest(
                    CacheData.mUserId,
                    AppUtils.toLong(userId),
                    calltype,
                    CacheData.order_matchid,
                    discountType,
                    YiDunHelper.getVideoAnswer()
                )
            )
        } else {
            mPresenter.notifyAccept(
                VideoInfoRequest(
                    CacheData.mUserId,
                    AppUtils.toLong(userId),
                    calltype,
                    "",
                    discountType,
                    YiDunHelper.getVideoAnswer()
                )
            )
        }
    }

    /**
     * Makes the own video full screen and the peer the small overlay, and sets state to 2. Both
     * views are removed and re-added with the peer last because RelativeLayout draws later
     * children on top.
     */
    private fun zoomOpera(myVideoView: MyTxCloudView, friendVideoView: MyTxCloudView) {
        isSmall = false
        LogUtil.logLogic("切换视频 自己大视频")
        state = 2
        myVideoView.setBigView(true)
        friendVideoView.setBigView(false)
        val parent = myVideoView.parent // 大小视频切换
        parent as RelativeLayout
        parent.removeView(friendVideoView)
        parent.removeView(myVideoView)
        myVideoView.layoutParams = RelativeLayout.LayoutParams(-1, -1)
        val params = RelativeLayout.LayoutParams(defaultLocalwidth, defaultLocalHeight)
        params.topMargin = 30
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        friendVideoView.layoutParams = params
        parent.addView(myVideoView)
        parent.addView(friendVideoView)

        // Re-adding the videos puts them above every control, so the buttons, balance banner and
        // gift effect views are raised again in turn.
        findViewById<LinearLayout>(id.btn_hang2).bringToFront()
        findViewById<ImageView>(id.btn_gift).bringToFront()  //礼物
        findViewById<RelativeLayout>(id.layout_accept).bringToFront()
        findViewById<ImageView>(id.call_xfk_ic).bringToFront()
        findViewById<RelativeLayout>(id.call_balance_lin).bringToFront()  //余额不足弹窗
        findViewById<LinearLayout>(id.llRightAction).bringToFront()  //右边行为模块（礼物。。。）
        findViewById<SVGAImageView>(id.animationView2).bringToFront()  //礼物特效
        findViewById<AnimView>(id.video_animview).bringToFront()
        // A full-size own view with the camera off uses the large placeholder; zoomOpera2 sets the
        // small one.
        if (isclosevideo) {
            val myvideo = findViewById<MyTxCloudView>(id.myvideo)
            myvideo.backgroundResource = R.mipmap.close_video_bg_self
        }
    }

    /**
     * Reverse of zoomOpera: the peer fills the screen and the own view becomes the overlay, sized
     * like the one startAcceptCall creates except for a 30 px top margin instead of 20. It sets
     * state back to 1.
     */
    private fun zoomOpera2(friendVideoView: MyTxCloudView, myVideoView: MyTxCloudView) {
        state = 1
        isSmall = true
        LogUtil.logLogic("切换视频 切换自己小视频")
        myVideoView.setBigView(false)
        friendVideoView.setBigView(true)
        val parent = friendVideoView.parent as RelativeLayout // 大小视频切换
        parent.removeView(myVideoView)
        parent.removeView(friendVideoView)
        friendVideoView.layoutParams = RelativeLayout.LayoutParams(-1, -1)
        val params = RelativeLayout.LayoutParams(defaultLocalwidth, defaultLocalHeight)
        params.topMargin = 30
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        myVideoView.layoutParams = params
        parent.addView(friendVideoView)
        parent.addView(myVideoView)

        findViewById<LinearLayout>(id.btn_hang2).bringToFront()
        findViewById<ImageView>(id.btn_gift).bringToFront()  //礼物
        findViewById<LinearLayout>(id.llRightAction).bringToFront()  //右边行为模块（礼物。。。）
        findViewById<RelativeLayout>(id.layout_accept).bringToFront()
        findViewById<ImageView>(id.call_xfk_ic).bringToFront()
        findViewById<RelativeLayout>(id.call_balance_lin).bringToFront()  //余额不足弹窗
        findViewById<SVGAImageView>(id.animationView2).bringToFront()  //礼物特效
        findViewById<AnimView>(id.video_animview).bringToFront()
        if (isclosevideo) {
            val myvideo = findViewById<MyTxCloudView>(id.myvideo)
            myvideo.backgroundResource = R.mipmap.video_close_bg
        }
    }

    /**
     * cacheVideoPage is called before the base class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ZyBaseAgent.cacheVideoPage(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Per-call reset, called first from initView. It clears local flags and the global call flags
     * so nothing from a previous call carries over.
     */
    private fun onCreate() {
        // A stored start time of 0 means receiverHeart cannot treat a hang-up as matching until a
        // heartbeat has stored a new start time.
        SpUtils2.putLong(SpKey.KEY_START_VIDEO_TIME, 0L)
        answerPresenter.initCallTime()
        CallCheckPrice.initAnswerVideoToken()
        LogUtil.logLogic("音视频消息_回调消息：onCreate")
        discountType = intent.getIntExtra("discountType", 0)
        intent.getStringExtra("user_id")
        val enterTag = intent.getStringExtra("fromEnter")
        LogUtil.logLogic(TAG, "视频通话流程_IM初始化流程_onCreate" + discountType + " enterTag = " + enterTag)
        Constants.isVideoIng = false
        isStopVideo = false
        isOpenSex = false
        isReject = false
        isAcceptCalling = false
        Constants.isCloseVideo = false
        IMAgent.callingType = 1
        IMAgent.isCalling = true
        Constants.isCommunication = false
        Constants.answerFront = true
        Constants.answerFinish = false
        CacheDataUtils.notifyCallingInfo = ""
        Constants.isCloseVideo = false
        // Inflated up front so that onResume and updateSexEvent can attach the overlay without a
        // null check on the normal path.
        sexBgView1 = LayoutInflater.from(this).inflate(R.layout.sex_remind_layout, null)
        LogUtil.logLogic(TAG, " onCreate")
        // Only a normal launch shows the remind dialog. Small-window launches accept without it
        // once room info arrives.
        if (small_window_type == 0) {
            LogUtil.print("开始展示当前的温馨提示:")
            LogUtil.logLogic("$TAG onCreate 开始展示当前的温馨提示")
            callComeRemind()
        }
    }

    /**
     * Confirm runs the camera and microphone check and then acceptCall; cancel stops the ringtone
     * and rejects with flag 3. Each branch goes through the 2-second throttle, so a second button
     * within two seconds of an earlier throttled action is dropped.
     */
    private fun callComeRemind() {
        pageHelper.acceptRemindDialog(AppUtils.toLong(userId), callType) { event: AlertDialogEvent ->
            if (event == AlertDialogEvent.CONFIRM) {
                isAcceptCalling = true
                if (AppUtils.updateViewTime(2000)) {
                    PermissionXUtil.check(
                        this, { this.acceptCall() }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
                    )
                }
            } else if (event == AlertDialogEvent.CANCEL) {
                MediaVoiceManager.stopCalling()
                IMAgent.callingType = 0
                Constants.isRefuseCall = 1
                if (AppUtils.updateViewTime(2000)) {
                    actionReject(3)
                }
            }
        }
    }

    /**
     * Runs the per-call reset first, then sets global call state, keeps the screen on, measures
     * the small-video size, attaches the presenters and wires every button on the ringing and
     * in-call screens.
     */
    override fun initView() {
        onCreate()
        Constants.isCall = 2
        Constants.callLength = 0
        Constants.onCallState = 1
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // 0 means not yet measured; the size is computed once per activity instance.
        if (defaultLocalwidth == 0) {
            defaultLocalwidth = AppUtils.getSmallVideoWidth(this)
        }
        if (defaultLocalHeight == 0) {
            defaultLocalHeight = AppUtils.getSmallVideoHeight(this)
        }

        // Presenters are attached here, so their callbacks reach this activity from now on.
        mPresenter.attachView(this)
        mPresenter2.attachView(this)
        mPresenter3.attachView(this)


        // Keyboard show and hide resize the message list through onSoftKeyBoardChangeListener.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener)

        findViewById<TextView>(id.tv_nick).text = this.userNick
        findViewById<TextView>(id.tv_nick2).text = this.userNick

        // The empty listener makes the banner clickable, so taps on it are consumed instead of
        // reaching the video underneath.
        findViewById<RelativeLayout>(id.call_balance_lin).setOnClickListener {

        }
        // The compact countdown icon opens the recharge dialog and disables itself for 1000 ms
        // against double taps.
        findViewById<TextView>(id.call_pay_icon).setOnClickListener {
            AppUtils.setViewClickableTime(findViewById<TextView>(id.call_pay_icon), 1000)
            DialogUtil.showRechargeDialog("接听方：视频余额不足倒计时弹窗缩略")
            AppUtils.trackEvent(this, "click_qczxfy_InVedioCall")
        }
        findViewById<TextView>(id.call_balance_pay).setOnClickListener {
            isclosePay = true
            findViewById<RelativeLayout>(id.call_balance_lin).visibility = View.GONE
            AppUtils.setViewClickableTime(findViewById<TextView>(id.call_balance_pay), 1000)
            DialogUtil.showRechargeDialog("接听方：视频余额不足倒计时弹窗按钮")
            AppUtils.trackEvent(this, "click_bzyfztk_qcz_InVedioCall")
        }
        findViewById<ImageView>(id.call_balance_close).setOnClickListener {
            isclosePay = true
            findViewById<RelativeLayout>(id.call_balance_lin).visibility = View.GONE
            findViewById<TextView>(id.call_pay_icon).visibility = View.VISIBLE
            AppUtils.trackEvent(this, "click_bzyfztk_close_InVedioCall")
            AppUtils.trackEvent(this, "pop_qczxfy_InVedioCall")

        }

        // MyTxCloudView sets isMove while dragging; the click that ends a drag clears the flag and
        // returns. A swap happens only while the own view is small.
        findViewById<MyTxCloudView>(id.myvideo).setOnClickListener { //点击小窗切换大小视频，拖动后的点击忽略
            LogUtil.logLogic("切换视频1:" + findViewById<MyTxCloudView>(id.myvideo).isMove)

            if (findViewById<MyTxCloudView>(id.myvideo).isMove) {
                findViewById<MyTxCloudView>(id.myvideo).isMove = false
                return@setOnClickListener
            }
            //防止快速连续切换处理
            if (AppUtils.updateViewTime(2000)) {
                if ((isSmall)) {
                    isSmall = false
                    zoomOpera(findViewById(id.myvideo), findViewById(id.default_other_view))
                    AppUtil.trackEvent(this, "click_LittleWindow_VideoCall")
                }
            }
        }

        // The peer view starts as the big view to match the initial layout with the own video
        // small.
        findViewById<MyTxCloudView>(id.default_other_view).setBigView(true)
        findViewById<MyTxCloudView>(id.default_other_view).setOnClickListener {
            LogUtil.logLogic("切换视频2:" + findViewById<MyTxCloudView>(id.myvideo).isMove)
            if (findViewById<MyTxCloudView>(id.default_other_view).isMove) {
                findViewById<MyTxCloudView>(id.default_other_view).isMove = false
                return@setOnClickListener
            }
            //防止快速连续切换处理
            if (AppUtils.updateViewTime(2000)) {
                if ((!isSmall)) {
                    isSmall = true
                    zoomOpera2(findViewById(id.default_other_view), findViewById(id.myvideo))
                    AppUtil.trackEvent(this, "click_LittleWindow_VideoCall")
                }
            }
        }
        // Constants.isCloseVideo is flipped before the throttle check. Each branch then sends a
        // short C2C string to the peer, switches the camera, and sets the placeholder background
        // by current size.
        findViewById<ImageView>(id.call_closePreview).setOnClickListener {
            Constants.isCloseVideo = !isclosevideo
            LogUtil.logLogic("onUserVideoAvailable userId 关闭")
            if (isclosevideo) {
                if (AppUtils.updateViewTime(2000)) {
                    ImUtils.sendC2CMsg2("dksxt", userId.toString())
                    findViewById<TextView>(id.call_closePreview_text).text = "关闭摄像头"
                    findViewById<ImageView>(id.call_closePreview).setImageResource(R.mipmap.close_video_ic1)
                    App.sCall().openCamera(isFrontCamera, findViewById<TXCloudVideoView>(id.default_mine_view))
                    isclosevideo = false
                    val myvideo = findViewById<MyTxCloudView>(id.myvideo)
                    myvideo.backgroundResource = 0
                }
            } else {
                if (AppUtils.updateViewTime(2000)) {
                    ImUtils.sendC2CMsg2("gbsxt", userId.toString())
                    App.sCall().closeCamera()
                    findViewById<TextView>(id.call_closePreview_text).text = "打开摄像头"
                    if (isSmall) {
                        val myvideo = findViewById<MyTxCloudView>(id.myvideo)
                        myvideo.backgroundResource = R.mipmap.video_close_bg
                    } else {
                        val myvideo = findViewById<MyTxCloudView>(id.myvideo)
                        myvideo.backgroundResource = R.mipmap.close_video_bg_self
                    }
                    findViewById<ImageView>(id.call_closePreview).setImageResource(R.mipmap.close_video_ic2)
                    isclosevideo = true
                }
            }
        }
        // Answers with the camera off: it stops the ringtone and runs acceptCall2 after the
        // permission check.
        findViewById<LinearLayout>(id.btn_face).setOnClickListener {
            Constants.isCloseVideo = true
            isAcceptCalling = true
            MyCallManager.stopRing()
            if (AppUtils.updateViewTime(2000)) {
                PermissionXUtil.check(
                    this, { this.acceptCall2(); }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
                )
            }
        }
        // Both accept buttons also ask for external storage, while the remind dialog and btn_face
        // ask only for camera and microphone.
        findViewById<LinearLayout>(id.btn_accept2).setOnClickListener {
            isAcceptCalling = true
            if (AppUtils.updateViewTime(2000)) {
                PermissionXUtil.check(
                    this, { this.acceptCall() }, *arrayOf<String>(
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
        }
        findViewById<LinearLayout>(id.btn_accept).setOnClickListener {
            isAcceptCalling = true
            if (AppUtils.updateViewTime(2000)) {
                PermissionXUtil.check(
                    this, { this.acceptCall() }, *arrayOf<String>(
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
        }
        // The two reject buttons differ only in the flag passed to actionReject (2 here, 1 below),
        // and that flag is only logged.
        findViewById<LinearLayout>(id.btn_reject).setOnClickListener {
            answerPresenter.sendTrackEvent("拒绝接听", false)
            MediaVoiceManager.stopCalling()
            IMAgent.callingType = 0
            Constants.isRefuseCall = 1
            if (AppUtils.updateViewTime(2000)) {
                actionReject(2)
            }
        }
        findViewById<LinearLayout>(id.btn_reject2).setOnClickListener {
            answerPresenter.sendTrackEvent("拒绝接听", false)
            MediaVoiceManager.stopCalling()
            Constants.isRefuseCall = 1
            IMAgent.callingType = 0
            if (AppUtils.updateViewTime(2000)) {
                actionReject(1)
            }
        }
        // If overlay permission is missing, requestOverlayPermission opens system settings and the
        // click ends there. Otherwise the call shrinks to a float and the previous page opens
        // behind it.
        findViewById<ImageView>(id.call_xfk_ic).setOnClickListener {
            if (AppUtils.updateViewTime11(1500)) {
                if (requestOverlayPermission()) return@setOnClickListener
                CacheData.iswindow = true
                if (callType == 2 || callType == 4) {
                    showFloatView()
                    val info = ChatInfo()
                    info.type = 1
                    info.id = userId.toString()
                    info.chatName = userNick
                    AppUtil.startCallBeforePage(this)
                } else {
                    showFloatView()
                    AppUtil.startCallBeforePage(this)
                }
            }
        }
        // Hanging up goes through a confirmation dialog, with this activity passed as its page
        // callback.
        findViewById<ImageView>(id.iv_close_live).setOnClickListener {
            answerPresenter.retentionVideoDialog(
                this@AnswerActivity, "缘分不易，确定要挂断吗？", "留下", "去意已决", this
            )
        }
        findViewById<ImageView>(id.iv_close_live2).setOnClickListener {
            answerPresenter.retentionVideoDialog(
                this@AnswerActivity, "缘分不易，确定要挂断吗？", "留下", "去意已决", this
            )
        }
        // One flag captured by both preview buttons. For voice it toggles hands-free, starting as
        // true to match setHandsFree(true) in connectSuccess; for video it is passed to
        // switchCamera independently of isFrontCamera.
        var hftype = true
        //语音时切换免提，视频时切换摄像头
        findViewById<ImageView>(id.call_startPreview).setOnClickListener {
            if (callType == 1 || callType == 3) {
                if (hftype) {
                    hftype = false
                    App.sCall().setHandsFree(hftype)
                    findViewById<ImageView>(id.call_startPreview).setImageResource(R.mipmap.sound_hf2)
                    showToast(this, this, "声音将从听筒播放")
                } else {
                    hftype = true
                    App.sCall().setHandsFree(hftype)
                    findViewById<ImageView>(id.call_startPreview).setImageResource(R.mipmap.sound_hf)
                    showToast(this, this, "声音将从扬声器播放")
                }
            } else {
                if (hftype) {
                    hftype = false
                    App.sCall().switchCamera(hftype)
                } else {
                    hftype = true
                    App.sCall().switchCamera(hftype)
                }
            }
        }
        findViewById<ImageView>(id.call_startPreview2).setOnClickListener {
            if (callType == 1 || callType == 3) {
                if (hftype) {
                    hftype = false
                    App.sCall().setHandsFree(hftype)
                    findViewById<ImageView>(id.call_startPreview2).setImageResource(R.mipmap.sound_hf2)
                    showToast(this, this, "声音将从听筒播放")
                } else {
                    hftype = true
                    App.sCall().setHandsFree(hftype)
                    findViewById<ImageView>(id.call_startPreview2).setImageResource(R.mipmap.sound_hf)
                    showToast(this, this, "声音将从扬声器播放")
                }
            } else {
                if (hftype) {
                    hftype = false
                    App.sCall().switchCamera(hftype)
                } else {
                    hftype = true
                    App.sCall().switchCamera(hftype)
                }
            }
        }
    }

    /**
     * Ends a call the user did not keep. It sends reject, then disconnect or cancel depending on
     * isanswer2, rejects in the engine and tears down. The flag is used only in the log.
     */
    private fun actionReject(flag: Int) {
        // Match status is captured before callType is collapsed below, because after that 3 and 4
        // can no longer be told apart.
        val isMatchCall = callType == 3 || callType == 4
        callType = if (callType == 3 || callType == 1) {
            1
        } else {
            2
        }
        if (isReject) {
            return
        }
        isReject = true
        LogUtil.logLogic("电话拒接：aaaaa:$flag")
        // Calls from a prefixed peer id skip all requests and go straight to teardown.
        if (isvideo) {//视频特效
            LogUtil.d(TAG, "跳转充值3333")
        } else {
            val mUserId = CacheData.mUserId
            mPresenter2.getrejectCall(VideoCall(mUserId, AppUtils.toLong(userId), callType, ""))
            // An answered call is disconnected with hangUpType 0, so gotoVideoEndAt opens no end
            // page. An unanswered one is cancelled, and the cancel always sends an empty match id.
            if (isMatchCall) {
                if (isanswer2) {
                    hangUp(callType, CacheData.order_matchid, 0)
                } else {
                    cancelCall(callType, "")
                }
            } else {
                if (isanswer2) {
                    hangUp(callType, "", 0)
                } else {
                    cancelCall(callType, "")
                }
            }
            App.sCall().reject()
        }
        // Reached even when the isReject guard was not hit, so a first reject always clears the
        // answer and window flags and leaves the page.
        CacheData.isanswer = false
        CacheData.iswindow = false
        back()
    }

    /**
     * Entry point for leaving the page; repeated calls return at the guard.
     */
    private fun back() {
        LogUtil.print("video activity answer backOut enter")
        if (isBackOut) {
            LogUtil.print("video activity answer backOut already executed finish page")
            return
        }
        isBackOut = true
        LogUtil.print("video activity answer backOut start")
        recycleRes()
    }

    /**
     * Runs the price check for the call type and then starts the camera-off acceptance. Types
     * outside 1 to 4 do nothing.
     */
    private fun acceptCall2() {
        if (callType == 1 || callType == 3) {
            CallCheckPrice.callVoice(this, AppUtils.toLong(userId), discountType) { startAcceptCall2() }
        }
        if (callType == 2 || callType == 4) {
            CallCheckPrice.callVideo(this, AppUtils.toLong(userId), discountType) { startAcceptCall2() }
        }

    }

    /**
     * The ringtone is stopped and acceptance started only inside the price-check callback, so a
     * failed check leaves the call ringing.
     */
    private fun acceptCall() {
        if (callType == 1 || callType == 3) {
            CallCheckPrice.callVoice(this, AppUtils.toLong(userId), discountType) {
                MediaVoiceManager.stopCalling()
                startAcceptCall()
            }
        }
        if (callType == 2 || callType == 4) {
            CallCheckPrice.callVideo(this, AppUtils.toLong(userId), discountType) {
                MediaVoiceManager.stopCalling()
                startAcceptCall()
            }
        }
    }

    /**
     * Same as startAcceptCall except that the local camera is not opened. The close button offers
     * to open it, the own view shows the closed placeholder, and the peer is sent a short C2C
     * string.
     */
    private fun startAcceptCall2() {
        timeout.cancel()
        isanswer2 = true
        Constants.videoCalling = true
        val toString = Constants.mPayUserId.toString()
        val mUserId = CacheData.mUserId
        LogUtil.d("接听视频 startAcceptCall2---付费方 ID = $toString--当前用户 ID = $mUserId")
        if (callType == 2 || callType == 4) {
            LogUtil.d("接听视频", "视频打开摄像头了")
            findViewById<FixedTextureVideoView>(id.answer_VideoView).visibility = View.GONE
            findViewById<ImageView>(id.call_startPreview).setImageResource(R.mipmap.video_hf)
            findViewById<TextView>(id.call_startPreview_text).text = "摄像头"
            findViewById<ImageView>(id.call_startPreview2).setImageResource(R.mipmap.video_hf)
            findViewById<TextView>(id.call_startPreview_text2).text = "摄像头"
            App.sCall().startRemoteView(userId, findViewById<MyTxCloudView>(id.default_other_view))
        } else {
            LogUtil.d("接听视频", "语音打开免提了")
            findViewById<TextView>(id.call_startPreview_text).text = "免提"
            findViewById<ImageView>(id.call_startPreview).setImageResource(R.mipmap.sound_hf)
            findViewById<TextView>(id.call_startPreview_text2).text = "免提"
            findViewById<ImageView>(id.call_startPreview2).setImageResource(R.mipmap.sound_hf)
        }
        findViewById<LinearLayout>(id.btn_hang2).visibility = View.VISIBLE
        if (callType == 2 || callType == 4) {
            //美颜相关设置
            App.sCall().setLocalVideoProcessListener(
                CacheData.beauty1, CacheData.beauty2, CacheData.beauty3, CacheData.beauty4,
                CacheData.beauty5, CacheData.beauty6, CacheData.beauty7, CacheData.beauty8,
                CacheData.beauty9, CacheData.beauty10, CacheData.beauty11, CacheData.beauty12
            )
            // The button reads "open camera" here because this path starts with the camera off.
            findViewById<TextView>(id.call_closePreview_text).text = "打开摄像头"
            findViewById<ImageView>(id.call_closePreview).setImageResource(R.mipmap.close_video_ic2)
            findViewById<MyTxCloudView>(id.myvideo).visibility = View.VISIBLE
            val myvideo = findViewById<MyTxCloudView>(id.myvideo)
            myvideo.backgroundResource = R.mipmap.video_close_bg
            ImUtils.sendC2CMsg2("spbrl", userId.toString())
        }
        findViewById<RelativeLayout>(id.lin_call2).visibility = View.GONE
        findViewById<LinearLayout>(id.lin_call).visibility = View.GONE
        findViewById<LinearLayout>(id.btn_accept).visibility = View.GONE
        findViewById<LinearLayout>(id.btn_reject).visibility = View.GONE
        findViewById<LinearLayout>(id.btn_reject2).visibility = View.GONE
        findViewById<LinearLayout>(id.btn_face).visibility = View.GONE
        findViewById<LinearLayout>(id.btn_accept2).visibility = View.GONE
        if (callType == 1 || callType == 3) {
            LoadDialog.startLoadVoice(this)
            findViewById<ImageView>(id.iv_close_live).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(id.iv_close_live).visibility = View.VISIBLE
            LoadDialog.startLoadVideo(this)
        }
        findViewById<RelativeLayout>(id.layout_time).visibility = View.VISIBLE
        val calltype: Int = if (callType == 3 || callType == 1) {
            1
        } else {
            2
        }
        if (callType == 3 || callType == 4) {
            mPresenter.notifyAccept(
                VideoInfoRequest(
                    CacheData.mUserId,
                    AppUtils.toLong(userId),
                    calltype,
                    CacheData.order_matchid,
                    discountType,
                    YiDunHelper.getVideoAnswer()
                )
            )
        } else {
            mPresenter.notifyAccept(
                VideoInfoRequest(
                    CacheData.mUserId,
                    AppUtils.toLong(userId),
                    calltype,
                    "",
                    discountType,
                    YiDunHelper.getVideoAnswer()
                )
            )
        }
    }

    /**
     * Called once the server confirms acceptance. It joins the call with CacheData.mSig and
     * keyMap, turns on hands-free and replaces the pre-call price line with the in-call one. For
     * example, payType 2 on a voice call with payMoney 60 shows the consumption text with 60 per
     * minute.
     */
    override fun connectSuccess(recordId: Long) {
        this.callRecordId = recordId
        val mSig = CacheData.mSig
        LogUtil.logLogic("AnswerActivity", "当前来:$mSig" + "_" + this.userId)

        App.sCall().apply {
            accept(mSig, keyMap, userId, this@AnswerActivity, CacheData.mSex)
            setHandsFree(true)
        }
        if (payType == 1) {
            findViewById<RoundTextView>(id.discountVideoTv).gone()
            findViewById<TextView>(id.tv_minute_profit).visibility = View.GONE
            findViewById<TextView>(id.connect_pay_remind).visibility = View.VISIBLE
            if (callType == 1 || callType == 3) {
                findViewById<TextView>(id.connect_pay_remind).text =
                    "语音通话收益" + payMoney + "钻石/分钟"
            } else {
                findViewById<TextView>(id.connect_pay_remind).text =
                    "视频通话收益" + payMoney + "钻石/分钟"
            }
        } else if (payType == 2) {
            findViewById<RoundTextView>(id.discountVideoTv).gone()
            findViewById<TextView>(id.tv_minute_profit).visibility = View.GONE
            findViewById<TextView>(id.connect_pay_remind).visibility = View.VISIBLE
            if (callType == 1 || callType == 3) {
                findViewById<TextView>(id.connect_pay_remind).text =
                    "语音话消耗" + payMoney + "金币/分钟"
            } else {
                findViewById<TextView>(id.connect_pay_remind).text =
                    "视频通话消耗" + payMoney + "金币/分钟"
            }
        } else {
            findViewById<RoundTextView>(id.discountVideoTv).gone()
            findViewById<TextView>(id.tv_minute_profit).visibility = View.GONE
            findViewById<TextView>(id.connect_pay_remind).visibility = View.GONE
        }
    }

    /**
     * b true hides lin_bg and may update JPvideo_time; b false shows lin_bg again.
     */
    fun getcheckVideoCallSuccess(userInfo: callvideoJP) {
        if (userInfo.b) {
            CacheData.iswindow
            findViewById<RelativeLayout>(id.lin_bg).visibility = View.GONE
            if (userInfo.a > 0) {
                JPvideo_time = userInfo.a * 1000
            }
        } else {
            CacheData.iswindow
            findViewById<RelativeLayout>(id.lin_bg).visibility = View.VISIBLE
        }
        LogUtil.d(TAG, "截屏成功" + userInfo.b)
    }

    /**
     * requestEachCombined reports camera and microphone as one combined result. Granted accepts;
     * denied with rationale rejects with flag 6; denied without rationale rejects with flag 3.
     */
    @SuppressLint("CheckResult")
    private fun checkUserPermission() {
        RxPermissions(this).requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe { permission: Permission ->
                if (permission.granted) {
                    acceptCall()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    showToast(this, this, getString(R.string.no_permission))
                    actionReject(6)
                } else {
                    showToast(this, this, getString(R.string.please_open_permission_to_setting))
                    actionReject(3)
                }
            }
    }

    /**
     * Sends the current input text as a paid IM message with a random UUID; success shows a toast
     * in sendImMessageV2Success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatsend(event: chat_send) {
        mPresenter3.sendImMessageV2(
            sendImMessageRequest(
                CacheData.mUserId,
                AppUtils.toLong(userId),
                UUID.randomUUID().toString(),
                findViewById<EditText>(id.etInput).getText().toString(), 1, ""
            )
        )
    }

    /**
     * quicklyGiftHelper is lazy, so this call also creates it if the call was never accepted.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.print("video activity answer backOut onDestroy")
        quicklyGiftHelper.onViewDestroy()
    }

    /**
     * The version from data.d is copied to both the global constants and the presenter.
     */
    override fun connectSuccess2(data: IdT2) {
        Constants.userVersion = data.d
        answerPresenter.userVersion = data.d
    }

    /**
     * Full teardown, reached through back() or directly from some events. It stops heartbeats and
     * ringing, frees the blurred bitmap, destroys the call engine and floats, resets every global
     * call flag, and then either hands off to the notification home path or finishes.
     */
    fun recycleRes() {
        YiDunHelper.resetVideoAnswer()
        CallAgent.mInvitedId = ""
        CallAgent.mInvitedIdFromMsg = ""
        CallAgent.recycle()
        AppUtils.updateHangUpInfo(null)
        answerPresenter.onDestroy()
        ZyBaseAgent.clearVideoPage()
        videoRemindHelper.onDestroy(this)
        ReceiveHeart.stop()
        giftPlayHelper.quit()
        isStopVideo = true
        LogUtil.print("校验重启通话界面 销毁接听页面")
        CacheData.callInfo = ""
        Constants.isVideoIng = false
        Constants.videoCalling = false
        Constants.isOnCalling = false
        Constants.answerFinish = true
        Constants.isCommunication = false
        postDelay(1200L) {
        }

        // View cleanup sits in try blocks, so a failure there is printed and the global resets and
        // finish below still run.
        try {
            timeout.cancel()
            MyCallManager.stopRing()
            if (findViewById<GaoSiImageView>(id.sound_bg) != null) {
                findViewById<GaoSiImageView>(id.sound_bg).setImageBitmap(null)
            }
            // The image view is cleared first so it never draws the bitmap after it has been
            // recycled.
            if (answerPresenter.soundBitmap != null) {
                answerPresenter.soundBitmap?.recycle() //回收图片所占的内存
                answerPresenter.soundBitmap = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        CacheData.isVideoIng = false
        Constants.mPayUserId = 0L
        IMAgent.callingType = 0
        Constants.isCommunication = false
        IMAgent.isCalling = false
        Constants.answerFront = false
        Constants.answerUserId = ""
        Constants.isCall = 0
        try {
            if (findViewById<SVGAImageView>(id.animationView2) != null) {
                findViewById<SVGAImageView>(id.animationView2).pauseAnimation()
                findViewById<SVGAImageView>(id.animationView2).stopAnimation(true)
            }
            MyCallManager.stopRing()
            MediaVoiceManager.stopCalling()
            hideLoadingDialog()
            forbidSendGift = false
            VideoFloatManager.remove()
            VoiceFloatManager.remove()
            VideoFloatManager.recycle()
            // The remote view is stopped and beauty cleared before the engine is destroyed.
            App.sCall().apply {
                stopRemoteView(userId)
                clearBeauty()
                destroy()
            }
            isvideo = false
            CacheData.iswindow = false
            CacheData.isanswer = false
            findViewById<MyTxCloudView>(id.default_other_view).removeVideoView()
            findViewById<TXCloudVideoView>(id.default_mine_view).removeVideoView()

            mSoftManager.hideKeyboard(findViewById<EditText>(id.etInput))
            mGiftUtils.clearContext()
            answerPresenter.mDialogHelper.dismiss()
            answerPresenter.mDialogHelper.dialog?.hide()
            if (findViewById<RewardLayout>(id.gift_content) != null) {
                findViewById<RewardLayout>(id.gift_content).onDestroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // When launched from a notification, control goes to AppUtil.startHomeFromNotify instead
        // of calling finish here.
        if (AppUtils.isFromNotify(intent)) {
            AppUtil.startHomeFromNotify(this, true)
        } else {
            LogUtil.print("video activity answer backOut recycle finish")
            LogUtil.print("校验重启通话界面 销毁接听页面 2_" + CacheData.isVideoIng)
            finish()
        }
    }

    /**
     * Requests room info with the same call-type mapping and match-id rule as notifyAccept;
     * getCallInfoSuccess handles the result.
     */
    override fun start() {
        discountType = intent.getIntExtra("discountType", 0)
        LogUtil.d("是否特惠视频= $discountType")
        val calltype: Int = if (callType == 3 || callType == 1) {
            1
        } else {
            2
        }
        if (callType == 3 || callType == 4) {
            mPresenter.getCallInfo(
                VideoCall2(
                    CacheData.mUserId,
                    AppUtils.toLong(userId),
                    calltype,
                    CacheData.order_matchid,
                    discountType
                )
            )
        } else {
            mPresenter.getCallInfo(
                VideoCall2(
                    CacheData.mUserId,
                    AppUtils.toLong(userId),
                    calltype,
                    "",
                    discountType
                )
            )
        }
    }

    /**
     * Renders a gift message from the peer or from this user and ignores others. The URL gets an
     * extension from giftType: 2 gives .svga, 3 gives .mp4, anything else .png, so base "g/" with
     * id 7 and type 3 gives "g/7.mp4". A count of 0 becomes 1.
     */
    private fun dealGiftMsg(giftData: String, tag: Int) {
        val giftInfoBean =
            AppUtil.parseGift(giftData) ?: return
        val senderId = AppUtils.toLong(giftInfoBean.senderId)
        // Drops gift messages whose sender is neither the peer nor the current user.
        if (senderId != AppUtil.toLong(userId) && senderId != CacheData.mUserId) {
            return
        }
        var giftUrl = giftInfoBean.giftUrl
        if (giftInfoBean.giftType == 2) {
            giftUrl = giftUrl + giftInfoBean.giftId + ".svga"
        } else if (giftInfoBean.giftType == 3) {
            giftUrl = giftUrl + giftInfoBean.giftId + ".mp4"
        } else {
            giftUrl = giftUrl + giftInfoBean.giftId + ".png"
        }
        if (giftInfoBean.giftNum == 0) {
            giftInfoBean.giftNum = 1
        }
        LogUtil.d(TAG, "收到礼物 haha giftImg = $tag")
        updateLocalGiftMessage(
            giftInfoBean.senderLog,
            giftInfoBean.senderName,
            giftInfoBean.senderId.toLong(),
            giftInfoBean.userLv,
            giftInfoBean.userAvatarLv,
            giftInfoBean.userInLiveType,
            giftInfoBean.giftName,
            giftUrl,
            giftInfoBean.giftId,
            giftInfoBean.giftNum, giftInfoBean.key
        )
    }

    /**
     * Builds the on-screen gift banner with a 3000 ms display time and a chat line "sent name xN".
     * The line is added to the list before the gift is shown.
     */
    private fun updateLocalGiftMessage(
        senderAvatar: String,
        senderName: String,
        senderUId: Long,
        userLv: Int,
        userAvatarLv: Int,
        userInLiveType: Int,
        giftName: String,
        giftImg: String,
        giftId: Int,
        giftNum: Int,
        giftKey: String,
    ) {
        val sendGiftBean =
            SendGiftBean(
                senderAvatar,
                senderUId,
                giftId,
                senderName,
                giftName,
                giftImg,
                3000L,
                giftKey,
                userInLiveType, senderName
            ) //默认给3秒展示时间
        val messageBean = MessageBean(
            senderUId.toString(), senderName,
            AppUtils.getString(R.string.tv_sended_gift) + giftName + " x" + giftNum,
            userLv, userAvatarLv, true, userInLiveType, false, 2, System.currentTimeMillis()
        )
        // The count is applied to the banner bean after construction because the constructor takes
        // none.
        sendGiftBean.setTheSendGiftSize(giftNum)
        receiveMsgSuccess(messageBean)
        receiveGiftMsgSuccess(sendGiftBean)
    }

    /**
     * Builds the in-call UI. The guard lets it run once, though the loading dialog is stopped on
     * every call. It wires chat sending, the gift panel, follow, camera switching and the message
     * list, and starts the presenter timer.
     */
    private fun refreshAcceptView() {
        LoadDialog.stop(this)
        if (isRefreshView) {
            return
        }
        isRefreshView = true
        findViewById<ImageView>(id.btn_gift).visibility = View.VISIBLE
        findViewById<ImageView>(id.call_xfk_ic).visibility = View.VISIBLE
        findViewById<RelativeLayout>(id.layout_accept).visibility = View.VISIBLE
        Log.i("initData", "refreshAcceptView")
        findViewById<LinearLayout>(id.btn_hang2).visibility = View.VISIBLE
        // Only match calls post matcheve.
        if (callType == 3 || callType == 4) {
            EventBus.getDefault().post(matcheve())
        }
        findViewById<LinearLayout>(id.layout_msg_area).setOnClickListener { }
        if (!TextUtils.isEmpty(userAvatar)) {
            GlideUtilNew.loadCircleIcon(findViewById<ImageView>(id.iv_anchor_avatar), userAvatar)
            findViewById<TextView>(id.tv_anchor_nick).text = userNick
        }
        val info = ChatInfo()
        info.chatName = CacheData.mNick
        info.id = userId
        findViewById<TextView>(id.sendInput).setOnClickListener {
            AppUtils.setViewClickableTime(findViewById<TextView>(id.sendInput), 800)
            // Sending text is blocked with the recharge dialog when the balance is below the text
            // price.
            if (AppUtils.getMyMoney(this) < AppUtils.getTextPri(this)) {
                DialogUtil.showRechargeDialog("接听方：发送消息")
                return@setOnClickListener
            }
            val content: String
            if (!TextUtils.isEmpty(findViewById<EditText>(id.etInput).getText().toString())) {
                content = findViewById<EditText>(id.etInput).getText().toString()
                val baseMessage = GroupMsg(
                    CacheData.mUserId.toString(), userId,
                    CacheData.mNick, CacheData.mAvatar, content, 0, CacheData.mUserLv,
                    CacheData.mUserAvatarLv, 0, 0
                )
                // The text goes to the peer as a type 1 Msg through the call's sendGift channel,
                // and is also added locally under this user's levels.
                val msgBean = Msg(1, baseMessage)
                val msg = Gson().toJson(msgBean)
                App.sCall().sendGift(userId, msg)
                messageData.add(
                    MessageBean(
                        CacheData.mUserId.toString(),
                        CacheData.mNick, content, mLv, mAvatarLv, false, 0, false, 1, System.currentTimeMillis()
                    )
                )
                messageAdapter?.notifyDataSetChanged()
                findViewById<MaxHeightRecyclerView>(id.lv_message).scrollToPosition(messageData.size - 1)
                findViewById<EditText>(id.etInput).text.clear()
            }
        }
        // The adapter is created here over messageData, so notices added before acceptance show
        // from this point.
        messageAdapter = MsgAdapter(messageData)
        val reccyView = findViewById<MaxHeightRecyclerView>(id.lv_message)
        reccyView.layoutManager = LinearLayoutManager(reccyView.context, LinearLayoutManager.VERTICAL, false)
        reccyView.adapter = messageAdapter
        reccyView.setHasFixedSize(true)
        findViewById<View>(id.v_hide).setOnClickListener {
            mSoftManager.hideKeyboard(findViewById<EditText>(id.etInput))
        }
        findViewById<ImageView>(id.btn_gift).setOnClickListener {
            LogUtil.logLogic("是否禁止发送礼物：$forbidSendGift")
            // When page info flagged payment and the global flag is off, the forbid dialog comes
            // first. Its callback requests the gift list, and getGiftListSuccess opens the panel.
            if (forbidSendGift && !CacheData.forbidSendGift) {
                MyDialogManager.forbidGift {
                    val req = giftlistReq(CacheData.mUserId, 1)
                    mPresenter.getGiftList(req)
                }
            } else {
                User().setA(CacheData.mUserId)
                val giftAgent = IMGiftAgent()
                // The callback passes Gold on a paid send and a text on the other path; giftBean
                // is asserted non-null either way.
                giftAgent.setGiftCallBack({ giftData: Gold?, giftBean: Gift?, informtext: String? ->
                    if (giftData != null) {
                        sendGiftSuccess2(giftData, giftBean!!)
                    } else {
                        sendGiftSuccess3(informtext!!, giftBean!!)
                    }
                })
                giftAgent.setCertificateView(
                    findViewById<TextView>(id.certificate_text1),
                    findViewById<TextView>(id.certificate_text2),
                    findViewById<TextView>(id.certificate_text3),
                    findViewById<TextView>(id.certificate_text4),
                    findViewById<ImageView>(id.certificate_img1),
                    findViewById<RelativeLayout>(id.chat_certificate)
                )
                AppUtil.showGiftOnVideoPage(
                    this, giftAgent,
                    findViewById<SVGAImageView>(id.animationView2),
                    userId,
                    userNick,
                    findViewById<AnimView>(id.video_animview),
                    giftPlayHelper
                )
            }
        }
        answerPresenter.startTimer()
        mGiftUtils.initGiftListener(findViewById<RewardLayout>(id.gift_content), this)
        if (isFollow) {
            findViewById<ImageView>(id.iv_follow).visibility = View.GONE
        }
        // Switches the front/back camera using isFrontCamera, separately from the preview buttons'
        // flag.
        findViewById<RelativeLayout>(id.btn_change_camera).setOnClickListener {
            isFrontCamera = !isFrontCamera
            App.sCall().switchCamera(isFrontCamera)
        }
        findViewById<ImageView>(id.iv_follow).setOnClickListener {
            mPresenter.followUser(Follow(CacheData.mUserId, mutableListOf(AppUtils.toLong(userId))))
        }
        findViewById<ImageView>(id.iv_anchor_avatar).setOnClickListener { }
        // Voice calls show the peer in the left header, hide the video timer bar and wire the
        // voice hang-up icon to the same confirmation dialog.
        if (callType == 1 || callType == 3) {
            GlideUtilNew.loadCircleIcon(findViewById<ImageView>(id.iv_left_avatar), userAvatar)
            findViewById<TextView>(id.tv_left_nick).text = userNick
            findViewById<TextView>(id.tv_anchor_nick).visibility = View.GONE
            findViewById<RelativeLayout>(id.layout_time).visibility = View.GONE
            findViewById<ImageView>(id.iv_hang_sound).setOnClickListener {
                answerPresenter.retentionVideoDialog(
                    this@AnswerActivity, "缘分不易，确定要挂断吗？", "留下", "去意已决", this
                )
            }
        }
        // The call game is set up for direct video calls (type 2) only, not for video match calls.
        if (callType == 2) {
            CallGame.init(
                findViewById<LinearLayout>(id.gameCallParent), messageAdapter, messageData,
                findViewById<MaxHeightRecyclerView>(id.lv_message), AppUtil.toLong(userId)
            )
        }
    }

    /**
     * Ends the call from this side. An answered call is hung up in the engine with the elapsed
     * seconds and disconnected with hangUpType 1, which may open the end page. An unanswered call
     * goes through actionReject with flag 7.
     */
    override fun sureExitRoom() {
        val type = if (callType == 1 || callType == 3) 1 else 2
        if (isanswer2) {
            if (callType == 2 || callType == 4) {
                val b: Boolean = CacheData.iswindow
            } else {
                val b: Boolean = CacheData.iswindow
            }
            CacheData.isanswer = false
            CacheData.iswindow = false
            LogUtil.logLogic("视频通话流程_挂断4")
            LogUtil.d("视频通话流程_IM初始化流程_answerActivity")
            App.sCall().hangup(this.userId, consumeTime, type)
            LogUtil.d("挂断电话请求")
            if (callType == 3 || callType == 4) {
                hangUp(type, CacheData.order_matchid, 1)
            } else {
                hangUp(type, "", 1)
            }
        } else {
            // actionReject already calls back(), so the back() below returns at the isBackOut
            // guard.
            actionReject(7)
        }
        back()
    }

    fun followOther(userId: Long) {
        mPresenter.followUser(Follow(CacheData.mUserId, mutableListOf(userId)))
    }

    /**
     * Applies room info. It saves the room ids, opens the preview camera for sex 0, shows a
     * blurred background or a muted looping preview on the ringing screen, stores keyMap and
     * levels, and works out who pays. Small-window launches accept from here.
     */
    @SuppressLint("SetTextI18n")
    override fun getCallInfoSuccess(roomSig: RoomSig) {
        LogUtil.logLogic("${TAG}请求房间数据成功--$roomSig")
        str_roomid = roomSig.j
        room_id = roomSig.m
        findViewById<RoundTextView>(id.discountVideoTv)?.setGone(TextUtils.isEmpty(roomSig.s))
        // For sex 0 the local camera preview goes into default_other_view while ringing, with
        // beauty turned off.
        if (CacheData.mSex == 0) {
            App.sCall().apply {
                isSetBeauty = false
                openCamera(isFrontCamera, findViewById<MyTxCloudView>(id.default_other_view))
            }
        }
        // With no roomSig.k, sex 1 gets a blurred copy of roomSig.l built off the UI thread with
        // radius 15f and posted back. The preview video view stays hidden.
        if (roomSig.k == null || roomSig.k == "") {
            if (CacheData.mSex == 1) {
                if (roomSig.l != null) {
                    Thread {
                        try {
                            answerPresenter.soundBitmap =
                                findViewById<GaoSiImageView>(id.sound_bg).getBitmap(roomSig.l, 15f)
                            runOnUiThread {
                                if (answerPresenter.soundBitmap != null) {
                                    findViewById<GaoSiImageView>(id.sound_bg)
                                        .setImageBitmap(answerPresenter.soundBitmap)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }.start()

                }
            }
            findViewById<FixedTextureVideoView>(id.answer_VideoView).visibility = View.GONE
        } else {
            // The preview plays from roomSig.k appended to the source domain through the proxy,
            // scaled to the real screen size, looping and muted. It is skipped for call type 4 and
            // for small-window launches.
            if (callType != 4 && small_window_type == 0) {
                findViewById<FixedTextureVideoView>(id.answer_VideoView).visibility = View.VISIBLE
                val proxy = MyVideoManager.getProxy(this@AnswerActivity)
                if (proxy == null) {
                    return
                }
                val proxyUrl = proxy.getProxyUrl(DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + roomSig.k)
                val point = Point()
                windowManager.defaultDisplay.getRealSize(point)
                findViewById<FixedTextureVideoView>(id.answer_VideoView).setVideoPath(proxyUrl)
                findViewById<FixedTextureVideoView>(id.answer_VideoView)
                    .setFixedSize(point.x, point.y)
                findViewById<FixedTextureVideoView>(id.answer_VideoView).setOnPreparedListener { mp ->
                    mp.isLooping = true
                    mp.start()
                    mp.setVolume(0f, 0f)
                }
            }
        }
        keyMap = roomSig.a
        mLv = roomSig.b
        mAvatarLv = roomSig.c
        otherLv = roomSig.d
        otherAvatarLv = roomSig.e
        isFollow = roomSig.h

        // Decides the pay role by matching the current user id. For example, if it equals
        // roomSig.n, payType is 1 and roomSig.o is shown as the earnings per minute.
        if (CacheData.mUserId == roomSig.n) {
            payType = 1
            payMoney = roomSig.o
            findViewById<TextView>(id.tv_minute_profit).visibility = View.VISIBLE
            findViewById<TextView>(id.connect_pay_remind).visibility = View.GONE
            findViewById<TextView>(id.tv_minute_profit).text = "接通后将收益" + payMoney + "钻石/分钟"

        } else if (CacheData.mUserId == roomSig.i) {
            payType = 2
            payMoney = roomSig.f
            findViewById<TextView>(id.tv_minute_profit).visibility = View.VISIBLE
            findViewById<TextView>(id.connect_pay_remind).visibility = View.GONE
            // On the paying side a non-empty roomSig.r replaces the built price text.
            if (!TextUtils.isEmpty(roomSig.r)) {
                findViewById<TextView>(id.tv_minute_profit).text = roomSig.r
            } else {
                findViewById<TextView>(id.tv_minute_profit).text =
                    "接通后将消耗" + payMoney + "金币/分钟"
            }
        } else {
            payType = 0
            payMoney = 0L
            findViewById<TextView>(id.connect_pay_remind).visibility = View.GONE
            findViewById<TextView>(id.tv_minute_profit).visibility = View.GONE
        }
        // Small-window launches skip the remind dialog and accept here: type 1 with the camera on,
        // type 2 with it off.
        if (small_window_type == 1) {
            acceptCall()
        } else if (small_window_type == 2) {
            acceptCall2()
        }

    }

    var giftCount = 0
    var giftItem: GiftItem? = null

    /**
     * Opens the gift panel only while the weak context is still present. The first dialog is kept
     * in mGiftDialog, and later lists are shown without replacing it.
     */
    override fun getGiftListSuccess(giftList: GiftList) {
        val context: Context? = weakContext.get() as Context?
        if (context != null) {
            if (mGiftDialog != null) {
                answerPresenter.mDialogHelper.showGiftDialog(this, giftList, this, CacheData.mSex, "接听方：礼物面板")
            } else {
                mGiftDialog = answerPresenter.mDialogHelper.showGiftDialog(this, giftList, this, CacheData.mSex, "接听方：礼物面板")
            }
        }

    }

    private var mGiftDialog: AlertDialog? = null
    override fun sendImMessageV2Success(userVideoInfo: LiveAct) {
        showToast(this, this, "扣费成功")
    }

    /**
     * Result of the send started by clickGift. It updates the user's levels and sends the gift to
     * the peer as a type 3 Msg. It also renders the gift locally through dealGiftMsg, relying on
     * giftItem and giftCount stored in clickGift.
     */
    override fun sendGiftSuccess(gold: Gold) {
        LogUtil.d(TAG, "sendGiftSuccess $gold")
        CacheData.mUserLv = gold.b
        CacheData.mUserAvatarLv = gold.c
        mAvatarLv = gold.c
        mLv = gold.b
        // giftItem is asserted non-null, so this callback depends on clickGift having run first.
        val gMsg = GiftMsg(
            giftItem!!.a,
            giftItem!!.c,
            giftCount,
            CacheData.mUserId.toString(),
            CacheData.mAvatar, "",
            "0", CacheData.mNick,
            giftItem!!.e,
            giftItem!!.f,
            CacheData.mUserLv, CacheData.mUserAvatarLv, giftItem!!.g, 0, 1,
            gold.e.toString(), userNick, 0, "", "", "", "", false, "", giftItem!!.i
        )
        val bean = Msg(
            3,
            gMsg
        )
        val data = Gson().toJson(bean)
        App.sCall().sendGift(userId, data)
        // The local render goes through the same parser as incoming gifts, so the sender check
        // passes because the sender is this user.
        dealGiftMsg(data, 4)
        if (giftItem!!.e == 2) {
            answerPresenter.mDialogHelper?.dismiss()
        }
        if (gold.g != null && gold.g != "") {
            messageData.add(
                MessageBean(
                    CacheData.mUserId.toString(),
                    "",
                    gold.g, CacheData.mUserLv,
                    CacheData.mUserAvatarLv, false, 0, false, 1, System.currentTimeMillis()
                )
            )
        }
    }

    /**
     * Fills the ringing screen from page info: nicknames, avatar, balance, payer id and prices,
     * plus location labels for sex 0. Match calls then start the permission check and auto-accept,
     * and a non-empty risk tip is queued as a chat notice.
     */
    override fun getImPageInfoSuccess(userVideoInfo: impageinfo) {
        LogUtil.d(TAG, userVideoInfo.mixedFlow.toString() + "--imPageInfo 数据= " + userVideoInfo)
        com.callenia.baselibrary.utils.CacheData.isMixVideo = userVideoInfo.mixedFlow
        GlideUtilNew.loadCircleIcon(findViewById<ImageView>(id.certificate_img2), CacheData.mAvatar)
        GlideUtilNew.loadCircleIcon(
            findViewById<ImageView>(id.certificate_img3), userVideoInfo.z
        )
        // A true value makes the gift button show the forbid dialog first.
        forbidSendGift = userVideoInfo.isPayWarn()
        callReportTime = userVideoInfo.callReportTime
        userNick = userVideoInfo.tName
        userAvatar = userVideoInfo.z
        CacheData.mUserBalance = userVideoInfo.f
        videomaney = userVideoInfo.y.toInt()
        Constants.mPayUserId = userVideoInfo.getPayUserId()
        findViewById<TextView>(id.tv_nick).text = userVideoInfo.tName
        findViewById<TextView>(id.tv_nick2).text = userVideoInfo.tName
        // Queued before the adapter exists; it appears once refreshAcceptView attaches
        // messageData.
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
        // Location text is shown only when this user's sex is 0.
        if (CacheData.mSex == 0) {
            findViewById<LinearLayout>(id.answer_dinwei_lin).visibility = View.VISIBLE
            findViewById<TextView>(id.answer_dinwei_text).text = userVideoInfo.l
            findViewById<LinearLayout>(id.answer_dinwei_lin2).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.answer_dinwei_lin3).visibility = View.VISIBLE
            findViewById<TextView>(id.answer_dinwei_text2).text = userVideoInfo.l
            findViewById<TextView>(id.answer_dinwei_text3).text = userVideoInfo.l
            findViewById<TextView>(id.sound_dinwei).text = userVideoInfo.l
            findViewById<TextView>(id.sound_dinwei).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(id.sound_dinwei).visibility = View.GONE
            findViewById<LinearLayout>(id.answer_dinwei_lin).visibility = View.GONE
            findViewById<LinearLayout>(id.answer_dinwei_lin2).visibility = View.GONE
            findViewById<LinearLayout>(id.answer_dinwei_lin3).visibility = View.GONE
        }
        LogUtil.d(
            TAG,
            "getImPageInfoSuccess -- callaa 数据= " + userVideoInfo.d + " ： " + userVideoInfo.e
        )
        // Voice calls price from d and video calls from e; the same value goes to gold and
        // othermaney.
        if (callType == 1 || callType == 3) {
            gold = userVideoInfo.d
            findViewById<TextView>(id.sound_dinwei).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.answer_dinwei_lin2).visibility = View.GONE
            findViewById<LinearLayout>(id.answer_dinwei_lin3).visibility = View.GONE
            findViewById<TextView>(id.invitedCallType).text = "邀请你进行语音通话"
            othermaney = userVideoInfo.d.toInt()
        } else {
            gold = userVideoInfo.e
            findViewById<TextView>(id.sound_dinwei).visibility = View.GONE
            findViewById<TextView>(id.invitedCallType).text = "邀请你进行视频通话"
            othermaney = userVideoInfo.e.toInt()
        }
        // For sex 0 the presenter's ring dialog is shown, choosing the video or voice variant by
        // call type.
        if (CacheData.mSex == 0) {
            if (callType == 2 || callType == 4) {
                answerPresenter.mDialogHelper.showCallSound3(this)
            } else {
                answerPresenter.mDialogHelper.showCallSound2(this)
            }
        }
        // Match calls start the permission request here and accept as soon as it is granted.
        if (callType == 3 || callType == 4) {
            checkUserPermission()
        }
        if (callType == 1 || callType == 3) {
            findViewById<LinearLayout>(id.lin_call).visibility = View.VISIBLE
            findViewById<RelativeLayout>(id.lin_call2).visibility = View.GONE
            GlideUtilNew.loadCircleIcon(findViewById<ImageView>(id.iv_avatar), userAvatar)
        } else {
            findViewById<LinearLayout>(id.lin_call).visibility = View.GONE
            findViewById<RelativeLayout>(id.lin_call2).visibility = View.VISIBLE
            GlideUtilNew.loadCircleIcon(findViewById<ImageView>(id.iv_avatar2), userAvatar)
        }
        // A non-empty risk tip becomes a chat notice.
        if (userVideoInfo.riskTip != null && userVideoInfo.riskTip != ""
        ) {
            messageData.add(
                MessageBean(
                    CacheData.mUserId.toString(),
                    "",
                    userVideoInfo.riskTip, CacheData.mUserLv,
                    CacheData.mUserAvatarLv, false, 0, false, 1, System.currentTimeMillis()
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

    /**
     * Code 6 shows a one-button dialog whose button dismisses it; code 99 is ignored; any other
     * code goes to SettingUtil.dealWithError.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        when (code) {
            6 -> {
                if (msg.contains("单个")) {
                    val ss = SpannableString(msg)
                    val span = ForegroundColorSpan(0xFF0000)
                    ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    ss.setSpan(span, 3, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    answerPresenter.mDialogHelper.showgiftgoldDialog(this, ss.toString(), "好的", object : LiveRoomListener {
                        override fun openLiveRed() {
                            answerPresenter.mDialogHelper?.dismiss()
                        }

                        override fun exitLiveRoom() {}
                    })
                } else {
                    answerPresenter.mDialogHelper.showgiftgoldDialog(this, msg, "好的", object : LiveRoomListener {
                        override fun openLiveRed() {
                            answerPresenter.mDialogHelper?.dismiss()
                        }

                        override fun exitLiveRoom() {}
                    })
                }
            }

            99 -> {}
            else -> SettingUtil.dealWithError(code, msgCode, this, msg)
        }
    }

    /**
     * Error path of notifyAccept. Code 1 rejects with flag 5, code 5 with flag 4, code 6 shows the
     * dialog. Every code then shows the message as a toast.
     */
    override fun showError2(code: Int, msg: String) {
        LogUtil.d(TAG, "notifyAccept$code")
        when (code) {
            1 -> actionReject(5)
            5 -> actionReject(4)
            6 -> if (msg.contains("单个")) {
                val ss = SpannableString(msg)
                val span = ForegroundColorSpan(0xFF0000)
                ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                ss.setSpan(span, 3, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                answerPresenter.mDialogHelper.showgiftgoldDialog(this, ss.toString(), "好的", object : LiveRoomListener {
                    override fun openLiveRed() {
                        answerPresenter.mDialogHelper?.dismiss()
                    }

                    override fun exitLiveRoom() {}
                })
            } else {
                answerPresenter.mDialogHelper.showgiftgoldDialog(this, msg, "好的", object : LiveRoomListener {
                    override fun openLiveRed() {
                        answerPresenter.mDialogHelper?.dismiss()
                    }

                    override fun exitLiveRoom() {}
                })
            }
        }
        showToast(this, this, msg)
    }

    /**
     * Static gifts (.png) go straight to the banner. Others are first queued for full-screen
     * playback, then their URL is switched to the .png form for the banner; for example "g/7.mp4"
     * becomes "g/7.png".
     */
    private fun receiveGiftMsgSuccess(giftItem: SendGiftBean) {
        LogUtil.d(TAG, "展示礼物" + giftItem.giftImg)
        if (giftItem.giftImg.indexOf(".png") != -1) {
            findViewById<RewardLayout>(id.gift_content).put(giftItem)
        } else {
            giftPlayHelper.addTask(giftItem.giftImg, 9, AppUtils.getPageName(this), false)
            if (giftItem.giftImg.contains(".mp4")) {
                giftItem.giftImg = giftItem.giftImg.replace("mp4", "png")
            } else {
                giftItem.giftImg = giftItem.giftImg.replace("svga", "png")
            }


            findViewById<RewardLayout>(id.gift_content).put(giftItem)
        }
    }

    /**
     * Appends a chat entry, refreshes the adapter if it exists and scrolls to the newest entry.
     */
    private fun receiveMsgSuccess(msg: MessageBean) {
        messageData.add(msg)
        messageAdapter?.notifyDataSetChanged()
        findViewById<MaxHeightRecyclerView>(id.lv_message).scrollToPosition(messageData.size - 1)
    }

    /**
     * Stores the chosen item and count for sendGiftSuccess, then requests the send. The list entry
     * joins id and count with a colon: id 12 and count 3 give "12:3".
     */
    override fun clickGift(position: Int, giftItem: GiftItem, giftCount: Int) {
        this.giftCount = giftCount
        this.giftItem = giftItem
        val list = mutableListOf(giftItem.a.toString() + ":" + giftCount)
        mPresenter3.sendGift(SendGift(CacheData.mUserId, list, AppUtils.toLong(userId), 1))
    }

    override fun followSuccess() {
        findViewById<ImageView>(id.iv_follow).visibility = View.GONE
    }

    /**
     * super is never called, so back presses never close the page. Video calls show the hang-up
     * confirmation; voice calls ignore the key.
     */
    override fun onBackPressed() {
        if (callType == 2 || callType == 4) {
            answerPresenter.retentionVideoDialog(
                this@AnswerActivity, "缘分不易，确定要挂断吗？", "留下", "去意已决", this
            )
        }
    }

    private var second = 0
    private var sexBgView1: View? = null
    private var state = 1
    private var isOpenSex = false

    private var isStopVideo: Boolean = false // 电话挂断，停止通话

    /**
     * Video calls go to the video float with the peer id; voice calls go to the voice float,
     * seeded with the seconds elapsed so far.
     */
    private fun showFloatView() {
        if (callType == 2 || callType == 4) {
            CacheData.iswindow = true
            showFloat = true
            VideoFloatManager.show(
                this,
                this,
                callType,
                AppUtil.toLong(userId),
                false,
                false
            )
        } else {
            CacheData.iswindow = true
            showFloat = true
            VoiceFloatManager.show(this, second, false)
        }
    }

    /**
     * 没有悬浮窗权限时跳转系统设置申请，返回 true 表示已发起申请
     */
    fun requestOverlayPermission(): Boolean {
        if (!Settings.canDrawOverlays(this)) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + this.packageName)
            )
            startActivityForResult(intent, 122)
            return true
        }
        return false
    }

    /**
     * Keyboard shown shrinks the message list to height 80; keyboard hidden hides the input bar
     * and its dismiss layer and restores height 160.
     */
    private val onSoftKeyBoardChangeListener: SoftKeyBoardListener.OnSoftKeyBoardChangeListener =
        object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                mSoftManager.dynamicChangeListViewH(80, findViewById<MaxHeightRecyclerView>(id.lv_message))
            }

            override fun keyBoardHide(height: Int) {
                findViewById<View>(id.v_hide).visibility = View.GONE
                findViewById<RelativeLayout>(id.layout_send_msg).visibility = View.GONE
                val params = findViewById<MaxHeightRecyclerView>(id.lv_message)
                mSoftManager.dynamicChangeListViewH(160, params)
            }
        }

    /**
     * A new incoming call ends the current one: an answered call leaves through sureExitRoom,
     * anything else just tears down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun laidianlins(event: laidian) {
        if (CacheData.isanswer) {
            sureExitRoom()
        } else {
            back()
        }
    }

    /**
     * Returns true when the path exists; otherwise it creates the path as directories and returns
     * whether that worked.
     */
    fun fileIsExist(fileName: String): Boolean {
        val file = File(fileName)
        return if (file.exists()) {
            true
        } else file.mkdirs()
    }

    /**
     * Request code 11 reloads page info for the stored caller id.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11) {
            LogUtil.logLogic("getImPageInfo onActivityResult")
            val mUserId = CacheData.mUserId
            mPresenter3.getImPageInfo(QuickTipsRequest(mUserId, Constants.userCallId))
        }
    }

    /**
     * Reacts to call actions from the IM layer; every handled code clears the answer and window
     * flags and ends the call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventCalling(event: EventCalling) {
        val actionType = event.actionType
        LogUtil.logLogic("来电消息处理 answer:$actionType")
        when (actionType) {
            8 -> {
                CacheData.isanswer = false
                CacheData.iswindow = false
                LogUtil.d("视频通话流程_IM初始化流程_sureExitRoom 3")
                sureExitRoom()
            }

            // sureExitRoom already reaches back(), so the extra back() returns at the guard.
            2, 4, 5, 6 -> {
                CacheData.isanswer = false
                CacheData.iswindow = false
                sureExitRoom()
                back()
            }

            // Codes 12 and 15 record a tracking reason, then call recycleRes directly after
            // sureExitRoom, which bypasses the isBackOut guard.
            12 -> {
                answerPresenter.sendTrackEvent("拨打方已挂断电话", false)
                CacheData.isanswer = false
                CacheData.iswindow = false
                sureExitRoom()
                recycleRes()
            }

            15 -> {
                answerPresenter.sendTrackEvent("通话超时", false)
                CacheData.isanswer = false
                CacheData.iswindow = false
                sureExitRoom()
                recycleRes()
            }

            else -> {}
        }
    }

    /**
     * One event type carries several signals, chosen by isFinish. 0 with a user id means the
     * remote video started, 2 means the peer hung up, 100 and 101 carry a gift or game type in the
     * userId field, and 6 hides the peer view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUnreadNum(event: VideoStart) {
        LogUtil.logLogic("音视频消息_updateUnreadNum:" + event.isFinish)
        // First remote frame: shows the peer view for video, hides camera switching for voice, and
        // builds the in-call UI.
        if (!TextUtils.isEmpty(event.userId) && event.isFinish == 0) {
            Log.i("HomeActivityAndAnswer", "callType=$callType")
            if (callType == 2 || callType == 4) {
                findViewById<MyTxCloudView>(id.default_other_view).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(id.btn_change_camera).visibility = View.GONE
            }
            Log.i("HomeActivity", "拉取画面")
            refreshAcceptView()
        } else {
            // Disconnects once, guarded by isOver, with hangUpType 1. Only the paying user leaves
            // the page here.
            if (event.isFinish == 2) {
                if (isOver) {
                    return
                }
                val mUserId = CacheData.mUserId
                LogUtil.d("对方已经挂断电话哦：$mUserId ${AppUtils.toLong(userId)} $callType")
                isOver = true
                val calltype = if (callType == 3 || callType == 1) {
                    1
                } else {
                    2
                }
                if (callType == 3 || callType == 4) {
                    hangUp(calltype, CacheData.order_matchid, 1)
                } else {
                    hangUp(calltype, "", 1)
                }
                // Example: price 60 with balance 40 and videomaney 10 gives 60 > 50, so the
                // recharge dialog shows before leaving; otherwise a "call ended" toast shows.
                if (mUserId == Constants.mPayUserId) {
                    if (othermaney > CacheData.mUserBalance + videomaney) {
                        DialogUtil.showRechargeDialog("接听方：接听余额不足")
                        CacheData.isanswer = false
                        CacheData.iswindow = false
                        back()
                    } else {
                        showToast(this, this, "通话结束")

                        CacheData.isanswer = false
                        CacheData.iswindow = false
                        back()
                    }
                }
            } else if (event.isFinish == 4 || event.isFinish == 5) {
            } else if (event.isFinish == 100) {
                //收到礼物消息
                dealGiftMsg(event.userId, 1)
            } else if (event.isFinish == 6) {
                // isFinish 6 hides the peer's video view.
                findViewById<MyTxCloudView>(id.default_other_view).visibility = View.GONE
            } else if (event.isFinish == 101) {
                //收到游戏推送
                val gameType = event.userId
                CallGame.receivedGameMsg(
                    messageAdapter,
                    messageData,
                    findViewById<MaxHeightRecyclerView>(id.lv_message),
                    AppUtil.toInt(gameType),
                    AppUtil.toLong(userId)
                )
            }
        }
    }

    /**
     * Shows or removes the sex overlay on the peer's video, and forwards the state to the video
     * float, when the event comes from the current peer. A non-empty violation tip is added as a
     * chat notice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSexEvent(event: EventSex) {
        val isOpen = event.isOpen
        val fromUserId = event.fromUserId
        isOpenSex = isOpen
        LogUtil.logLogic("获取设置的消息信息 接收：" + fromUserId + "_" + userId + " isOpen:" + isOpen)
        // Events from any other user stop here, after isOpenSex has already been updated.
        if (AppUtil.toString(fromUserId) != userId) {
            return
        }
        VideoFloatManager.updateSex(this, isOpen)
        if (isOpenSex) {
            if (sexBgView1 == null) {
                sexBgView1 = LayoutInflater.from(this).inflate(R.layout.sex_remind_layout, null)
            }
            // Removing before adding keeps a single copy and avoids adding a view that still has a
            // parent.
            findViewById<MyTxCloudView>(id.default_other_view).removeView(sexBgView1)
            findViewById<MyTxCloudView>(id.default_other_view).addView(sexBgView1)
        } else {
            if (sexBgView1 != null) {
                findViewById<MyTxCloudView>(id.default_other_view).removeView(sexBgView1)
            }
        }
        if (event.violationTips != null && event.violationTips != ""
        ) {
            messageData.add(
                MessageBean(
                    CacheData.mUserId.toString(),
                    "",
                    event.violationTips, CacheData.mUserLv,
                    CacheData.mUserAvatarLv, false, 0, false, 1, System.currentTimeMillis()
                )
            )
            messageAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sends the disconnect, then lets gotoVideoEndAt decide whether to open the end page;
     * hangUpType 0 never does.
     */
    fun hangUp(callType: Int, matchId: String, hangUpType: Int) {
        mPresenter2.disconnectCall(VideoCall(CacheData.mUserId, AppUtils.toLong(userId), callType, matchId))
        gotoVideoEndAt(hangUpType)
    }

    /**
     * Cancels a call that was never answered; no end-page check follows.
     */
    fun cancelCall(callType: Int, matchId: String) {
        mPresenter2.getcancelCall(VideoCall(CacheData.mUserId, AppUtils.toLong(userId), callType, matchId))
    }

    /**
     * 女方视频通话挂断后跳转结束页
     */
    fun gotoVideoEndAt(hangUpType: Int) {
        LogUtil.d(
            TAG,
            "挂断类型= $hangUpType--性别= ${CacheData.mSex}--通话时长= ${Constants.callLength}--房间ID= ${room_id}--通话类型= ${callType}--ishangUp= ${Constants.isHangUp}"
        )
        // The end page needs all of these: hangUpType 1, sex 0, a video call, and at least one
        // counted second.
        if (hangUpType == 1 && CacheData.mSex == 0) {
            if (callType == 2 || callType == 4) {
                if (Constants.callLength > 0) {
                    // Two hang-ups within 2000 ms open the end page only once.
                    if (System.currentTimeMillis() - toEndAtTime > 2000) {
                        // 防止快速挂断
                        toEndAtTime = System.currentTimeMillis()
                        LogUtil.d(TAG, "挂断--当前时间--$toEndAtTime")
                        // When the hang-up was marked as active, the minimum duration is checked
                        // first; otherwise the end page opens directly and the mark is cleared.
                        if (Constants.isHangUp) {
                            activelyHangUp()
                        } else {
                            LogUtil.d(TAG, "挂断--女的不主动挂断--")
                            MFGT.gotoVideoEndAt(this, room_id)
                            Constants.isHangUp = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Ensures CacheData.videoTime is known before the duration check. A value of 0 or less is
     * fetched from the user info's limitSecond first; a failed fetch only logs, so no end page
     * opens.
     */
    fun activelyHangUp() {
        if (CacheData.videoTime <= 0) {
            RequestManager.requestMinePageInfo(null, 0, object : RequestBack() {
                override fun onSuccess(obj: Any?, msg: String?, code: Int, requestCode: Int) {
                    LogUtil.d(TAG, "主动挂断时间<0获取成功--obj= $obj")
                    if (obj == null) {
                        return
                    }
                    val o = obj as UserInfo
                    CacheData.videoTime = o.limitSecond
                    // 跳转结束页
                    jumpToVideoEnd()
                }

                override fun onFail(msg: String?, code: Int, requestCode: Int) {
                    LogUtil.d(TAG, "主动挂断时间<0获取失败--msg= $msg--code= $code")
                }
            })
        } else {
            // 跳转结束页
            jumpToVideoEnd()
        }
    }

    /**
     * Opens the end page only when the call lasted at least videoTime seconds. With videoTime 30,
     * a 45-second call opens it and a 20-second one does not. The active hang-up mark is cleared
     * either way.
     */
    fun jumpToVideoEnd() {
        LogUtil.d(TAG, "挂断--女的主动挂断--")
        if (Constants.callLength >= CacheData.videoTime) {
            LogUtil.d(TAG, "挂断--满足条件跳转结束页--videoTime= ${CacheData.videoTime}")
            MFGT.gotoVideoEndAt(this, room_id)
        }
        Constants.isHangUp = false
    }

    /**
     * Time of the last end-page attempt, used for the 2-second debounce in gotoVideoEndAt.
     */
    var toEndAtTime: Long = 0

    /**
     * Paid-gift callback from the gift agent. It updates the levels, builds a type 3 gift message
     * with count 1 and renders it locally through dealGiftMsg2; this method sends nothing to the
     * peer. A non-empty gold.g is added as a notice without refreshing the adapter.
     */
    fun sendGiftSuccess2(gold: Gold, gift: Gift) {
        LogUtil.d(TAG, "上报礼物状态：成功6")
        CacheData.mUserLv = gold.b
        CacheData.mUserAvatarLv = gold.c
        mAvatarLv = gold.c
        mLv = gold.b
        LogUtil.d(TAG, "上报礼物状态：成功7")
        val gMsg = GiftMsg(
            gift.a, gift.c, 1,
            CacheData.mUserId
                .toString(), CacheData.mAvatar, userId.toString(), "0", CacheData.mNick,
            gift.e, gift.f, CacheData.mUserLv, CacheData.mUserAvatarLv, gift.g, 0, 1,
            gold.e.toString(), userNick, 0, "", "", "", "", false, "", gift.l1
        )
        LogUtil.d(TAG, "上报礼物状态：成功8")
        val bean = Msg(3, gMsg)
        val data = Gson().toJson(bean)
        LogUtil.d(TAG, "上报礼物状态：成功9")
        // The local copy goes through dealGiftMsg2, which shows the banner without queueing a
        // full-screen effect.
        dealGiftMsg2(data, 3)
        LogUtil.d(TAG, "上报礼物状态：成功10")
        if (gold.g != null && gold.g != "") {//警告语
            messageData.add(
                MessageBean(
                    CacheData.mUserId.toString(),
                    "",
                    gold.g, CacheData.mUserLv,
                    CacheData.mUserAvatarLv, false, 0, false, 1, System.currentTimeMillis()
                )
            )
        }
    }

    /**
     * Same as sendGiftSuccess2 but without a Gold result: the price text from the callback takes
     * the place of gold.e, and the levels are left unchanged.
     */
    fun sendGiftSuccess3(price: String, gift: Gift) {
        val gMsg = GiftMsg(
            gift.a, gift.c, 1,
            CacheData.mUserId.toString(), CacheData.mAvatar, userId.toString(), "0",
            CacheData.mNick, gift.e, gift.f, CacheData.mUserLv, CacheData.mUserAvatarLv, gift.g, 0,
            1, price, userNick, 0, "", "", "", "", false, "", gift.l1
        )
        LogUtil.d(TAG, "上报礼物状态：成功8")
        val bean = Msg(3, gMsg)
        val data = Gson().toJson(bean)
        LogUtil.d(TAG, "上报礼物状态：成功9")
        dealGiftMsg2(data, 3)
        LogUtil.d(TAG, "上报礼物状态：成功10")
    }

    /**
     * Renders a gift this user sent. It differs from dealGiftMsg: the banner is put directly
     * without the animation queue or the .png rewrite, and the chat line is attributed to this
     * user with in-live type 0.
     */
    private fun dealGiftMsg2(giftData: String, tag: Int) {
        val giftInfoBean =
            AppUtil.parseGift(giftData)
        if (giftInfoBean != null) {
            val senderId = AppUtils.toLong(giftInfoBean.senderId)
            if (senderId != AppUtils.toLong(userId) && senderId != CacheData.mUserId) {
                return
            }
            var giftUrl = giftInfoBean.giftUrl
            giftUrl = if (giftInfoBean.giftType == 2) {
                giftUrl + giftInfoBean.giftId + ".svga"
            } else if (giftInfoBean.giftType == 3) {
                giftUrl + giftInfoBean.giftId + ".mp4"
            } else {
                giftUrl + giftInfoBean.giftId + ".png"
            }
            LogUtil.d(TAG, "拨打方收到礼物giftImg = $tag")
            // The banner's last argument is the peer's nickname here, while updateLocalGiftMessage
            // passes the sender's name.
            val sendGiftBean = SendGiftBean(
                giftInfoBean.senderLog, giftInfoBean.senderId.toLong(), giftInfoBean.giftId,
                giftInfoBean.senderName, giftInfoBean.giftName, giftUrl, 3000L, giftInfoBean.key,
                giftInfoBean.userInLiveType, userNick
            )
            // The count is fixed to 1 after the banner is built, but before setTheSendGiftSize
            // reads it, so a count of 0 still shows as 1.
            if (giftInfoBean.giftNum == 0) {
                giftInfoBean.giftNum = 1
            }
            val messageBean = MessageBean(
                CacheData.mUserId.toString(), giftInfoBean.senderName,
                AppUtils.getString(R.string.tv_sended_gift) + giftInfoBean.giftName + " x" + giftInfoBean.giftNum,
                giftInfoBean.userLv, giftInfoBean.userAvatarLv, true, 0, false, 2, System.currentTimeMillis()
            )
            sendGiftBean.setTheSendGiftSize(giftInfoBean.giftNum)
            // Unlike receiveGiftMsgSuccess, the URL keeps its .svga or .mp4 extension in the
            // banner.
            findViewById<RewardLayout>(id.gift_content).put(sendGiftBean)
            receiveMsgSuccess(messageBean)
        }
    }

    /**
     * Forwards a warning text to the page helper for display over the video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoWarringEvent(event: EventVideoWarring) {
        LogUtil.d(TAG, "警告提示信息 11")
        if (pageHelper != null) {
            LogUtil.d(TAG, "警告提示信息 22")
            pageHelper.remindWarringOnVideo(event.warring)
        }
    }

    /**
     * Updates the in-call price line from a heartbeat. The paying side shows b when it is
     * non-empty, and either side adopts c when it is positive. A heartbeat with c = 0 keeps the
     * previous amount; payType 0 changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun answerHeartbeatEvent(event: AnswerHeartbeatEvent) {
        LogUtil.print("AnswerHeartHelper_event receive:" + event.data)
        if (event.data == null) return
        val anchorHeart = event.data ?: return
        LogUtil.print("接听心跳数据= ${anchorHeart}_付费类型= $payType")
        when (payType) {
            1 -> {
                if (anchorHeart.c > 0) payMoney = anchorHeart.c
                findViewById<TextView>(id.connect_pay_remind).text =
                    (if (callType == 1 || callType == 3) "语音通话收益" else "视频通话收益") + payMoney + "钻石/分钟"
            }

            2 -> {
                if (!TextUtils.isEmpty(anchorHeart.b)) {
                    findViewById<TextView>(id.connect_pay_remind).text = anchorHeart.b
                } else {
                    if (anchorHeart.c > 0) payMoney = anchorHeart.c
                    findViewById<TextView>(id.connect_pay_remind).text =
                        (if (callType == 1 || callType == 3) "语音话消耗" else "视频通话消耗") + payMoney + "金币/分钟"
                }
            }

        }

    }

    /**
     * Feeds the name to the remind helper and adds a type 5 entry for the adapter. If no adapter
     * exists yet, the Elvis return skips the scroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoRemind(event: EventVideoRemind) {
        videoRemindHelper.receive(event.userName)
        val info = MessageBean()
        info.msgtype = 5
        info.nick = event.userName
        messageData.add(info)
        // The entry stays in messageData and appears once the adapter is created.
        messageAdapter?.notifyDataSetChanged() ?: return
        findViewById<MaxHeightRecyclerView>(id.lv_message).scrollToPosition(messageData.size - 1)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_answer
    }

    /**
     * Elapsed seconds mirrored from the tick counter. hangup and the tracking event use it.
     */
    private var consumeTime = 0 //通话时长

    /**
     * Code 0 stops the presenter and code 1 starts heartbeats with the current accept state and
     * room id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCallState(event: EventCallVideoState) {
        when (event.code) {
            0 -> answerPresenter.onDestroy()

            1 -> {
                answerPresenter.setAcceptState(isAcceptCalling)
                answerPresenter.startHeart(this, AppUtils.toLong(userId), callType, str_roomid)
            }
        }
    }

    /**
     * Starts a new instance without extras, so its initData falls back to Constants.userCallId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun restartPage(event: EventRestartVideoPage) {
        startActivity(Intent(this, AnswerActivity::class.java))
    }

    /**
     * Only types 2 and 3 are queued for full-screen playback; other types show just the banner.
     */
    private fun addGiftAnimTask(effectUrl: String, type: Int) {
        if (type == 2 || type == 3)
            giftPlayHelper.addTask(effectUrl, 1, AppUtils.getPageName(this), false)
    }

    /**
     * Runs once per call-timer event. It ends the call if the page is finishing, and otherwise
     * advances the seconds counter and the low-balance countdown, keeps the communication flags
     * current and refreshes the time label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCallTime(event: EventAnswerTime) {
        LogUtil.d(TAG, "receiveCallTime xxxx EventAnswerTime")
        // A finishing page hangs up instead of counting, and removes the voice float first.
        if (AppUtils.isPageFinish(this)) {
            LogUtil.d("CallHeartHelper_mTimerTask recycle activity")
            VoiceFloatManager.remove()
            LogUtil.logLogic("视频通话流程 sureExitRoom")
            CacheData.iscall = false
            CacheData.iswindow = false
            sureExitRoom()
            return
        }
        // Example: BalanceTime 10 shows 9s on this tick. At 1 it drops to 0 and shows 0s; the next
        // tick hides both the banner and the icon.
        second++
        if (BalanceTime > 0) {
            BalanceTime--
            if (isclosePay) {
                findViewById<TextView>(id.call_pay_icon).visibility = View.VISIBLE
                findViewById<RelativeLayout>(id.call_balance_lin).visibility = View.GONE
                findViewById<TextView>(id.call_pay_icon).text = BalanceTime.toString() + "s";
            } else {
                if (findViewById<RelativeLayout>(id.call_balance_lin).visibility != View.VISIBLE) {
                    AppUtils.trackEvent(this, "pop_bzyfztk_InVedioCall")
                }
                findViewById<RelativeLayout>(id.call_balance_lin).visibility = View.VISIBLE
                findViewById<TextView>(id.call_pay_icon).visibility = View.GONE
                findViewById<TextView>(id.call_balance_time).text = BalanceTime.toString() + "s";
            }
        } else {
            // Both countdown views stay hidden while no countdown is running.
            findViewById<RelativeLayout>(id.call_balance_lin).visibility = View.GONE
            findViewById<TextView>(id.call_pay_icon).visibility = View.GONE
        }
        VideoFloatManager.checkBgToFront(this, 2)
        LogUtil.logLogic("正在通话中：" + second + "_" + PageManager.isAppFront())
        // recycleRes sets isStopVideo, so ticks after teardown clear the in-call flags instead of
        // setting them.
        if (isStopVideo) {
            LogUtil.print("校验重启通话界面 停止通话")
            CacheData.isVideoIng = false
            Constants.isCommunication = false
        } else {
            if (!Constants.isCommunication) {
                CacheData.isVideoIng = true
                LogUtil.print("校验重启通话界面 通话中 answer")
            }
            Constants.isCommunication = true
        }
        // Constants.callLength is what gotoVideoEndAt and jumpToVideoEnd read as the call
        // duration.
        consumeTime = second
        Constants.callLength = second
        if (callType == 1 || callType == 3) {
            if (showFloat) {
                VoiceFloatManager.updateTime(second)
            }
            findViewById<TextView>(id.tv_sound_time).text = mGiftUtils.formatTime(second)
        } else {
            findViewById<TextView>(id.tv_time).text = mGiftUtils.formatTime(second)
        }
    }

    /**
     * Handles a heartbeat message. If the peer's hang-up data matches the current call it ends the
     * call; otherwise it stores the call start time and restarts the heartbeat cycle. A parse
     * failure is printed and still leads to the heartbeat refresh.
     */
    private fun receiverHeart(msg: V2TIMMessage) {
        val customData = msg.cloudCustomData

        //挂断方、挂断时间、当前通话开始时间（SP KEY_START_VIDEO_TIME）、本地时间和服务器时间差（SP KEY_SERVER_TIME_INTERVAL）均存在且一致时，视为对方已挂断
        try {
            if (!TextUtils.isEmpty(customData)) {
                val msgCustomInfoBean = Gson().fromJson(
                    customData,
                    MsgCustomInfoBean::class.java
                )
                val hangupVideoUserId = msgCustomInfoBean.hangupVideoUserId
                val hangupVideoTimeStamp = msgCustomInfoBean.hangupVideoTimeStamp
                val startVideoTime = msgCustomInfoBean.startVideoTime
                // Only a non-zero hang-up from the current peer is checked further.
                if (hangupVideoUserId != 0L && hangupVideoTimeStamp != 0L
                    && TextUtils.equals(AppUtils.longToStr(hangupVideoUserId), userId)
                ) {
                    val spUtils = SpUtils2

                    val lastStartTime = spUtils.getLong(
                        SpKey.KEY_START_VIDEO_TIME,
                        0
                    )
                    // The stored start time must be non-zero and equal to the message's, so a
                    // hang-up from an earlier call does not end this one.
                    if (lastStartTime != 0L && lastStartTime == startVideoTime) {
                        val interval = spUtils.getLong(
                            SpKey.KEY_SERVER_TIME_INTERVAL,
                            0
                        )
                        // The peer's hangup timestamp is compared with local time shifted by the
                        // stored offset to server time. Example: local time 1,000,000, offset -500
                        // and hangup stamp 1,001,200 give |1,001,500 − 1,001,200| = 300 ms, which
                        // is under 2000 ms, so the call is ended. Older or clock-skewed hangups
                        // fall through and only refresh the heartbeat.
                        val timeTemp = Math.abs(
                            System.currentTimeMillis() - interval - hangupVideoTimeStamp
                        )
                        LogUtil.d(
                            "ConnectionRequest",
                            "ConnectionRequest 挂断方id ：$timeTemp"
                        )
                        // An ended call returns here, skipping both the start-time save and the
                        // heartbeat refresh.
                        if (timeTemp < 2 * 1000) {
                            LogUtil.d(
                                "ConnectionRequest",
                                "ConnectionRequest 挂断方id 挂断"
                            )
                            if (!TextUtils.isEmpty(msgCustomInfoBean.hangupReason)) {
                                answerPresenter.sendTrackEvent("接听心跳 " + msgCustomInfoBean.hangupReason, true)
                            }
                            sureExitRoom()
                            recycleRes()
                            return
                        }
                    }
                }

                //需要保存通话时间
                if (startVideoTime != 0L) {
                    // Saved for comparison with the next heartbeat; a message with no start time
                    // leaves the stored value as it was.
                    SpUtils2.putLong(
                        SpKey.KEY_START_VIDEO_TIME,
                        msgCustomInfoBean.startVideoTime
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        LogUtil.d("ConnectionRequest", "ConnectionRequest customData:$customData")

        // Reached for every heartbeat that did not end the call, including those with empty or
        // unparsable custom data.
        LogUtil.d("AnswerHeartHelper_answerHeart")
        answerPresenter.setAcceptState(isAcceptCalling)
        answerPresenter.receiveCallHeart()
        answerPresenter.startHeart(this, AppUtils.toLong(userId), callType, str_roomid)
    }

    /**
     * Dispatches custom IM messages by substring, in order: heartbeat, chatGift, a GIFT businessID
     * (matched ignoring case), game push, then low balance. A message matching an earlier key
     * never reaches the later ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun receiverVideoEvent(event: EventVideoInfo) {
        val msgInfo = event.info
        if (TextUtils.isEmpty(msgInfo) || msgInfo == null) return
        if (event.msg == null) return
        LogUtil.print("自定义的新消息啊啊 接收$msgInfo")
        // The heartbeat is handled with the original V2TIMMessage, since receiverHeart reads its
        // cloudCustomData.
        if (msgInfo.contains("answerHeart")) {
            //心跳消息，更新心跳数据
            val msg = event.msg
            if (msg != null) {
                receiverHeart(msg)
            }
        } else if (msgInfo.contains("chatGift")) {
            //获取礼物消息
            val videoGift = AppUtils.getJsonValue(msgInfo, "videoGift")
            dealGiftMsg(videoGift, 2)
        } else if (msgInfo.contains("businessID\":\"GIFT", true)) {
            //礼物消息--显示对方发送的礼物
            try {
                // The gift's effect is queued for playback, then the banner and chat line are
                // built from the message's sender face URL, nickname and user id. A count below 1
                // becomes 1 and a null key becomes "".
                val bean: CommonNewCustomImMsgBean<GiftMsg> = Gson().fromJson(
                    msgInfo,
                    object : TypeToken<CommonNewCustomImMsgBean<GiftMsg?>?>() {}.type
                )
                val body: GiftMsg? = bean.body

                if (body != null) {
                    addGiftAnimTask(body.showUrl, body.giftType) //加入播放队列
                    event.msg?.apply {
                        updateLocalGiftMessage(
                            this.faceUrl, this.nickName, this.userID.toLong(), body.userLv, body.userAvatarLv, body.userInLiveType, body.giftName,
                            body.giftUrl, body.giftId,
                            if (body.giftNum < 1) 1 else body.giftNum,
                            body.key ?: ""
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (msgInfo.contains("gameGifType")) {//游戏推送
            // The game type is read with optInt, so a missing field gives 0.
            val jsonObject = JSONObject(msgInfo)
            val gameType = jsonObject.optInt("gameType")
            CallGame.receivedGameMsg(messageAdapter, messageData, findViewById<MaxHeightRecyclerView>(id.lv_message), gameType, AppUtil.toLong(userId))
            LogUtil.logLogic("接收到自定义的消息,游戏类型：")
        } else if (msgInfo.contains("InsufficientBalance")) {//余额不足发的消息
            // getInt throws when body lacks countdown, and the method declares JSONException for
            // that case.
            val jsonObject = JSONObject(msgInfo)
            val mBody = jsonObject.optJSONObject("body")
            BalanceTime = mBody.getInt("countdown")
            LogUtil.d(TAG, "" + BalanceTime)
            // When the user is on the chat page with the call floating, the countdown is sent
            // there and the full banner here is suppressed.
            if (Constants.isOnChatActivity && CacheData.iswindow) {
                LogUtil.d(TAG, "我在聊天页面")
                isclosePay = true;
                EventBus.getDefault().post(NoGoldEve(BalanceTime))
            }

        }
        LogUtil.logLogic("接收到自定义的消息：$msgInfo")
    }

    /**
     * Only events for the answer page are tracked; they carry the elapsed seconds, the call price
     * and the event's connect flag and reason.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shenCeTrackEvent(event: ShenCeTrackEvent) {
        if (event.type != ShenCeTrackType.ANSWER_ACTIVITY) return
        answerPresenter.trackHangUp(
            userId,
            userNick,
            AppUtils.toLong(consumeTime.toString()), AppUtils.longToStr(othermaney.toLong()), event.isConnect, event.reason
        )
    }

}
