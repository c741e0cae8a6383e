/*
 * Shows a family group chat: it embeds the TUI group chat fragment for the group id from the
 * intent, then overlays family UI driven by one page-info response (title, banner, quick-action
 * grid, activity list, sign-in, @-all options, award and apply entries). A simple IM listener
 * reads custom group payloads by substring tag. It feeds two display queues played one item at a
 * time, plus gift animations, the apply banner, reward dialogs and red-packet refreshes. Many
 * main-thread EventBus subscribers route taps from chat items and dialogs to apiService calls or
 * the two presenters. Red-packet state is held in lastRedPackge, which getRedpackgeHistory
 * refreshes, and the IM listener registered in initView is removed in onDestroy.
 */
package zyxd.fish.live.ui.family

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.CommonNewCustomImMsgBean
import com.callenia.baselibrary.bean.FamilyApplyMsgData
import com.callenia.baselibrary.bean.FamilyChatBottomData
import com.callenia.baselibrary.bean.FamilyEditSettingReq
import com.callenia.baselibrary.bean.FamilyGameJoinArgs
import com.callenia.baselibrary.bean.FamilyGiftData
import com.callenia.baselibrary.bean.FamilyGiftItem
import com.callenia.baselibrary.bean.FamilyImPageInfoData
import com.callenia.baselibrary.bean.FamilyImPageInfoReq
import com.callenia.baselibrary.bean.FamilyJoinMsgBean
import com.callenia.baselibrary.bean.FamilyJoinMsgData
import com.callenia.baselibrary.bean.FamilyMemberItem
import com.callenia.baselibrary.bean.FamilyRedPackageInfoData
import com.callenia.baselibrary.bean.FamilyRewardChangeBean
import com.callenia.baselibrary.bean.FamilyShareInfoRepo
import com.callenia.baselibrary.bean.FamilySystemMsgBean
import com.callenia.baselibrary.bean.FamilySystemMsgData
import com.callenia.baselibrary.bean.GameStartData
import com.callenia.baselibrary.bean.GameStartReq
import com.callenia.baselibrary.bean.GiveFamilyGiftReq
import com.callenia.baselibrary.bean.atInfo
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.executeFamilySignData
import com.callenia.baselibrary.bean.getFamilyOnlineListData
import com.callenia.baselibrary.bean.getHistoryUnclaimedRedPackageBean
import com.callenia.baselibrary.bean.getHistoryUnclaimedRedPackageData
import com.callenia.baselibrary.bean.getHistoryUnclaimedRedPackageReq
import com.callenia.baselibrary.bean.sendEntertainmentMsgReq
import com.callenia.baselibrary.bean.sendFamilyAtAllData
import com.callenia.baselibrary.bean.sendFamilyAtAllReq
import com.callenia.baselibrary.bean.sendFamilyRedPackagePageData
import com.callenia.baselibrary.bean.sendFamilyWantChatMsgReq
import com.callenia.baselibrary.bean.togetherAnnounceWithReq
import com.callenia.baselibrary.em.FloatScreenTypeEnum
import com.callenia.baselibrary.event.CreanMsgEvent
import com.callenia.baselibrary.event.EventTogetherCardEve
import com.callenia.baselibrary.event.FamilyAdvertEvent
import com.callenia.baselibrary.event.FamilyChatBottomEvent
import com.callenia.baselibrary.event.FamilyDissEvent
import com.callenia.baselibrary.event.FamilyGiftEvent
import com.callenia.baselibrary.event.FamilyJoinLiveEvent
import com.callenia.baselibrary.event.FamilyMemberAtEvent
import com.callenia.baselibrary.event.FamilyMemberAtUIEvent
import com.callenia.baselibrary.event.FamilyMemberItemEvent
import com.callenia.baselibrary.event.FamilyScollBottomEvent
import com.callenia.baselibrary.event.FamilyUserIconClickEvent
import com.callenia.baselibrary.event.GotoPerhomePage3Event
import com.callenia.baselibrary.event.JumpFamilyChatH5Event
import com.callenia.baselibrary.event.OpenRedPackgeEvent
import com.callenia.baselibrary.event.PlayGiftEvent
import com.callenia.baselibrary.event.SignInEve
import com.callenia.baselibrary.event.openRedEve
import com.callenia.baselibrary.event.openRedEve2
import com.callenia.baselibrary.event.openRedEve3
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.manager.FloatScreenFullPlayHelper
import com.callenia.baselibrary.manager.GiftPlayHelper
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.callenia.baselibrary.manager.FloatScreenScroll
import com.callenia.baselibrary.view.MyCircleProgressView
import com.callenia.baselibrary.view.MyIndicatorView2
import com.callenia.baselibrary.widget.RewardLayout
import com.callenia.baselibrary.widget.SendGiftBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.imsdk.v2.V2TIMGroupAtInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatFragment
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter
import com.to.aboomy.pager2banner.Banner

import java.nio.charset.Charset
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.imnewlib.chatpage.IMNChatBusinessAdapter
import zyxd.fish.live.adapter.FamilyChatActiveAdapter
import zyxd.fish.live.adapter.FamilyChatBottomAdapter
import zyxd.fish.live.adapter.family_onlineAdapter
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.RetrofitHelper
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.event.FamilyNoticeEve
import zyxd.fish.live.event.FamilySettingDisturbEvent
import zyxd.fish.live.event.RedpackgeHistoryEve
import zyxd.fish.live.event.TotalUnreadCountEvent
import zyxd.fish.live.mvp.presenter.GuideDialogPre
import zyxd.fish.live.ui.family.dialog.FamilyGiveRedPacketsDialog
import zyxd.fish.live.ui.family.dialog.FamilyRewardUpdateDialog
import zyxd.fish.live.ui.family.gift.FamilyGiftAgent
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.DialogUtil
import zyxd.fish.live.utils.GiftAnimListener
import zyxd.fish.live.utils.GiftUtils
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.extras.showToast
import zyxd.fish.live.web.HtmlTaskDialogWeb

class FamilyChatActivity : BaseActivity(), FamilyChatView, CoroutineScope by MainScope() {
    private val TAG = "FamilyChatActivity_"
    /**
     * Kept in a field so onDestroy can remove the same instance it registered with V2TIMManager.
     */
    private var msgListener: V2TIMSimpleMsgListener? = null
    /**
     * Backing list for madapter; cleared and refilled whenever a page-info response carries a
     * non-empty z list.
     */
    val mBottomData = ArrayList<FamilyChatBottomData>()
    val madapter by lazy { FamilyChatBottomAdapter(mBottomData) }
    /**
     * Every request here is keyed by this id, and FamilyDissEvent compares it so that only events
     * for this group act.
     */
    var groupId: String = "" //群聊的group_id
    /**
     * Created eagerly. Most handlers reach into its chatView, so they rely on the fragment's view
     * already existing when they run.
     */
    private var tuiGroupChatFragment: TUIGroupChatFragment = TUIGroupChatFragment()
    private var atlist: List<V2TIMGroupAtInfo>? = ArrayList()
    /**
     * Stays null until the first successful getFamilyPageinfo, so every pageinfo?. use before then
     * does nothing; later responses replace it whole, while FamilyNoticeEve, setFamliydisturb and
     * sendFamliyAtAllMsg patch single fields.
     */
    private var pageinfo: FamilyImPageInfoData? = null //群聊的页面信息
    private var isParch: Boolean = false //该家族是否是家族迁移家族，是则显示家族奖励，家族申请
    private var isSecondParch: Boolean = false //该家族是迁移家族的再次迁移，是则不显示家族奖励
    /**
     * Filled from pageinfo.h and shown by clickFamilyBox; empty until page info arrives.
     */
    private var familyBoxUrl: String = ""
    /**
     * Filled from pageinfo.i; the award tap shows whatever it holds at that moment, empty before
     * page info.
     */
    private var familyAwardUrl: String = ""
    /**
     * Queue of gift animations fed by the IM listener, PlayGiftEvent, playVipAnim2 and
     * playGiftAnimation; quit in onDestroy.
     */
    val giftPlayHelper by lazy { GiftPlayHelper() }
    internal val familyGiftAgent by lazy { FamilyGiftAgent() }
    /**
     * This and the five fields below point into the gift-delivering ViewStub and stay null until
     * inflatedGiftDeliveringView runs.
     */
    private var mGiftDeliveringView: View? = null
    private var mTvmGiftDeliverNum: TextView? = null
    private var mLlGiftTimeContainer: LinearLayout? = null
    private var mIvmGiftIcon: ImageView? = null
    private var mSvgaGiftDeliverBeat: SVGAImageView? = null
    private var mPbGiftDeliverProgress: MyCircleProgressView? = null
    /**
     * True after initView, and only then does a page-info response call initWebView on the box
     * dialog; familySettingDisturbEvent clears it so a settings refresh skips that call.
     */
    private var isInitView = false
    /**
     * Last entry of the unclaimed red-packet list, or null when there are none; openRedpackge and
     * FamilyAdvertEvent read it to decide whether the entry shows.
     */
    private var lastRedPackge:getHistoryUnclaimedRedPackageBean? = null
    internal val mFamilyChatPresenter by lazy { FamilyChatPresenter(this) }
    private val mFamilyHomePresenter by lazy { FamilyHomePresenter() }
    private val htmlDialogWeb by lazy { HtmlTaskDialogWeb() }
    private val apiService: ApiService by lazy { RetrofitHelper.service }
    /**
     * Taken from the "source" extra and only reported with the stay-time event in onPause.
     */
    private var source: String? = ""
    /**
     * Label of the latest leave action (back arrow, system back, jump to family home); onPause
     * sends it with the stay time and then resets it to empty.
     */
    private var trackEvent: String? = ""
    private val mGiftDanmuUtils by lazy { GiftUtils() }
    private val guideDialogPre by lazy { GuideDialogPre() }
    /**
     * One reused AnimatorSet per display queue; its listener is replaced on every play and cleared
     * in onDestroy.
     */
    private val animator = AnimatorSet()
    private val animator2 = AnimatorSet()
    /**
     * FIFO queue of system notices. The head is shown, isplay blocks a second play, and the head
     * is removed only after its animation chain ends.
     */
    val viplist: MutableList<FamilySystemMsgBean> = ArrayList()
    /**
     * FIFO queue of entrance effects, driven the same way with isplay2 and animator2.
     */
    val viplist2: MutableList<FamilyJoinMsgBean> = ArrayList()
    var isplay = false
    var isplay2 = false
    /**
     * Set in onResume and subtracted in onPause to get the stay time.
     */
    private var enterStampTime: Long = 0
    override fun initData() {
        source = intent?.getStringExtra("source")
        // The "chatId" extra must be present; the !! throws when it is missing.
        groupId = intent?.getStringExtra("chatId")!!
        val at_group_list = intent?.getStringExtra("at_group_list")
        // When the extra is present, the JSON is parsed as atInfo and its a list replaces atlist;
        // a missing or empty extra keeps the empty default.
        if(!at_group_list.isNullOrEmpty()) {
            atlist = (Gson().fromJson<Any>(at_group_list, atInfo::class.java) as atInfo).a
        }
        window.statusBarColor = Color.WHITE
        // The GroupInfo goes into the fragment arguments under "chatInfo" before the fragment is
        // added, so the fragment sees the group id and at-list when it attaches.
        val chatInfo = GroupInfo()
        chatInfo.id = groupId
        atlist?.let { chatInfo.atInfoList = it }
        val bundle = Bundle()
        bundle.putSerializable("chatInfo", chatInfo)
        tuiGroupChatFragment.arguments = bundle

        // The presenter's listener is started before it is handed to the fragment.
        val groupChatPresenter = GroupChatPresenter()
        groupChatPresenter.initListener()
        tuiGroupChatFragment.setPresenter(groupChatPresenter)
        // commitAllowingStateLoss commits even if the activity state was already saved, instead of
        // throwing.
        supportFragmentManager.beginTransaction().add(R.id.empty_view, tuiGroupChatFragment).commitAllowingStateLoss()
        // These two requests do not depend on page info, so they start at once.
        getFamilyShareData()
        getRedpackgeHistory()
    }

    override fun initView() {
        isInitView = true
        // Badge rule, shared with closeHomeByNotify: 0 hides it, above 99 shows "99+", anything
        // else shows the number, e.g. 150 → "99+", 42 → "42".
        var unread = this.intent.getIntExtra("unread_msg",0)
        if(unread == 0)findViewById<TextView>(R.id.family_unread_msg).visibility = View.GONE
        else findViewById<TextView>(R.id.family_unread_msg).visibility = View.VISIBLE
        if(unread > 99)findViewById<TextView>(R.id.family_unread_msg).text = "99+"
        else findViewById<TextView>(R.id.family_unread_msg).text = unread.toString()
        msgListener = object : V2TIMSimpleMsgListener() {
            override fun onRecvGroupTextMessage(msgId: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, text: String?) {
                super.onRecvGroupTextMessage(msgId, groupID, sender, text)
            }

            // Only custom payloads are acted on; the text-message override just calls super.
            override fun onRecvGroupCustomMessage(msgID: String?, groupID: String?, senderInfo: V2TIMGroupMemberInfo?,
                                                  customData: ByteArray?) {
                super.onRecvGroupCustomMessage(msgID, groupID, senderInfo, customData)
                // A null payload becomes an empty string, which matches no tag, so the message is
                // ignored.
                val customs = String(customData ?: byteArrayOf(), Charset.forName("UTF-8"))
                // Tags are found with contains on the whole JSON text and tested in this order, so
                // a payload holding more than one tag only runs the first branch that matches.
                if (customs.contains("Family:Biz:SystemNotice")) { // 系统消息
                    val bean: FamilySystemMsgData = Gson().fromJson(customs, FamilySystemMsgData::class.java)
                    viplist.add(bean.body)
                    playVipAnim()
                } else if (customs.contains("Family:Biz:JoinShow")) { // 进场特效消息
                    val bean: FamilyJoinMsgData = Gson().fromJson(customs, FamilyJoinMsgData::class.java)
                    // Entrance effects are skipped for the current user's own id and whenever the
                    // KEY_FAMILY_CAR preference is off.
                    if (bean.body.userId != CacheData.mUserId && SpUtils2.getBoolean(SpKey.KEY_FAMILY_CAR)) {
                        viplist2.add(bean.body)
                        playVipAnim2()
                    }
                } else if (customs.contains("Family:Biz:JoinApply")) { // 申请入家的消息提醒
                    var bean: FamilyApplyMsgData = Gson().fromJson<FamilyApplyMsgData>(customs, FamilyApplyMsgData::class.java)
                    //家族申请入家，显示提示
                    findViewById<LinearLayout>(R.id.family_apply_lin).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.family_apply_text1).text = bean.body.userNickname
                } else if (customs.contains("Family:Biz:Gift")) { //送礼物的消息
                    // Gift payloads are fully ignored while the KEY_FAMILY_GIFT preference is off.
                    if (SpUtils2.getBoolean(SpKey.KEY_FAMILY_GIFT)) {
                        // The destructuring takes the first component of FamilyGiftData.
                        var (gift) = Gson().fromJson<FamilyGiftData>(customs, FamilyGiftData::class.java)
                        // Queues one animation per unit sent, e.g. giftNum 3 adds three tasks; a
                        // null or empty giftShow, or a giftNum of 0, adds none.
                        if (!gift.giftShow.isNullOrEmpty()) for (i in 0 until gift.giftNum)
                        {
                            giftPlayHelper.addTask(
                                gift.giftShow!!,
                                0,AppUtils.getPageName(this@FamilyChatActivity),
                                false
                            )
                        }
                        val gift_content = findViewById<RewardLayout>(R.id.family_gift_content)
                        // The reward banner shows "你" as the sender when the sender id equals the
                        // current user id, otherwise the sender's nickname, and carries giftNum as
                        // the combo size.
                        gift_content?.put(
                            SendGiftBean(
                                senderInfo?.faceUrl,
                                AppUtils.toLong(senderInfo?.userID),
                                gift.giftId,
                                AppUtils.toLong(senderInfo?.userID)
                                    .takeIf { it == zyxd.fish.live.data.CacheData.mUserId }?.let { "你" }
                                    ?: senderInfo?.nickName,
                                gift.receiverName,
                                gift.giftIcon,
                                3000,
                            ).apply { theSendGiftSize = gift.giftNum })
                    }
                }else if (customs.contains("Family:Biz:RedPoint")) { // 家族刷新红点的消息
                }else if (customs.contains("Family:Biz:activeRewardChange")) { // 家族奖励变更消息
                    try {
                        // A TypeToken is needed so Gson keeps the generic body type; a class
                        // literal would lose it.
                        val ty = object : TypeToken<CommonNewCustomImMsgBean<FamilyRewardChangeBean>>() {}.type
                        val bean = Gson().fromJson<CommonNewCustomImMsgBean<FamilyRewardChangeBean>>(customs, ty)
                        val rewardData = bean.body
                        // A payload with no body shows nothing; parse errors are caught below so
                        // they stay inside the listener.
                        if (rewardData != null) {
                            showRewardUpdateDialog(rewardData)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }else if (customs.contains("Family:Biz:RedPackage")){ //家族发送红包
                    // Only red packets sent by other users trigger a refresh of the unclaimed
                    // list.
                    if(senderInfo?.userID != null && senderInfo.userID != CacheData.mUserId.toString()){
                        getRedpackgeHistory()
                    }
                }
            }
        }
        // Registered on the global IM manager, so it keeps receiving until onDestroy removes it.
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener)

        // Online list: a b count above 0 shows the "online" title text, and a non-empty a list
        // fills a horizontal list. Error codes go to SettingUtil.errorCode, and failures left
        // after the retries are ignored.
        apiService.getFamilyOnlineList(FamilyImPageInfoReq(zyxd.fish.live.data.CacheData.mUserId,groupId)).compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                if (it.code == 0) {
                    if((it.data as getFamilyOnlineListData).b > 0){
                        findViewById<TextView>(R.id.family_chat_title_num).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.family_chat_title_num).text =
                            "共" + (it.data as getFamilyOnlineListData).b + "人在线"
                    }else{
                        findViewById<TextView>(R.id.family_chat_title_num).visibility = View.GONE
                    }
                    val onlineList = (it.data as getFamilyOnlineListData).a
                    if(onlineList != null && onlineList.size > 0){
                        findViewById<LinearLayout>(R.id.family_toplistRe).visibility = View.VISIBLE
                        val list = findViewById<RecyclerView>(R.id.family_toplist)
                        list.adapter = family_onlineAdapter(onlineList)
                        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
                    }else{
                        findViewById<LinearLayout>(R.id.family_toplistRe).visibility = View.GONE
                    }
                } else {
                    SettingUtil.errorCode(it.code, this, it.msg)
                }
            }, {
            })
        findViewById<RelativeLayout>(R.id.family_guide_re).setOnClickListener {
            findViewById<RelativeLayout>(R.id.family_guide_re).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.family_redpackge_Lin).setOnClickListener {
            openRedpackge()
        }
        findViewById<RelativeLayout>(R.id.family_beautiful_re).setOnClickListener {
            // updateViewTime(1000) throttles repeated taps; the tap does nothing while page info
            // or its p link is missing, and each tap builds a new dialog.
            if (AppUtils.updateViewTime(1000)) {
                val url = pageinfo?.p //美拍模板跳转链接
                if (url.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                val webDialog = HtmlTaskDialogWeb()
                webDialog.themeId = R.style.FullScreenDialogDark
                webDialog.initWebView()
                webDialog.show("",url)
            }
        }
        findViewById<TextView>(R.id.family_chat_callanyone).setOnClickListener {
            //@全体成员
            tuiGroupChatFragment.chatView.inputLayout.hideSoftInput()
            findViewById<TextView>(R.id.family_chat_callanyone).visibility = View.VISIBLE
            if(pageinfo?.k != null && pageinfo?.k!!.size == 1){
                findViewById<TextView>(R.id.at_all_text1).text = "" + pageinfo?.k!![0].b
                findViewById<TextView>(R.id.at_all_text1).visibility = View.VISIBLE
            }
            if(pageinfo?.k != null && pageinfo?.k!!.size == 2){
                findViewById<TextView>(R.id.at_all_text1).text = "" + pageinfo?.k!![0].b
                findViewById<TextView>(R.id.at_all_text2).text = "" + pageinfo?.k!![1].b
                findViewById<TextView>(R.id.at_all_text1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.at_all_text2).visibility = View.VISIBLE
            }
            if(pageinfo?.k != null && pageinfo?.k!!.size == 3){
                findViewById<TextView>(R.id.at_all_text1).text = "" + pageinfo?.k!![0].b
                findViewById<TextView>(R.id.at_all_text2).text = "" + pageinfo?.k!![1].b
                findViewById<TextView>(R.id.at_all_text3).text = "" + pageinfo?.k!![2].b
                findViewById<TextView>(R.id.at_all_text1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.at_all_text2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.at_all_text3).visibility = View.VISIBLE
            }
            findViewById<RelativeLayout>(R.id.at_all_re).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.family_chat_sign).setOnClickListener {
            // Sign-in: on success the label switches to the signed-in text and the sign dialog
            // opens, with the data reshaped through Gson into executeFamilySignData; closing it
            // opens the box. Any failure opens the box directly. signInEve runs the same flow.
            mFamilyChatPresenter.executeFamilySign(groupId, object : CallBackAny{
                override fun onBack(statusCode: Int, msg: String?, data: Any?) {
                    LogUtil.print("签到返回:$statusCode")
                    if (statusCode == 0) {
                        findViewById<TextView>(R.id.family_chat_sign).text = "已签到"
                        DialogHelper().showFamilySign(this@FamilyChatActivity,Gson().fromJson(Gson().toJson(data),executeFamilySignData::class.java)) {
                            clickFamilyBox()
                        }
                    } else {
                        clickFamilyBox()
                    }
                }

            })
        }

        findViewById<TextView>(R.id.family_apply_text2).setOnClickListener {
            //隐藏申请提示，跳转家族审核
            findViewById<LinearLayout>(R.id.family_apply_lin).visibility = View.GONE
            MFGT.gotoFamilyManagerActivity(this,groupId)
        }

        //家族更多操作
        findViewById<ImageView>(R.id.family_chat_more).setOnClickListener {
            // Sets the toggle's label and icon from pageinfo.d before showing the menu: true shows
            // the close label with icon_undisturb_2, false the open label. Without page info the
            // label keeps its last state; d must be non-null.
            pageinfo?.let {
                val undistTrub = it.d!!
                if (undistTrub) {
                    findViewById<TextView>(R.id.family_chat_undisturb2).text = "关闭勿扰"
                    findViewById<TextView>(R.id.family_chat_undisturb2).setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.mipmap.icon_undisturb_2),
                        null,
                        null,
                        null
                    );
                } else {
                    findViewById<TextView>(R.id.family_chat_undisturb2).text = "开启勿扰"
                    findViewById<TextView>(R.id.family_chat_undisturb2).setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.mipmap.icon_undisturb2),
                        null,
                        null,
                        null
                    );
                }
            }

            handleMoreMenuStatus(true)
        }
        // Tapping the menu's backdrop closes it.
        findViewById<RelativeLayout>(R.id.family_chat_moreRe).setOnClickListener {
            handleMoreMenuStatus(false)
        }
        // Despite its id, this entry opens the family home page and labels the exit for stay
        // tracking.
        findViewById<TextView>(R.id.family_chat_undisturb).setOnClickListener {
            trackEvent = "跳转家族主页"
            MFGT.gotoFamilyHomeActivity(this, groupId)
        }
        findViewById<TextView>(R.id.family_chat_undisturb2).setOnClickListener {
            if (AppUtils.updateViewTime(1000)) {
                pageinfo?.let {
                    // Passes the current d value; setFamliydisturb sends its negation.
                    setFamliydisturb(it.d!!)
                }
            }
        }
        findViewById<TextView>(R.id.family_chat_apply).setOnClickListener {
            findViewById<LinearLayout>(R.id.family_apply_lin).visibility = View.GONE
            MFGT.gotoFamilyManagerActivity(this,groupId)
        }
        findViewById<TextView>(R.id.family_chat_award).setOnClickListener {
            // Throttled; before page info arrives the dialog is shown with an empty URL.
            if (AppUtils.updateViewTime(1000)) {
                LogUtil.print("我的家族奖励入口点击= $familyAwardUrl")
                val webDialog = HtmlTaskDialogWeb()
                webDialog.initWebView()
                webDialog.themeId = R.style.FullScreenDialogDark
                webDialog.show("",familyAwardUrl)
            }
        }
        findViewById<ImageView>(R.id.family_chat_back).setOnClickListener {
            // The label is set before finish so the onPause that follows reports it.
            trackEvent = "顶部返回"
            finish()
        }
        findViewById<TextView>(R.id.at_all_text1).setOnClickListener {
            // Each option sends its entry's a value as the @-all type; the size check keeps the
            // index inside the list.
            if(pageinfo?.k != null && pageinfo?.k!!.size > 0) sendFamliyAtAllMsg(pageinfo?.k!![0].a)
        }
        findViewById<TextView>(R.id.at_all_text2).setOnClickListener {
            if(pageinfo?.k != null && pageinfo?.k!!.size > 1) sendFamliyAtAllMsg(pageinfo?.k!![1].a)
        }
        findViewById<TextView>(R.id.at_all_text3).setOnClickListener {
            if(pageinfo?.k != null && pageinfo?.k!!.size > 2) sendFamliyAtAllMsg(pageinfo?.k!![2].a)
        }
        findViewById<RelativeLayout>(R.id.at_all_re).setOnClickListener {
            findViewById<RelativeLayout>(R.id.at_all_re).visibility = View.GONE
        }
        findViewById<TextView>(R.id.family_chat_poptitle).setOnClickListener {
            // Opens pageinfo.r in the in-app web page only when it is not empty.
            if(pageinfo?.r.isNoEmpty()){
                AppUtils.jumpToMyWebPage(this,pageinfo?.r, "", false)
            }
        }
        // The page-info request starts after all click handlers are set; its response binds the
        // fragment's input-bar views.
        getFamilyPageinfo()
        initGiftDeliveringView()
        mGiftDanmuUtils.initGiftListener(findViewById(R.id.family_gift_content),this)
    }




    // 处理有礼物类型的礼物改变时候的界面
    private fun handleGiftDeliveringViewVisible(show: Boolean) {
        //获取礼物送礼按钮次数大于0，则显示礼物送礼倒计时按钮
        mGiftDeliveringView?.let {
            it.visibility = if (show) View.VISIBLE else View.GONE
            if (show){
                tuiGroupChatFragment.chatView.updateJumpMessageLayoutParams(AppUtils.dip2px(180f))
            }else{
                tuiGroupChatFragment.chatView.updateJumpMessageLayoutParams(AppUtils.dip2px(12f))
            }
        }
    }

    private fun handleMoreMenuStatus(show: Boolean) {
        findViewById<RelativeLayout>(R.id.family_chat_moreRe).visibility = if (show) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun FamilyMemberAtUIEvent(event: FamilyMemberAtUIEvent) {
        val mSmallRedPoint = findViewById<View>(R.id.family_newMsgTip)
        // Shows or hides the new-message dot according to the event's isShow flag.
        mSmallRedPoint?.visibility = if (event.isShow) View.VISIBLE else View.GONE
    }

    fun setTrackEvent(event: String?) {
        this.trackEvent = event
    }


    fun getFamilyChatPresenter():FamilyChatPresenter{
        return mFamilyChatPresenter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun familyMemberAtEvent(event: FamilyMemberAtEvent) {
        LogUtil.print(TAG + "艾特成员消息= " + event.userId +"_"+ event.userName)
        tuiGroupChatFragment.chatView.inputLayout.addInputText(event.userName,event.userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jumpFamilyChatH5Event(event: JumpFamilyChatH5Event) {
        // Only type 0 opens the activity box; other types are ignored.
        if(event.type == 0)clickFamilyBox()
    }

    internal fun clickFamilyBox(){
        // Throttled. It reuses the lazy htmlDialogWeb, whose web view getFamilyPageinfo
        // initialized with familyBoxUrl on the first load, then hides the keyboard.
        if (AppUtils.updateViewTime(1000)) {
            LogUtil.print("活跃宝箱点击= $familyBoxUrl")
            htmlDialogWeb.themeId = R.style.FullScreenDialogDark
            htmlDialogWeb.show("",familyBoxUrl)
            tuiGroupChatFragment?.chatView?.mInputView?.hideSoftInput()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun familyUserIconClickEvent(event: FamilyUserIconClickEvent) {
        LogUtil.print("点击了家族群聊头像${event.userId}")
        if (AppUtils.updateViewTime(1000)) {
            // 赠送礼物
            showGiftDialog(giftType = 1,userId = event.userId.toLong())
        }
    }

    /**
     * The no-argument defaults are what the input bar's gift button uses.
     */
    private fun showGiftDialog(giftType: Int = 0, userId: Long = 0, name: String = "", avatar:String = "", giftId: Int = 0) {
        // FamilyChatGiftCallback opens the gift dialog, first asking for the user's card for giftType 1.
        mFamilyChatPresenter.getFamilyGiftList(groupId, FamilyChatGiftCallback(giftType, this, userId, giftId, name, avatar))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun familyMemberItemEvent(event: FamilyMemberItemEvent) {
        LogUtil.print("家族成员列表返回参数= ${event.memberInfo}")
        var memberInfo: FamilyMemberItem = event.memberInfo
        familyGiftAgent?.updateAddUser(memberInfo)
    }

    /**
     * The banner the click handler acts on. With several banners, the indicator's page callback
     * keeps it current; with one, it is set directly.
     */
    private var currentBanner: banner? = null
    fun loadbanner(bannerList: List<banner>?) {
        // An empty or null list returns early and leaves the current banner untouched.
        if (bannerList.isNullOrEmpty()) {
            return
        }
        val adapter = IMNChatBusinessAdapter(R.layout.chat_task_banner_view, bannerList)
        // With more than one entry, it adds the indicator, autoplay every 3000 and disables direct
        // clicks on the Banner; clicks go through the adapter's item listener instead. For
        // example, with 3 banners, once the indicator reports index 2, a tap jumps to
        // bannerList[2].
        if (bannerList.size > 1) {
            val indicatorView = MyIndicatorView2(KBaseAgent.context.applicationContext) { currentIndex: Int ->
                LogUtil.print("当前的项目滑动位置：" + currentIndex)
                currentBanner = bannerList[currentIndex]
            }
            indicatorView.setIndicatorColor(Color.parseColor("#CCCCCC"))
            indicatorView.setIndicatorSelectorColor((Color.parseColor("#AA52F5")))
            findViewById<Banner>(R.id.family_banner).setIndicator(indicatorView)
            findViewById<Banner>(R.id.family_banner).setAutoPlay(true)
            findViewById<Banner>(R.id.family_banner).setAutoTurningTime(3000)
            findViewById<Banner>(R.id.family_banner).isEnabled = false //关闭直接点击事件
        } else if (bannerList.size == 1) {
            currentBanner = bannerList[0]
        }
        findViewById<Banner>(R.id.family_banner).setAdapter(adapter)
        adapter.setOnItemClickListener { _, _, _ ->
            LogUtil.print(TAG,"点击了活动banner：" + currentBanner)
            guideDialogPre.bannerJumpPage(currentBanner)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun signInEve(event: SignInEve) {
        // Same sign-in flow as the sign button, started by an event instead of a tap.
        mFamilyChatPresenter.executeFamilySign(groupId, object : CallBackAny{
            override fun onBack(statusCode: Int, msg: String?, data: Any?) {
                LogUtil.print("签到返回:$statusCode")
                if (statusCode == 0) {
                    findViewById<TextView>(R.id.family_chat_sign).text = "已签到"
                    DialogHelper().showFamilySign(this@FamilyChatActivity,Gson().fromJson(Gson().toJson(data),executeFamilySignData::class.java)) {
                        clickFamilyBox()
                    }
                } else {
                    clickFamilyBox()
                }
            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeHomeByNotify(unreadCountEvent: TotalUnreadCountEvent) {
        // Same badge rule as initView, here driven by the total unread count.
        if(unreadCountEvent.totalUnreadCount > 0){
            findViewById<TextView>(R.id.family_unread_msg).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.family_unread_msg).visibility = View.GONE
        }
        if(unreadCountEvent.totalUnreadCount > 99)findViewById<TextView>(R.id.family_unread_msg).text = "99+"
        else findViewById<TextView>(R.id.family_unread_msg).text = unreadCountEvent.totalUnreadCount.toString()
    }

    //打开发送红包弹框
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openRedEve2(data: openRedEve2) {
        // Throttled opening of the give-red-packet dialog.
        if(AppUtils.updateViewTime(1000)){
            showGiveRedPacketsDialog()
        }
    }

    //@提醒他(她)发红包
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun openRedEve3(data: openRedEve3) {
        if(AppUtils.updateViewTime(1000)){
            // Sends the request with the event's target user and type; on success the chat scrolls
            // to the end so the resulting message shows, and otherwise the server message is shown
            // as a toast.
            apiService.sendFamilyWantChatMsg(
                sendFamilyWantChatMsgReq(
                    zyxd.fish.live.data.CacheData.mUserId,
                    groupId,
                    data.taguserid,
                    data.type
                )
            )
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    Log.e("sendFamilyWantChatMsg", it.toString())
                    if (it.code == 0) {
                        if(tuiGroupChatFragment != null && tuiGroupChatFragment.chatView != null){
                            tuiGroupChatFragment.chatView.scrollToEnd()
                        }
                    } else {
                        showToast(this, it.msg)
                    }
                }, {
                    Log.e("sendFamilyWantChatMsg", "" + it.message)
                })
        }
    }

    //打开领取红包弹框
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun openRedEve(data: openRedEve) {
        // Type 1 fetches info for the packet and shows the claim dialog for data.msg; a successful
        // claim refreshes the unclaimed list. Any other type opens the packet detail page.
        if(data.type == 1){ //显示领取红包弹框
            apiService.getFamilyRedPackageInfo(FamilyImPageInfoReq(zyxd.fish.live.data.CacheData.mUserId,data.data.redPackageLogId)).compose(
                SchedulerUtils.ioToMain()
            )
                .retryWhen(RetryWithDelay())
                .subscribe({
                    Log.e("getFamilyRedPackageInfo", it.toString())
                    if (it.code == 0) {
                        DialogHelper().showFamilyRed2(this,data.data.redPackageLogId,data.msg,tuiGroupChatFragment.chatView.messageLayout,it.data as FamilyRedPackageInfoData,mFamilyChatPresenter,object : CallBackAny{
                            override fun onBack(statusCode: Int, msg: String?, data: Any?) {
                                if (statusCode == 0) {
                                    getRedpackgeHistory()
                                } else {
                                    if (data is String) ToastUtil.showToast(data)
                                }
                            }

                        })
                    } else {
                        SettingUtil.errorCode(it.code,this,it.msg)
                    }
                }, {
                    Log.e("getFamilyRedPackageInfo", "" + it.message)
                })
        }else{
            //跳转红包详情页
            MFGT.gotoFamilyRedPackInfoActivity(this, data.data.redPackageLogId)
        }
    }


    // 展示家族礼物弹窗，有礼物类型等状态下的处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun FamilyGiftEvent(giftEvent: FamilyGiftEvent) {
        // With a receiver id above 0, parameters are checked first. Status 0 gives the gift to
        // that one receiver and status 5 opens the recharge dialog. Any other status reopens the
        // gift dialog with the same choices when source is 0, or shows the message otherwise.
        // Without a receiver it goes straight to the dialog.
        if(giftEvent.userId > 0){
            val bean = GiveFamilyGiftReq(
                zyxd.fish.live.data.CacheData.mUserId,
                groupId,
                1,
                mutableListOf(giftEvent.userId),
                giftEvent.giftId,
                giftEvent.giftNum,
                0L,
                0)
            mFamilyChatPresenter.checkSendGiftParams(bean,object : CallBackAny{
                override fun onBack(statusCode: Int, msg: String?, data: Any?) {
                    when (statusCode) {
                        0 ->{
                            val item = getNewGiftItem(giftEvent.giftId,giftEvent.giftType,giftEvent.giftIcon)
                            mFamilyChatPresenter.giveFamilyGift(giftEvent,item,giftEvent.giftNum, bean, object : CallBackAny{
                                override fun onBack(statusCode: Int, msg: String?, data: Any?) {
                                    if (statusCode != 0) {
                                        if (data is String) ToastUtil.showToast(data)
                                    }
                                }
                            })
                        }
                        5 -> DialogUtil.showRechargeDialog("家族私聊：发送礼物")
                        else -> {
                            if(giftEvent.source == 0)showGiftDialog(giftEvent.giftType,giftEvent.userId,giftEvent.name,giftEvent.avatar,giftEvent.giftId)
                            else ToastUtil.showToast(msg)
                        }
                    }
                }
            })
        }else{
            showGiftDialog(giftEvent.giftType,giftEvent.userId,giftEvent.name,giftEvent.avatar,giftEvent.giftId)
        }
    }

    private fun  getNewGiftItem(giftId: Int, giftType: Int, giftIcon: String?):FamilyGiftItem{
        // Builds a minimal gift item in which only id, icon and type come from the event; the
        // remaining values are fixed defaults.
        return FamilyGiftItem(giftId, "", 0, 0L, giftIcon, "", "", 0L, 0L, 0L, 0, "", 0, giftType, 0, "", "", 0L)
    }

    // 广告位、红包入口与送礼按钮的隐藏与展示
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun FamilyAdvertEvent(data: FamilyAdvertEvent) {
        // Type 0 hides the banner, red-packet entry and gift button. Any other type restores each
        // one only when it has content: the entry when lastRedPackge is set, the banner when
        // pageinfo.g is non-empty, the button when sendGiftTimes is above 0, with null counting as
        // 0.
        if(data.type == 0){
            findViewById<Banner>(R.id.family_banner).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.family_redpackge_Lin).visibility = View.GONE
            handleGiftDeliveringViewVisible(false)
        }else{
            if(lastRedPackge != null)findViewById<RelativeLayout>(R.id.family_redpackge_Lin).visibility = View.VISIBLE
            if(pageinfo != null && pageinfo!!.g != null && pageinfo!!.g!!.size > 0)findViewById<Banner>(R.id.family_banner).visibility = View.VISIBLE
            // 设置礼物送礼次数按钮：显示礼物倒计时按钮
            handleGiftDeliveringViewVisible(mFamilyChatPresenter.sendGiftTimes.value?:0 > 0)
        }
    }

    // 家族设置页面设置勿扰开关，需要关闭右上角的菜单,然后刷新家族信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun familySettingDisturbEvent(event: FamilySettingDisturbEvent) {
        LogUtil.print("家族设置页面设置勿扰开关成功事件")
        // Page type 0 also closes the top-right menu; in every case page info is reloaded without
        // re-initializing the box web view.
        if(event.pageType == 0)handleMoreMenuStatus(false)
        isInitView = false
        getFamilyPageinfo()
    }



    // 家族解散，退出家族
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun FamilyDissEvent(event: FamilyDissEvent) {
        // Acts only for this group. Type 0 shows a tips dialog whose exit finishes the activity,
        // and type 2 opens the leave-family dialog. Type 1, which this activity posts itself,
        // matches neither branch.
        if(event.groupid == groupId && event.type == 0)DialogHelper().showTipsDialog(this,"家族已解散",object : LiveRoomListener{
            override fun exitLiveRoom() {
                finish()
            }

            override fun openLiveRed() {

            }
        })else if(event.groupid == groupId && event.type == 2)FamilyDialog().userReceiveOutFamilyDialog(this,null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun PlayGiftEvent(event: PlayGiftEvent) {
        // Queues each gift with task type 6, only while the KEY_FAMILY_GIFT preference is on.
        if (SpUtils2.getBoolean(SpKey.KEY_FAMILY_GIFT)) {
            event.gifts.forEach {
                giftPlayHelper.addTask(
                    it,
                    6,AppUtils.getPageName(this@FamilyChatActivity),
                    false
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventTogetherCardEve(event: EventTogetherCardEve) {
        // Tag 1 sends the together-announce request and then marks the loaded message's
        // localCustomData with the blessed label, showing the server message whatever the code.
        // Other tags jump by the event's type and url.
        if (event.tag == 1) {
            apiService.togetherAnnounceWith(togetherAnnounceWithReq(zyxd.fish.live.data.CacheData.mUserId,event.sendId,event.otherId,groupId,event.msgSeq))
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    Log.e("togetherAnnounceWith", it.toString())
                    tuiGroupChatFragment.chatView.messageLayout.presenter.getLoadedMessage(event.msgid).v2TIMMessage.localCustomData = "已祝福"
                    showToast(this, it.msg)
                }, {
                    Log.e("togetherAnnounceWith", "" + it.message)
                })
        }else{
            guideDialogPre.jumpPage(event.type,event.url)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun FamilyScollBottomEvent(event: FamilyScollBottomEvent){
        // Collapses the input panels and keyboard, scrolls to the newest message and hides the
        // jump-message layouts.
        if(tuiGroupChatFragment.chatView != null){
            tuiGroupChatFragment.chatView?.inputLayout?.hideInputMoreLayout()
            tuiGroupChatFragment.chatView?.inputLayout?.hideSoftInput()
            tuiGroupChatFragment.chatView?.scrollToEnd()
            tuiGroupChatFragment.chatView?.hideJumpMessageLayouts()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun GotoPerhomePage3Event(event: GotoPerhomePage3Event){
        MFGT.goToPersonaHomePage3Own(this, CacheData.mUserId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OpenRedPackgeEvent(event: OpenRedPackgeEvent){
        // Needs both the message uid and the log id to be non-empty. A message already marked with
        // the claimed label opens the detail page; otherwise the info is fetched and the claim
        // dialog opens for that message.
        if(event.redPackageMsgUid != null && event.redPackageMsgUid != "" && event.logid != null && event.logid != ""){
            if (AppUtils.updateViewTime(1000)) {
                if(tuiGroupChatFragment.chatView.messageLayout.presenter.getLoadedMessage(event.redPackageMsgUid).v2TIMMessage.localCustomData.equals("已领取")) {
                    MFGT.gotoFamilyRedPackInfoActivity(this, event.logid)
                }else{
                    apiService.getFamilyRedPackageInfo(FamilyImPageInfoReq(zyxd.fish.live.data.CacheData.mUserId,event.logid)).compose(
                        SchedulerUtils.ioToMain()
                    )
                        .retryWhen(RetryWithDelay())
                        .subscribe({
                            Log.e("getFamilyRedPackageInfo", it.toString())
                            if (it.code == 0) {
                                DialogHelper().showFamilyRed2(this,event.logid,tuiGroupChatFragment.chatView.messageLayout.presenter.getLoadedMessage(event.redPackageMsgUid).v2TIMMessage,tuiGroupChatFragment.chatView.messageLayout,it.data as FamilyRedPackageInfoData,mFamilyChatPresenter,object : CallBackAny{
                                    override fun onBack(statusCode: Int, msg: String?, data: Any?) {
                                        if (statusCode == 0) {
                                            getRedpackgeHistory()
                                        } else {
                                            if (data is String) ToastUtil.showToast(data)
                                        }
                                    }

                                })
                            } else {
                                SettingUtil.errorCode(it.code,this,it.msg)
                            }
                        }, {
                            Log.e("getFamilyRedPackageInfo", "" + it.message)
                        })
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun CreanMsgEvent(event: CreanMsgEvent){
        // Calls creanMsg on the message adapter only when the whole chain down to it exists.
        if(tuiGroupChatFragment != null && tuiGroupChatFragment.chatView != null && tuiGroupChatFragment.chatView.messageLayout != null && tuiGroupChatFragment.chatView.messageLayout.mAdapter != null)tuiGroupChatFragment.chatView.messageLayout.mAdapter?.creanMsg()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun FamilyChatBottomEvent(event: FamilyChatBottomEvent){
        // Throttled. Type 1 opens the invite panel, and type 2 shows the notice: the edit page
        // when pageinfo.e is 10, otherwise the notice dialog, and only when u is set. Types 3 and
        // 4 send an entertainment message with 1 or 2, and type 5 starts a game and opens the
        // returned a URL. Other types do nothing.
        if(AppUtils.updateViewTime(1000)){
            when(event.type){
                1 -> mFamilyHomePresenter.invitePanelListFirst(null)
                2 -> {
                    if(pageinfo?.u != null){
                        if(pageinfo?.e == 10){
                            val intent = Intent(
                                this,
                                EditFamilyNoticeActivity::class.java
                            )
                            intent.putExtra("editSign", pageinfo?.u)
                            intent.putExtra("FamilyId", groupId)
                            startActivity(intent)
                        }else{
                            DialogHelper().showFamilyNotice(this,pageinfo?.u!!)
                        }
                    }
                }
                3 -> {
                    apiService.sendEntertainmentMsg(sendEntertainmentMsgReq(zyxd.fish.live.data.CacheData.mUserId,groupId,1)).compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({
                            if (it.code == 0) {
                                tuiGroupChatFragment?.chatView?.scrollToEnd()
                                tuiGroupChatFragment?.chatView?.updateJumpMessageLayoutShowStatus(false)
                            } else {
                                SettingUtil.errorCode(it.code,this,it.msg)
                            }
                        }, {

                        })
                }

                4 -> {
                    apiService.sendEntertainmentMsg(sendEntertainmentMsgReq(zyxd.fish.live.data.CacheData.mUserId,groupId,2)).compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({
                            if (it.code == 0) {
                                tuiGroupChatFragment?.chatView?.scrollToEnd()
                                tuiGroupChatFragment?.chatView?.updateJumpMessageLayoutShowStatus(false)
                            } else {
                                SettingUtil.errorCode(it.code,this,it.msg)
                            }
                        }, {

                        })
                }

                5 -> {
                    apiService.gamestart(GameStartReq(zyxd.fish.live.data.CacheData.mUserId,5,event.gameId)).compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({
                            if (it.code == 0) {
                                AppUtils.jumpToMyWebPage(this, (it.data as GameStartData).a,"家族小游戏",true)
                            } else {
                                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                            }
                        }, {

                        })
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun FamilyJoinLiveEvent(event: FamilyJoinLiveEvent){
        if(AppUtils.updateViewTime(1000)){
            MFGT.gotoLiveActivity(this,event.userid,event.type)
            ShenCeTrackHelper.jumpToLiveRoom("家族邀请跳转")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun FamilyNoticeEve(event: FamilyNoticeEve){
        // Patches the cached notice text so the type 2 bottom action shows the new text without a
        // reload.
        pageinfo?.u = event.text
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RedpackgeHistoryEve(event: RedpackgeHistoryEve){
        getRedpackgeHistory()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyGameJoinEvent(event: FamilyGameJoinArgs){
        // A null or empty gameId is ignored, and a null room number is sent as an empty string.
        if(!event.gameId.isNullOrEmpty()){
            mFamilyChatPresenter.joinFamilyGame(event.type, event.gameId ?: "", event.gameRoomNo ?: "")
        }
    }

    private fun showGiveRedPacketsDialog() {
        // Fetches the page data first; the dialog opens only on code 0.
        apiService.sendFamilyRedPackagePage(FamilyImPageInfoReq(zyxd.fish.live.data.CacheData.mUserId,groupId)).compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                Log.e("sendFamilyRedPackagePage", it.toString())
                if (it.code == 0) {
                    FamilyGiveRedPacketsDialog.newInstance(it.data as sendFamilyRedPackagePageData,groupId,"礼物按钮点击").show(supportFragmentManager,"FamilyGiveRedPacketsDialog")
                } else {
                    SettingUtil.errorCode(it.code,this,it.msg)
                }
            }, {
                Log.e("sendFamilyRedPackagePage", "" + it.message)
            })
    }

    //设置家族勿扰
    fun setFamliydisturb(type: Boolean) {
        val bean = FamilyEditSettingReq(zyxd.fish.live.data.CacheData.mUserId, groupId, "", "", -1,null,!type,null)
        mFamilyHomePresenter.editFamilySettings(bean) { statusCode, msg ->
            LogUtil.print("setFamliydisturb:$statusCode")
            if (statusCode == 0) {
                pageinfo?.d = !type
                handleMoreMenuStatus(false)
                if (pageinfo?.d!!) {
                    findViewById<TextView>(R.id.family_chat_title).setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.mipmap.icon_undisturb_2),
                        null,
                        null,
                        null
                    );
                } else {
                    findViewById<TextView>(R.id.family_chat_title).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    );
                }
                EventBus.getDefault().post(FamilyDissEvent(groupId,1))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Stay time is measured from each resume, and the FAMILY float-screen handler is active
        // only while the page is resumed.
        enterStampTime = System.currentTimeMillis()
        FloatScreenFullPlayHelper.registerActivityFloatScreenHandler(this, FloatScreenTypeEnum.FAMILY)
    }

    override fun onPause() {
        super.onPause()
        FloatScreenFullPlayHelper.unRegisterActivityFloatScreenHandler()
        // Reports only once page info has loaded. Stay is counted in whole seconds, e.g. resume at
        // 10,000 ms and pause at 12,500 ms gives 2; a stay under one second gives 0 and is not
        // sent. trackEvent is reset only inside this block.
        pageinfo?.let {
            val exitStampTime = System.currentTimeMillis()
            val stayTime = (exitStampTime - enterStampTime) / 1000
            if (stayTime != 0L) {
                //家族页面停留
                ShenCeTrackHelper.familyView(
                    source,
                    it.m,
                    stayTime,
                    groupId,
                    trackEvent
                )
            }
            trackEvent = ""
        }
    }

    fun getFamilyPageinfo(){
        // Loads page info and binds the whole family overlay. The gift, red-packet and "@"
        // listeners are set after the code check, so they are attached even when the code is not
        // 0.
        apiService.getFamilyImPageInfo(FamilyImPageInfoReq(zyxd.fish.live.data.CacheData.mUserId,groupId)).compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                Log.e("getFamilyImPageInfo", it.toString())
                if (it.code == 0) {
                    pageinfo = it.data as FamilyImPageInfoData
                    // Runs after pageinfo is assigned because loadMoreView reads the new e value.
                    loadMoreView()
                    familyBoxUrl = pageinfo?.h ?: ""
                    if(isInitView)htmlDialogWeb.initWebView(familyBoxUrl)
                    familyAwardUrl = pageinfo?.i ?: ""
                    val info = it.data as FamilyImPageInfoData
                    findViewById<TextView>(R.id.family_chat_title).text = info.c
                    // q true shows the beauty entry with image o; false or null hides it.
                    info.q?.let {
                        if(it!!){
                            findViewById<RelativeLayout>(R.id.family_beautiful_re).visibility = View.VISIBLE
                            GlideUtilNew.loadCircle(findViewById<ImageView>(R.id.family_beautiful_img),info.o)
                        }else{
                            findViewById<RelativeLayout>(R.id.family_beautiful_re).visibility = View.GONE
                        }
                    }?:run {
                        findViewById<RelativeLayout>(R.id.family_beautiful_re).visibility = View.GONE
                    }
                    var mUnreadPoint = tuiGroupChatFragment.chatView.inputLayout.getfamily_gift_tag_icon()
                    // The input bar's gift tag icon shows image a1 when it is non-empty and hides
                    // otherwise.
                    if(!TextUtils.isEmpty(pageinfo?.a1)){
                        mUnreadPoint.visible()
                        GlideUtilNew.loadNoBg(mUnreadPoint,pageinfo?.a1)
                    }else{
                        mUnreadPoint.gone()
                    }
                    info.l?.let {
                        // A non-null l is queued as an entrance effect while the KEY_FAMILY_CAR
                        // preference is on.
                        if(SpUtils2.getBoolean(SpKey.KEY_FAMILY_CAR)){
                            var bean = FamilyJoinMsgBean(it.a,it.b,it.c,it.d,it.e,it.f,it.g,it.h,it.i,it.j)
                            viplist2.add(bean)
                            playVipAnim2()
                        }

                    }

                    info.z?.let {
                        //配置私聊 公告等快捷按钮
                        if(it.size > 0){
                            mBottomData.clear()
                            mBottomData.addAll(it)
                            tuiGroupChatFragment.chatView.inputLayout.getfamily_add_recyclerview().let {
                                it.adapter = madapter
                                it.layoutManager = GridLayoutManager(it.context, 4)
                            }
                            madapter?.setNewInstance(mBottomData)
                        }
                    }
                    info.b1?.let {
                        // A non-empty b1 list shows the horizontal activity list; empty or null
                        // hides it.
                        if(it.size > 0){
                            tuiGroupChatFragment.chatView.inputLayout.getacitiveListView().visibility = View.VISIBLE
                            var adapter = FamilyChatActiveAdapter(it)
                            tuiGroupChatFragment.chatView.inputLayout.getacitiveListView().let {
                                it.adapter = adapter
                                it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
                            }
                        }else{
                            tuiGroupChatFragment.chatView.inputLayout.getacitiveListView().visibility = View.GONE
                        }
                    }?:run{
                        tuiGroupChatFragment.chatView.inputLayout.getacitiveListView().visibility = View.GONE
                    }

                    // The notice dialog opens on every load in which t is true and u is present.
                    if(info.t != null && info.t!! && info.u != null){
                        DialogHelper().showFamilyNotice(this,info.u!!)
                    }

                    // The @-all button shows only when k is non-empty.
                    info.k?.let {
                        if(it.size > 0){
                            findViewById<TextView>(R.id.family_chat_callanyone).visibility = View.VISIBLE
                        }else{
                            findViewById<TextView>(R.id.family_chat_callanyone).visibility = View.GONE
                        }
                    }?:run{
                        findViewById<TextView>(R.id.family_chat_callanyone).visibility = View.GONE
                    }

                    // b, d and f must be non-null in the response; the !! throws otherwise.
                    if (info.b!!) {
                        tuiGroupChatFragment.chatView.inputLayout.getinputRedView().visible()
                    } else {
                        tuiGroupChatFragment.chatView.inputLayout.getinputRedView().gone()
                    }

                    if (info.d!!) {
                        findViewById<TextView>(R.id.family_chat_title).setCompoundDrawablesWithIntrinsicBounds(
                            resources.getDrawable(R.mipmap.icon_undisturb_2),
                            null,
                            null,
                            null
                        )
                    } else {
                        findViewById<TextView>(R.id.family_chat_title).setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                    }
                    if (info.f!!) findViewById<TextView>(R.id.family_chat_sign).text = "已签到"
                    else findViewById<TextView>(R.id.family_chat_sign).text = "家族签到"
                    CacheData.Family_Role = info.e
                    loadbanner(info.g)
                } else {
                    ToastUtil.showToast(it.msg)
                }
                // Rebound on every response, so a reload replaces these listeners rather than
                // adding more.
                var mediaGiftView = tuiGroupChatFragment?.chatView?.inputLayout?.chatMediaGift()
                mediaGiftView?.setOnClickListener {
                    //礼物按钮点击，家族礼物
                    LogUtil.print("礼物按钮点击")
                    if(AppUtils.updateViewTime(1000)){
                        showGiftDialog()
                    }
                }
                var mediaReadView = tuiGroupChatFragment?.chatView?.inputLayout?.chatMediaRed()
                mediaReadView?.setOnClickListener {
                    LogUtil.print("红包按钮点击")
                    if(AppUtils.updateViewTime(1000)){
                        showGiveRedPacketsDialog()
                    }
                }
                // Typing "@" (half or full width) removes the character before the cursor, moves
                // the cursor to the end and opens the member picker. For example, "hi @" with the
                // cursor at 4 deletes index 3, leaving "hi " with the cursor at 3.
                tuiGroupChatFragment.chatView.mInputView.getmTextInput().setOnMentionInputListener { string ->
                    if(string == "@" || string == "＠"){
                        if(tuiGroupChatFragment.chatView.mInputView.getmTextInput().text.isNotEmpty()) {
                            var mInputBuildr: StringBuffer = StringBuffer(tuiGroupChatFragment.chatView.mInputView.getmTextInput().text)

                            mInputBuildr.deleteCharAt(tuiGroupChatFragment.chatView.mInputView.getmTextInput().selectionStart - 1)
                            tuiGroupChatFragment.chatView.mInputView.getmTextInput().setText(mInputBuildr)
                            //把光标位置设置到输入的字符串位置
                            if (tuiGroupChatFragment.chatView.mInputView.getmTextInput().text.isNotEmpty()) {
                                tuiGroupChatFragment.chatView.mInputView.getmTextInput()
                                    .setSelection(tuiGroupChatFragment.chatView.mInputView.getmTextInput().text.length)
                            }
                        }
                        MFGT.gotoFamilyMemberAtActivity(this@FamilyChatActivity,groupId)
                    }
                }
            }, {

            })
    }

    private fun loadMoreView(){
        // e 10 shows both the award and apply entries, e 20 shows only apply, and any other value
        // hides both, since both are hidden first.
        isParch = pageinfo != null && pageinfo!!.e == 10
        isSecondParch = pageinfo != null && pageinfo!!.e == 20 //需要隐藏家族奖励入口
        findViewById<TextView>(R.id.family_chat_award).gone()
        findViewById<TextView>(R.id.family_chat_apply).gone()
        if(isParch){
            //迁移家族，展示申请入家入口，显示家族奖励入口
            findViewById<TextView>(R.id.family_chat_award).visible()
            findViewById<TextView>(R.id.family_chat_apply).visible()
        }
        if(isSecondParch){
            //二次迁移家族，不显示家族奖励入口，显示申请入家入口
            findViewById<TextView>(R.id.family_chat_award).gone()
            findViewById<TextView>(R.id.family_chat_apply).visible()
        }
    }

    fun sendFamliyAtAllMsg(type: Int) {
        // On success the server's returned list replaces pageinfo.k, so the next panel opening
        // shows the updated options, and the panel closes.
        apiService.sendFamilyAtAll(sendFamilyAtAllReq(zyxd.fish.live.data.CacheData.mUserId, groupId, type))
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                Log.e("sendFamilyAtAll", it.toString())
                if (it.code == 0) {
                    pageinfo?.k = (it.data as sendFamilyAtAllData).a
                    findViewById<RelativeLayout>(R.id.at_all_re).visibility = View.GONE
                } else {
                    Toast.makeText(this,it.msg,Toast.LENGTH_SHORT).show();
                }
            }, {
                Log.e("sendFamilyAtAll", "" + it.message)
            })
    }

    private fun getFamilyShareData() {
        // Field a decides whether the share button shows; the click listener is set in either case
        // and opens the share dialog with this data.
        mFamilyHomePresenter.familyShareInfo(groupId, object : CallBackAny{
            override fun onBack(statusCode: Int, msg: String?, data: Any?) {
                LogUtil.print("家族分享数据返回:$statusCode")
                if (statusCode == 0 && data != null) {
                    LogUtil.print("家族分享数据返回2:$statusCode"+"_data:$data")
                    val _data = data as FamilyShareInfoRepo
                    if (_data.a) {
                        findViewById<TextView>(R.id.family_chat_share)?.visible()
                    } else {
                        findViewById<TextView>(R.id.family_chat_share)?.gone()
                    }
                    //打开家族分享
                    findViewById<TextView>(R.id.family_chat_share)?.setOnClickListener {
                        FamilyDialog().shareFamilyChatDialog(this@FamilyChatActivity,_data)
                    }
                }
            }

        })
    }

    /**
     * 初始化礼物送礼按钮，观察礼物送礼次数和送礼连续送礼进度改变，以更新因礼物次数和进度改变带来的界面改变处理
     */
    private fun initGiftDeliveringView() {
        // Observers are bound to the activity lifecycle, so they stop with it.
        mFamilyChatPresenter.sendGiftTimes.observe(this) { handleSendGiftTimes(it) }
        mFamilyChatPresenter.sendGiftEffectTimeProgress.observe(this) { handleEffectTimeProgress(it) }
    }

    private fun handleSendGiftTimes(it: Int) {
        // Inflates the stub lazily on the first update. Visibility follows count > 0, the icon
        // comes from the config pair's e, and the count is shown with a scale animation.
        if (mGiftDeliveringView == null) {
            inflatedGiftDeliveringView()
        }
        handleGiftDeliveringViewVisible(it > 0)
        mIvmGiftIcon?.run {
            mFamilyChatPresenter.mSendGiftConfigPair?.let {
                val icon = it.first.e ?: ""
                // A relative icon path is prefixed with the source domain, e.g. "/img/a.png"
                // becomes domain + "/img/a.png"; values containing "http" are used as-is.
                val data = if (!icon.contains("http")) DataUtil.getSourceDomain(KBaseAgent.context) + icon else icon
                GlideUtilNew.load(this,data)
            }
        }
        mTvmGiftDeliverNum?.text = "$it "
        mFamilyChatPresenter.playGiftDeliverScaleAnim(mLlGiftTimeContainer)
    }

    /**
     * 更新连续送礼的进度
     */
    private fun handleEffectTimeProgress(progress: Int) {
        // Lazy inflation again, since progress may arrive before any count update.
        if (mGiftDeliveringView == null) {
            inflatedGiftDeliveringView()
        }
        mPbGiftDeliverProgress?.let { it.setProgress(progress, true) }
    }

    /**
     * 初始化礼物连续送礼按钮界面
     */
    private fun inflatedGiftDeliveringView() {
        // May run only once: after inflate, the ViewStub is replaced in the hierarchy, which is
        // why callers check mGiftDeliveringView first.
        val stubGift = findViewById<ViewStub>(R.id.viewStubGiftDelivering)
        val view = stubGift.inflate()
        mTvmGiftDeliverNum = view.findViewById(R.id.tv_gift_deliver_times)
        mLlGiftTimeContainer = view.findViewById(R.id.ll_gift_deliver_times)
        mIvmGiftIcon = view.findViewById(R.id.iv_gift_icon)
        mSvgaGiftDeliverBeat = view.findViewById(R.id.iv_gift_deliver_send_svga)
        mPbGiftDeliverProgress = view.findViewById(R.id.pb_gift_deliver_countdown)
        mPbGiftDeliverProgress?.run {
            // A tap shows the beat effect and continues the ongoing combo gift; a failing status
            // with a String message is shown as a toast.
            this.setOnClickListener {
                //点击礼物连续送礼进度条内的按钮，实施进行中的连续送礼
                handleGiftBtnBeatEffect(true)
                mFamilyChatPresenter.continueGiveFamilyGift(object : CallBackAny{
                    override fun onBack(statusCode: Int, msg: String?, data: Any?) {
                        if (statusCode != 0) {
                            if (data is String) ToastUtil.showToast(data)
                        }
                    }

                })
            }
        }
        mSvgaGiftDeliverBeat?.run {
            // The lambda given to GiftAnimListener hides the beat view again.
            this.setCallback(
                GiftAnimListener(this) {
                    handleGiftBtnBeatEffect(false)
                }
            )
        }
        mGiftDeliveringView = view
    }

    private fun handleGiftBtnBeatEffect(isShow:Boolean){
        mSvgaGiftDeliverBeat?.run {
            if (isShow) {
                this.setVisibility(View.VISIBLE)
                this.startAnimation()
            } else {
                this.setVisibility(View.GONE)
            }
        }
    }

    //播放礼物动画
    internal fun playGiftAnimation(gift: FamilyGiftItem, count: Int) {
        // A count of 1 or less, including 0, still adds one animation; otherwise one per unit,
        // e.g. count 3 adds three.
        if(count <= 1){
            mFamilyChatPresenter.addGiftAnimation(giftPlayHelper,KBaseAgent.context,gift)
        }else{
            for (i in 0 until count) mFamilyChatPresenter.addGiftAnimation(giftPlayHelper,KBaseAgent.context,gift)
        }
    }

    fun getRedpackgeHistory(){
        // A non-empty list makes its last entry lastRedPackge and shows the entry with the count,
        // which gets a "+" above 99 (120 → "120+", 5 → "5"), plus that entry's c avatar and the
        // svga. An empty or null list posts FamilyDissEvent type 1, hides the entry and clears
        // lastRedPackge.
        apiService.getHistoryUnclaimedRedPackage(getHistoryUnclaimedRedPackageReq(zyxd.fish.live.data.CacheData.mUserId,groupId)).compose(
            SchedulerUtils.ioToMain()
        )
            .retryWhen(RetryWithDelay())
            .subscribe({
                Log.e("getHistoryUnclaimedRedPackage", it.toString())
                Log.e("getHistoryUnclaimedRedPackage", "" + (it.data as? getHistoryUnclaimedRedPackageData)?.a?.size)
                if (it.code == 0) {
                    val list = (it.data as getHistoryUnclaimedRedPackageData).a
                    if(list != null && list.size > 0){
                        lastRedPackge = list[list.size-1]
                        if(list.size > 99)findViewById<TextView>(R.id.family_redpackge_num).text = list.size.toString() +"+"
                        else findViewById<TextView>(R.id.family_redpackge_num).text = list.size.toString()
                        GlideUtilNew.loadCircle(findViewById<ImageView>(R.id.family_redpackge_img),list[list.size-1].c)
                        findViewById<RelativeLayout>(R.id.family_redpackge_Lin).visibility = View.VISIBLE
                        findViewById<SVGAImageView>(R.id.family_chat_redpackge_svga).startAnimation()
                    }else{
                        EventBus.getDefault().post(FamilyDissEvent(groupId,1))
                        findViewById<RelativeLayout>(R.id.family_redpackge_Lin).visibility = View.GONE
                        lastRedPackge = null
                    }

                } else {
                    SettingUtil.errorCode(it.code,this,it.msg)
                }
            }, {
                Log.e("getHistoryUnclaimedRedPackage", "" + it.message)
            })
    }

    fun openRedpackge(){
        // With no unclaimed packet it only hides the entry.
        if(lastRedPackge == null){
            findViewById<RelativeLayout>(R.id.family_redpackge_Lin).visibility = View.GONE
            return
        }
        apiService.getFamilyRedPackageInfo(FamilyImPageInfoReq(zyxd.fish.live.data.CacheData.mUserId,lastRedPackge!!.a)).compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                Log.e("getFamilyRedPackageInfo", it.toString())
                if (it.code == 0) {
                    // When the chat has the packet's message loaded (found by d), that message is
                    // passed to the dialog; otherwise a fresh V2TIMMessage is used.
                    if(tuiGroupChatFragment.chatView.messageLayout.presenter.getLoadedMessage(lastRedPackge!!.d) != null){
                        DialogHelper().showFamilyRed2(this,lastRedPackge!!.a,tuiGroupChatFragment.chatView.messageLayout.presenter.getLoadedMessage(lastRedPackge!!.d).v2TIMMessage, tuiGroupChatFragment.chatView.messageLayout,it.data as FamilyRedPackageInfoData,mFamilyChatPresenter,object : CallBackAny{
                            override fun onBack(statusCode: Int, msg: String?, data: Any?) {
                                if (statusCode == 0) {
                                    getRedpackgeHistory()
                                } else {
                                    if (data is String) ToastUtil.showToast(data)
                                }
                            }

                        })
                    }else{
                        DialogHelper().showFamilyRed2(this,lastRedPackge!!.a,V2TIMMessage(), tuiGroupChatFragment.chatView.messageLayout,it.data as FamilyRedPackageInfoData,mFamilyChatPresenter,object : CallBackAny{
                            override fun onBack(statusCode: Int, msg: String?, data: Any?) {
                                if (statusCode == 0) {
                                    getRedpackgeHistory()
                                } else {
                                    if (data is String) ToastUtil.showToast(data)
                                }
                            }

                        })
                    }
                } else {
                    SettingUtil.errorCode(it.code,this,it.msg)
                }
            }, {
                Log.e("getFamilyRedPackageInfo", "" + it.message)
            })
    }

    private fun showRewardUpdateDialog(rewardInfo: FamilyRewardChangeBean) {
        // Skips the dialog while the page is finishing.
        if(!AppUtils.isPageFinish(this)){
            FamilyRewardUpdateDialog.newInstance(rewardInfo, "家族群聊").show(supportFragmentManager, "FamilyRewardUpdateDialog")
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_family_chat
    }

    /**
     * The activity's MainScope, delegated through the class header.
     */
    override fun getViewScope(): CoroutineScope = this

    // 领取红包成功
    override fun showSuccessFull() {
        ToastUtil.showToast("红包领取成功")
    }

    override fun start() {

    }

    public override fun onBackPressed() {
        super.onBackPressed()
        // The label is set after super, so it overrides whatever label was there before.
        trackEvent = "滑动手机返回离开"
    }

    override fun onDestroy() {
        // Releases the presenters, the IM listener, the animator listeners, the gift queue and the
        // gift agent.
        super.onDestroy()
        mFamilyChatPresenter.onDestroy()
        mFamilyHomePresenter.onDestroy()
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener)
        animator.removeAllListeners()
        animator2.removeAllListeners()
        giftPlayHelper.quit()
        familyGiftAgent.recycle()
        currentBanner = null
    }



    fun playVipAnim() {
        // Plays only the queue head and only when nothing is playing. The strip slides in from
        // translationX 1000 to 0 over 3000 ms, then the float-screen scroll runs, and its callback
        // hides the strip, removes the head and recurses for the next notice.
        if (viplist.size > 0 && !isplay) {
            findViewById<TextView>(R.id.family_chat_sysyem_text).text = viplist[0].content
            GlideUtilNew.load(findViewById<ImageView>(R.id.family_chat_system_img),viplist[0].icon)
            findViewById<LinearLayout>(R.id.family_chat_system_lin).visibility = View.VISIBLE
            val objectAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.family_chat_system_lin), "translationX", 1000f, 0f)
            objectAnimator.duration = 3000
            animator.play(objectAnimator)
            animator.start()
            isplay = true
            // The old listener is dropped so each play triggers a single chain.
            animator.removeAllListeners()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    val animationScroll = FloatScreenScroll()
                    // 滚动结束后播放下一条系统消息
                    animationScroll.start(findViewById<HorizontalScrollView>(R.id.floatScreenScroll)) {
                        findViewById<LinearLayout>(R.id.family_chat_system_lin).visibility = View.GONE
                        isplay = false
                        if(viplist.size > 0)viplist.removeAt(0)
                        playVipAnim()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    fun playVipAnim2() {
        // Entrance effect for the queue head: an svga ride URL is queued as task type 13. userSex
        // 1 shows wealthLevel with live_level_icon1, otherwise charmLevel with live_level_icon,
        // and a level of 0 hides the badge.
        if (viplist2.size > 0 && !isplay2) {
            findViewById<TextView>(R.id.family_join_name).text = viplist2[0].textPrefix
            findViewById<TextView>(R.id.family_join_content).text = viplist2[0].textSuffix
            if(viplist2[0].vip) findViewById<ImageView>(R.id.family_join_vip).visibility = View.VISIBLE
            else findViewById<ImageView>(R.id.family_join_vip).visibility = View.GONE
            if(viplist2[0].rideShowUrl != null && viplist2[0].rideShowUrl != "" && viplist2[0].rideShowUrl!!.contains(".svga"))giftPlayHelper.addTask(viplist2[0].rideShowUrl!!,13)
            if(viplist2[0].userSex == 1){
                if(viplist2[0].wealthLevel > 0){
                    findViewById<RelativeLayout>(R.id.family_join_re).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.family_join_level_bg).setImageResource(R.mipmap.live_level_icon1)
                    findViewById<TextView>(R.id.family_join_level).text = viplist2[0].wealthLevel.toString()
                }else{
                    findViewById<RelativeLayout>(R.id.family_join_re).visibility = View.GONE
                }

            }else{
                if(viplist2[0].charmLevel > 0){
                    findViewById<RelativeLayout>(R.id.family_join_re).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.family_join_level_bg).setImageResource(R.mipmap.live_level_icon)
                    findViewById<TextView>(R.id.family_join_level).text = viplist2[0].charmLevel.toString()
                }else{
                    findViewById<RelativeLayout>(R.id.family_join_re).visibility = View.GONE
                }

            }
            GlideUtilNew.load(findViewById<ImageView>(R.id.family_join_anim_bg),viplist2[0].levelBackgroundUrl)
            findViewById<RelativeLayout>(R.id.family_join_anim_lin).visibility = View.VISIBLE
            // The strip slides from 1000 to -500 over 5000 ms; when it ends, the head is removed
            // and the next item plays.
            val objectAnimator = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.family_join_anim_lin), "translationX", 1000f, -500f)
            objectAnimator.duration = 5000
            animator2.play(objectAnimator)
            animator2.start()
            isplay2 = true
            animator2.removeAllListeners()
            animator2.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    findViewById<RelativeLayout>(R.id.family_join_anim_lin).visibility = View.GONE
                    isplay2 = false
                    if(viplist2.size > 0)viplist2.removeAt(0)
                    playVipAnim2()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

}
