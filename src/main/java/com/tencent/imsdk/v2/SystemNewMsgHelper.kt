/*
 * Receives each new IM message through one advanced message listener and fans it out. While the
 * chat page is open, it gets the new, revoked, read-receipt and modified messages.
 * onRecvNewMessageData inspects the sender id and the text content of each new message and,
 * depending on what it finds, posts EventBus events, shows dialogs, records call state and finally
 * shows an in-app banner. Most routing is done by substring checks on the content and by comparing
 * the sender with fixed service ids, and several steps drop messages that are more than a few
 * seconds old. The object keeps shared state: the registered listener, the init flag, one reused
 * call event and a pending transfer message that checkWxTransfer can replay; init must run before
 * messages arrive, and recycleRes undoes it.
 */
package com.tencent.imsdk.v2

import android.text.TextUtils

import com.callenia.baselibrary.bean.CommonImTriggerAppInfo
import com.callenia.baselibrary.bean.CommonNewCustomImMsgBean
import com.callenia.baselibrary.bean.GlobalFloatScreenInfoBean
import com.callenia.baselibrary.bean.TaskRedPacket
import com.callenia.baselibrary.bean.TaskRedPacketBody
import com.callenia.baselibrary.bean.UserUpRemindMsg
import com.callenia.baselibrary.event.ChatQuicklyGiftReachEvent
import com.callenia.baselibrary.event.EventIncomeDiamondTask
import com.callenia.baselibrary.event.EventReciprocal
import com.callenia.baselibrary.event.EventUploadHello
import com.callenia.baselibrary.event.EventVideoInfo
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.manager.FloatScreenFullPlayHelper
import com.callenia.baselibrary.manager.PageManager
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.conversation.ConversationInitHelper
import com.tencent.imsdk.conversation.SystemMessageHelper
import com.daltavia.frame.utils.ActivityUtils
import com.daltavia.pins_common.manager.GlobalAppConfigManager

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import zyxd.fish.imnewlib.chatpage.send.IMSendMsgHelper
import zyxd.fish.imnewlib.util.IMNAppUtil
import zyxd.fish.live.data.HomePageData
import zyxd.fish.live.dialog.UserUpRemindDialog
import zyxd.fish.live.imlib.call.CallAgent
import zyxd.fish.live.manager.ConversationFraHelper
import zyxd.fish.live.manager.RemindFriends
import zyxd.fish.live.ui.activity.HomePage
import zyxd.fish.live.ui.activity.HomePagePresenter
import zyxd.fish.live.utils.HomeInitHelper
import zyxd.fish.live.utils.JsonUtils

object SystemNewMsgHelper {

    private val tag = "SystemNewMsgHelper_"
    /**
     * Guards init so the listener setup runs once; it is only reset to false by recycleRes.
     */
    private var isInit = AtomicBoolean(false)

    // 包含这些内容的消息不再弹出横幅
    private val forbidContentList: MutableList<String> = mutableListOf()
    /**
     * The single listener instance this object registers; it is kept so that recycleRes can
     * unregister exactly the same object.
     */
    private var msgListener: V2TIMAdvancedMsgListener?=null

    /**
     * Substrings that suppress only the final banner step of onRecvNewMessageData. A message whose
     * content contains any of these still reaches every earlier handler.
     */
    init {
        forbidContentList.add("user_typing_status")
        forbidContentList.add("gbsxt") // 关闭摄像头
        forbidContentList.add("dksxt") // 打开摄像头
        forbidContentList.add("gameGifType") // 游戏道具中的礼物
        forbidContentList.add("InsufficientBalance") // 余额不足的消息
        forbidContentList.add("answerHeart")
        forbidContentList.add("TASK_C2C")
    }

    /**
     * One event object is reused for every matching message: receiverCallInfoMsg overwrites its
     * msg and info before each post, so a subscriber that keeps the reference sees later values.
     */
    private val eventCallInfo = EventVideoInfo("", null)
    private val receiverCallList: MutableList<String> = mutableListOf()

    /**
     * Keywords for receiverCallInfoMsg. A content string containing any of them, in any letter
     * case, causes eventCallInfo to be posted.
     */
    init {
        receiverCallList.add("answerHeart")
        receiverCallList.add("chatGift") // 送礼
        // The escaped quote makes this entry match the raw JSON fragment in which the businessID
        // key is followed by the value GIFT, not the bare word.
        receiverCallList.add("businessID\":\"GIFT") // 送礼
        receiverCallList.add("gbsxt") // 关闭摄像头
        receiverCallList.add("dksxt") // 打开摄像头
        receiverCallList.add("spbrl")

        receiverCallList.add("voiceYes")
        receiverCallList.add("voiceNo")
        receiverCallList.add("gameGifType") // 游戏道具的礼物的通知
        receiverCallList.add("InsufficientBalance") // 余额不足的消息
    }

    /**
     * Shared parser, created on first use, for the notify_service and app-trigger payloads;
     * receiveRedPkgTask builds its own instance instead.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * A second call returns at once while isInit is true, so the listener is configured at most
     * once per init/recycleRes cycle.
     */
    fun init() {
        if (isInit.get()) {
            return
        }
        isInit.set(true)

        // The listener object is built only when none exists. Every callback except read receipts
        // forwards to the chat page only while that page is not finished, and new messages first
        // go through onRecvNewMessageData.
        if (msgListener==null) {
            msgListener = object : V2TIMAdvancedMsgListener() {
                override fun onRecvNewMessage(msg: V2TIMMessage?) {
                    onRecvNewMessageData(msg)
                    if (msg != null) {
                        val chatPage = IMNAppUtil.getChatPage() // 接收消息分发
                        if (!AppUtils.isPageFinish(chatPage)) {
                            chatPage?.onRecvNewMessage(msg)
                        }
                    }
                }

                override fun onRecvMessageRevoked(msgID: String?) {
                    super.onRecvMessageRevoked(msgID)
                    val chatPage = IMNAppUtil.getChatPage() // 接收消息分发
                    // 接收消息被撤回了
                    if (!AppUtils.isPageFinish(chatPage)) {
                        chatPage?.onRecvMessageRevoked(msgID)
                    }
                }

                override fun onRecvMessageReadReceipts(receiptList: MutableList<V2TIMMessageReceipt>?) {
                    super.onRecvMessageReadReceipts(receiptList)
                }

                // 对方消息已读
                override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>?) {
                    super.onRecvC2CReadReceipt(receiptList)
                    val chatPage = IMNAppUtil.getChatPage() // 接收消息分发
                    if (!AppUtils.isPageFinish(chatPage)) {
                        chatPage?.onRecvC2CReadReceipt(receiptList)
                    }
                }

                override fun onRecvMessageModified(msg: V2TIMMessage?) {
                    super.onRecvMessageModified(msg)
                    if (msg != null) {
                        val chatPage = IMNAppUtil.getChatPage() // 接收消息分发
                        if (!AppUtils.isPageFinish(chatPage)) {
                            chatPage?.onRecvMessageModified(msg)
                        }
                    }
                }
            }
        }

        // Removing before adding keeps the SDK from holding the same listener twice, which would
        // deliver each message twice.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener)
    }

    /**
     * 接收新消息
     * 自己发出去的消息也会触发
     */
    fun onRecvNewMessageData(msg: V2TIMMessage?) {

        // Order matters here. The upper-level listener sees every non-null message, including
        // group messages. Group messages then go straight to the banner path and skip all later
        // handlers. A stale notify_service message returns early, which also skips call parsing,
        // the conversation update and the banner. The EVENT_TRIGGER_APP and INTERACT_EFFECT_NOTIFY
        // branches return before the forbid-list and self checks. Only messages that pass all of
        // these reach receiverOnLiveMsg.
        if (msg == null) {
            return
        }
        // 获取发送方
        val fromUserId = msg.userID
        // 获取内容
        val content = AppUtils.getContent(msg)
        // 交给上层处理
        GlobalAppConfigManager.getAppConfig().imNewMsgListener?.onReceiveNewMessage(
            fromUserId,
            msg.nickName,
            msg.faceUrl,
            msg.msgID,
            msg.groupID,
            msg.timestamp,
            content
        )

        // 如果是群消息
        if (msg.groupID != null && msg.groupID != "") {
            LogUtil.print("${tag}接收到群消息${msg.groupID}")
            receiverOnLiveMsg(msg, content, msg.groupID)
            return
        }

        if (TextUtils.isEmpty(fromUserId)) {
            return
        }
        LogUtil.d(tag, "系统消息接收解析啊 新消息：发送方 $fromUserId 内容 ： $content")

        if (!TextUtils.isEmpty(content)) {
            if (content.contains("招呼审核")) {
                EventBus.getDefault().post(EventUploadHello(true))
            }
            // Runs before the forbid-list check, so keyword messages that never get a banner are
            // still posted to the call event subscribers.
            receiverCallInfoMsg(msg, content)

            // 微信转账信息的接收
            receiverWxTransfer(msg, content)
        }

        // 用户全局红包弹窗的处理
        receiverUserRedPacketMsg(msg, fromUserId, content)
        // 用户等级升级全局弹窗提示
        getUserLevUpMsg(fromUserId, content)

        // Only notify_service content is parsed as a typed envelope. The type field picks the
        // legacy float-screen handler or the new full-screen player. Parse errors are logged and
        // processing continues with the steps below.
        if (TextUtils.equals(fromUserId, "notify_service") && !TextUtils.isEmpty(content)) {
            if (isOutTime(msg.timestamp)) {
                LogUtil.d("${tag}系统消息接收解析啊 飘屏：过期")
                return
            }
            // 解析的数据
            try {
                val typeToken = object :
                    TypeToken<CommonNewCustomImMsgBean<Any>>() {}.type
                val mapData: CommonNewCustomImMsgBean<*> =
                    gson.fromJson(content, typeToken)
                LogUtil.d("${tag}系统消息接收解析啊 飘屏：$mapData")
                // The body is re-serialized to JSON so the second fromJson can bind it to
                // GlobalFloatScreenInfoBean. The first parse only produced generic maps.
                val event = gson.toJson(mapData.body)
                LogUtil.d("${tag}系统消息接收解析啊 飘屏：$event")
                when (mapData.type) {
                    "BARRAGE_NOTICE" -> // 动画飘屏通知
                        receiveFloatScreen(msg, content, fromUserId)

                    "BARRAGE_NOTICE_V2" -> { // 新版本动画飘屏通知
                        val floatScreenInfo: GlobalFloatScreenInfoBean =
                            gson.fromJson(event, GlobalFloatScreenInfoBean::class.java)
                        FloatScreenFullPlayHelper.receiveGlobalFloatScreen(floatScreenInfo)
                    }

                    else -> {
                        LogUtil.d("${tag}系统消息：未知类型飘屏：" + mapData.type)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.d("${tag}解析自定义消息出错：" + e.message)
            }
        }
        // 视频通话的消息
        receiverCallInfo(msg)

        // Runs for every non-group message that is not a stale notify_service message, including
        // the user's own messages and service ids; updateConversationInfo itself drops ids that do
        // not convert to a non-zero number.
        updateConversationInfo(fromUserId)

        // 金币任务，发放金币的本地推送弹窗
        receiveRedPkgTask(content)

        // 应用事件解析 通用下发
        if (!TextUtils.isEmpty(content) && content.contains("EVENT_TRIGGER_APP")) {
            try {
                val typeToken = object :
                    TypeToken<CommonNewCustomImMsgBean<CommonImTriggerAppInfo?>>() {}.type
                val mapData: CommonNewCustomImMsgBean<CommonImTriggerAppInfo?> =
                    gson.fromJson(content, typeToken)
                val event = mapData.body
                receiverAppUpdateMsg(event?.eventTrigger, content)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        // 互动消息
        if (!TextUtils.isEmpty(content) && content.contains("INTERACT_EFFECT_NOTIFY")) {
            EventBus.getDefault().post(EventReciprocal())
            return
        }

        // 认证相关消息
        if (!TextUtils.isEmpty(content)
            && (content.contains("AUTH_STATE_CHANGE") || content.contains("真人认证审核"))
        ) {
            // Runs a fresh home init for auth-related content and, unlike the two branches above,
            // does not return, so the message can still get a banner.
            HomeInitHelper(HomePagePresenter(null)).init()
        }

        if (!TextUtils.isEmpty(content)) {
            // 根据内容过滤
            for (s in forbidContentList) {
                if (content.contains(s)) {
                    LogUtil.print("${tag}根据内容过滤")
                    return
                }
            }
        }


        // 自己发出的消息不再处理
        if (TextUtils.equals(fromUserId, AppUtils.getUserIdStr())) {
            LogUtil.d("${tag}自己的消息")
            return
        }

        LogUtil.print("${tag}接收到实时消息$fromUserId")
        receiverOnLiveMsg(msg, content, fromUserId)
    }

    /**
     * Reads only the message's custom data, not the text content. A custom payload must carry an
     * inviteID and a nested data object whose cmd (or the cmd one level deeper) is videoCall. The
     * invite is recorded only when CallAgent has no pending invite id yet, so the first one wins.
     */
    private fun receiverCallInfo(message: V2TIMMessage) {
        val customData = AppUtils.getMsgCustomData(message)
        if (TextUtils
                .isEmpty(customData)
        ) {
            return
        }

        //通话信息
        val msgTimestamp = message.timestamp
        val currentTime = System.currentTimeMillis()
        // A 10-digit timestamp is treated as seconds and compared with the current time in
        // seconds; otherwise milliseconds are used. For example, a 10-digit timestamp T received
        // at time T+12 seconds gives 12, which is below 30, so the message is processed.
        val timeStamp =
            (if (msgTimestamp.toString().length == 10) currentTime / 1000 else currentTime) - msgTimestamp
        // 消息间隔达到30后不再处理
        if (timeStamp >= 30L) {
            return
        }
        // The camera flag is updated from the exact custom data string before the age-independent
        // JSON parsing below; a plain string like this then fails JSONObject parsing and is
        // caught.
        if ("gbsxt" == customData) {
            Constants.isCloseVideo = true
        }
        if ("dksxt" == customData) {
            Constants.isCloseVideo = false
        }
        LogUtil.logLogic("当前是否是关闭摄像头：" + Constants.isCloseVideo)
        //只接收视频消息
        if (!TextUtils.isEmpty(customData)) {
            try {
                val msgJson = JSONObject(customData)
                val inviteID = msgJson.optString("inviteID")
                LogUtil.logLogic("用户邀请的id:$inviteID")
                if (!TextUtils.isEmpty(inviteID)) {
                    val callInfo = msgJson.optString("data")
                    LogUtil.logLogic("用户邀请的callInfo:$callInfo")
                    if (!TextUtils.isEmpty(callInfo)) {
                        val callJson = JSONObject(callInfo)
                        val callType = callJson.optInt("call_type")
                        //cmd 如果为空的话，数据会被包两层。inviteID 是推送消息体内第一个嵌套体。
                        var cmd = callJson.optString("cmd")
                        if (TextUtils.isEmpty(cmd)) {
                            // If the nested data value is missing or is not an object, this throws
                            // JSONException, which the catch below absorbs, leaving CallAgent
                            // unchanged.
                            cmd = JSONObject(callJson.optString("data")).optString("cmd")
                        }
                        LogUtil.logLogic("用户邀请的cmd:$cmd")
                        if ("videoCall" == cmd && TextUtils.isEmpty(CallAgent.mInvitedIdFromMsg)) {
                            LogUtil.d("视频通话流程_IM初始化流程_信息解析赋值：$inviteID")
                            LogUtil.d("视频通话流程_IM初始化流程_信息解析赋值：$customData")
                            //对方id
                            CallAgent.mInvitedIdFromMsg = inviteID
                            CallAgent.callType = callType
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A timestamp longer than 10 digits is taken as milliseconds and cut to seconds. A message is
     * out of time when it is more than 10 seconds old: an age of 11 gives true, while 10 or a
     * future timestamp gives false.
     */
    private fun isOutTime(times: Long): Boolean {
        var msgTimestamp = times
        if (msgTimestamp
                .toString().length > 10
        ) {
            msgTimestamp /= 1000
        }
        val currentTime = System.currentTimeMillis() / 1000
        val timeStamp = currentTime - msgTimestamp
        LogUtil.print("${tag}当前接收的系统时间差间隔时间：$msgTimestamp")
        LogUtil.print("${tag}当前接收的系统时间差间隔时间：$currentTime")
        LogUtil.print("${tag}当前接收的系统时间差间隔时间：$timeStamp")

        if (timeStamp > 10) {
            LogUtil.print("${tag}消息超时")
            return true
        } else {
            return false
        }
    }

    /**
     * Applies the same 10-second age limit as isOutTime, then picks one target by sender. Group
     * messages get banner type 1, and nights_service goes to SystemMessageHelper. notify_tips goes
     * to RemindFriends, while system_secretary gets banner type 2, or 3 when its push title
     * contains the checked text. Numeric user ids get type 1. The service ids are tested before
     * the numeric check, so they never get the generic banner.
     */
    private fun receiverOnLiveMsg(msg: V2TIMMessage?, content: String, fromUserId: String) {
        if (msg == null) {
            return
        }

        var msgTimestamp = msg.timestamp
        if (msgTimestamp
                .toString().length > 10
        ) {
            msgTimestamp /= 1000
        }

        val currentTime = System.currentTimeMillis() / 1000
        val timeStamp = currentTime - msgTimestamp
        LogUtil.print("${tag}当前接收的系统时间差间隔时间：$msgTimestamp")
        LogUtil.print("${tag}当前接收的系统时间差间隔时间：$currentTime")
        LogUtil.print("${tag}当前接收的系统时间差间隔时间：$timeStamp")

        if (timeStamp > 10) {
            LogUtil.print("${tag}消息超时")
            return
        }

        if (msg.groupID != null && msg.groupID != "") {
            LogUtil.print("${tag}接收到群消息_横幅：" + msg.groupID)

            // 新的横幅提示
            HomePageData.page?.floatMessageHelper?.show(
                msg,
                false,
                1
            )
            return
        }

        // 处理系统消息
        if (TextUtils.equals("nights_service", fromUserId)) {
            LogUtil.d("${tag}系统消息接收解析啊：$content")

            // 处理系统消息的使用
            SystemMessageHelper.receiver(msg)

            return
        }

        // 上线通知的类型消息，notify_tips
        if (TextUtils.equals("notify_tips", fromUserId)) {
            LogUtil.d("${tag}上线通知：$content")
            RemindFriends.parseMsg(content, msg)
            return
        }
        // 使用system_secretary 做系统小秘书的消息
        if (TextUtils.equals("system_secretary", fromUserId)) {
            LogUtil.d("${tag}系统小秘书：$content")
            // 新的横幅提示
            val title = msg.offlinePushInfo?.title
            var type: Int = 2 // 默认是系统消息
            if (title.isNoEmpty()
                && title != null && title.contains("微信")
            ) { // 包含微信文案
                type = 3
            }

            LogUtil.print("${tag}系统小秘书：横幅消息的title= " + title)

            HomePageData.page?.floatMessageHelper?.show(
                msg,
                false,
                type
            )
            return
        }

        // 使用ID做的实时消息
        if (AppUtils.toLong(fromUserId) != 0L) {
            LogUtil.print("${tag}接收到实时消息_横幅：$fromUserId")
            // 新的横幅提示
            HomePageData.page?.floatMessageHelper?.show(msg, false, 1)
        }
    }

    /**
     * Asks ConversationInitHelper to load a conversation only when none is cached for this numeric
     * id. An id that converts to 0 is ignored.
     */
    private fun updateConversationInfo(fromUserId: String) {
        val userIdValue = AppUtils.toLong(fromUserId)
        if (userIdValue == 0L) { // 过滤非法数据
            return
        }

        // 根据当前的情况 决定是否要查询会话的列表
        if (ConversationInitHelper.getConversationInfo(userIdValue) == null) {
            val userIds: MutableList<String> = ArrayList()
            userIds.add(fromUserId)
            ConversationInitHelper.update(userIds)
        }
    }

    /**
     * Unregisters and clears the listener and resets isInit, so a later init builds and registers
     * a new listener.
     */
    fun recycleRes() {
        if (msgListener!=null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener)
            msgListener = null
        }
        isInit.set(false)
    }

    /**
     * 处理用户等级升级的消息
     */
    fun getUserLevUpMsg(userId: String, content: String) {
        // Only notify_service content with the LEVEL_UP marker is handled. If the parsed body is
        // null, the non-null assertion throws and the catch logs it, so no dialog appears. The
        // dialog is also skipped when there is no top activity or a video dialog is showing.
        if (TextUtils.equals(userId, "notify_service") && !TextUtils.isEmpty(content)
            && content.contains("LEVEL_UP") // 等级升级的标识
        ) {
            LogUtil.d("${tag}系统消息接收解析啊 用户全局等级升级弹窗消息：$userId" + "_消息= $content")

            try {
                val fromJson = JsonUtils.fromJson(content, UserUpRemindMsg::class.java)
                val currentActivity = ActivityUtils.getTopActivity()
                // 有目的活动
                if (currentActivity != null) {
                    // 当前不是视频页面的情况下才弹窗
                    if (!CallAgent.isVideoDialog) {
                        val userUpRemindDialog = UserUpRemindDialog()
                        userUpRemindDialog.showUserRemindDialog(currentActivity, fromJson.body!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()

                LogUtil.print("${tag}系统消息接收解析啊 用户全局等级升级弹窗消息异常：$userId" + "_e= " + e.message)
            }
        }
    }

    /**
     * Maps the trigger name to an EventBus event. EVENT_TRIGGER_1 posts the trigger name itself,
     * and the income subsidy refresh posts the whole raw content; any other trigger is ignored.
     */
    private fun receiverAppUpdateMsg(updateEvent: String?, content: String?) {
        if (updateEvent == "EVENT_TRIGGER_1") {
            EventBus.getDefault().post(ChatQuicklyGiftReachEvent(updateEvent))
        } else if ("REFRESH_IN_INCOME_SUBSIDY_INFO" == updateEvent) {
            if (content==null) {
                return
            }
            EventBus.getDefault().post(EventIncomeDiamondTask(content))
        }
    }

    /**
     * Runs for nights_service content mentioning TaskRedPacket, for every such message regardless
     * of age. The message is skipped when its cloud custom data already marks it as handled.
     * Otherwise the parsed packet is posted and the message is marked, so a message redelivered
     * later does not post again.
     */
    private fun receiverUserRedPacketMsg(
        msg: V2TIMMessage,
        fromUserId: String?,
        content: String
    ) {
        // 获取用户的红包弹窗的控制信息
        if (TextUtils.equals(fromUserId, "nights_service") && !TextUtils.isEmpty(content)
            && content.contains("TaskRedPacket")
        ) {
            LogUtil.print(
                tag,
                "用户全局红包弹窗消息：$fromUserId" + "_消息= $content"
            )
            // 解析的数据

            try {
                LogUtil.print(
                    tag,
                    "当前的红包信息的全局弹窗信息：" + msg.cloudCustomData
                )

                // 已处理过的消息不再弹窗
                if (isReadMsg(msg)) {
                    return
                }
                val fromJson = JsonUtils.fromJson(content, TaskRedPacket::class.java)
                EventBus.getDefault().post(fromJson)
                // 转发之后标记已读
                markMsgRead(msg)
            } catch (e: Exception) {
                e.printStackTrace()

                LogUtil.print(tag, "用户全局红包弹窗消息异常：$fromUserId" + "_e= " + e.message)
            }
        }
    }

    /**
     * Replays the stored transfer message, for example after the app returns to the front. A
     * message whose localCustomInt is 2 has already been shown and is skipped.
     */
    fun checkWxTransfer() {
        LogUtil.print(
            "transfer",
            "transfer 消息通知信息：checkWxTransfer 1,isFront:" + PageManager.isAppFront()
        )
        if (wxTransAccountMsg == null || (wxTransAccountMsg!!.localCustomInt == 2)) {
            //消息还未到达或者 已经处理过了
            return
        }
        LogUtil.print("transfer", "transfer 消息通知信息：checkWxTransfer 2")
        val content = AppUtils.getContent(wxTransAccountMsg)
        receiverWxTransfer(wxTransAccountMsg, content)
    }

    /**
     * Holds the last transfer message that could not be shown yet; it is only replaced, never
     * cleared here.
     */
    private var wxTransAccountMsg: V2TIMMessage? = null

    // 接收微信转账的信息
    private fun receiverWxTransfer(msg: V2TIMMessage?, content: String?) {
        // Needs content containing BANNER_NOTICE and a message not yet marked in cloud custom
        // data. In the foreground it waits 3000 ms and then shows banner type 4 if the home page
        // is alive, or stores the message if it is not. In the background it only stores the
        // message for checkWxTransfer.
        if (msg == null) {
            return
        }
        if (TextUtils.isEmpty(content) || content == null) {
            return
        }
        // 包含转账账号信息
        if (!content.contains("BANNER_NOTICE")) {
            return
        }
        if (isReadMsg(msg)) {
            return
        }
        LogUtil.print(
            "transfer",
            "transfer 消息通知信息：$content"
        )

        // 应用在前台时延迟弹出横幅，否则先保存消息
        if (PageManager.isAppFront()) {
            ZyBaseAgent.HANDLER.postDelayed({
                val page: HomePage? = HomePageData.page
                // 还存活
                if (!AppUtils.isPageFinish(page)) {
                    LogUtil.print("transfer", "transfer 消息通知信息：receiverWxTransfer 1")
                    if (wxTransAccountMsg != null) {
                        // This marks the stored message, not necessarily msg, as shown (value 2),
                        // which is what checkWxTransfer tests before replaying.
                        wxTransAccountMsg!!.localCustomInt = 2
                    }
                    page?.floatMessageHelper?.show(msg, false, 4)
                } else {
                    LogUtil.print("transfer", "transfer 消息通知信息：receiverWxTransfer 2")
                    wxTransAccountMsg = msg
                }
            }, 3000)
        } else {
            LogUtil.print("transfer", "transfer 消息通知信息：receiverWxTransfer 2")
            wxTransAccountMsg = msg
        }
    }

    //拦截预处理消息
    private fun receiverCallInfoMsg(msg: V2TIMMessage?, content: String) {
        // The loop visits every keyword, since returning from forEach only ends that iteration,
        // and the flag stays true once any keyword matches. The second contains call ignores case,
        // so the first is covered by it.
        if (msg == null) {
            return
        }
        if (TextUtils.isEmpty(content)) return
        var isHitKeyWord = false
        receiverCallList.forEach {
            if (content.contains(it) || content.contains(it, true)) {
                isHitKeyWord = true
                return@forEach
            }
        }
        if (isHitKeyWord) {
            eventCallInfo.msg = msg
            eventCallInfo.info = content
            EventBus.getDefault().post(eventCallInfo)
        }
    }

    /**
     * Marks handling by writing "1" into cloud custom data and asking IMSendMsgHelper to modify
     * the message. If the field already holds any value, nothing is written.
     */
    private fun markMsgRead(msg: V2TIMMessage?) {
        if (msg == null) {
            return
        }
        if (TextUtils.isEmpty(msg.cloudCustomData)) {
            msg.cloudCustomData = "1"
            IMSendMsgHelper().modifyMsg2(msg)
        }
    }

    /**
     * Any non-empty cloud custom data counts as handled, whatever its value; a null message counts
     * as not handled.
     */
    private fun isReadMsg(msg: V2TIMMessage?): Boolean {
        if (msg == null) {
            return false
        }
        return !TextUtils.isEmpty(msg.cloudCustomData)
    }

    /**
     * 处理飘屏
     */
    private fun receiveFloatScreen(theObject: V2TIMMessage?, info: String, fromUserId: String) {
        // Reached only for the BARRAGE_NOTICE type. It hands the whole message to the home page
        // float-screen helper, and does nothing when that helper or the message is null.
        LogUtil.d("系统消息接收解析啊 当前的飘屏信息啊啊啊啊啊")

        if (TextUtils.isEmpty(info)) {
            return
        }
        LogUtil.d("系统消息接收解析啊 当前的飘屏信息啊啊啊啊啊 1")

        if (info.contains("BARRAGE_NOTICE")) {
            LogUtil.d("系统消息接收解析啊 当前的飘屏信息啊啊啊啊啊 2")
            // 交给首页的飘屏处理
            val floatScreenHelper = HomePageData.floatScreenHelper
            if (theObject != null) {
                LogUtil.d("系统消息接收解析啊 当前的飘屏信息啊啊啊啊啊 3")
                floatScreenHelper?.receive(theObject)
            }
        }
    }

    /**
     * Content must mention both TaskRedPacket and businessID. A parse failure or a missing body
     * yields null, and nothing happens. Only the six listed body type codes refresh the
     * conversation page banner, and every other code is ignored.
     */
    private fun receiveRedPkgTask(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }

        val hasRedPkgTask = content.contains("TaskRedPacket") && content.contains("businessID")

        if (hasRedPkgTask) {
            val taskRedPacket: TaskRedPacketBody? = try {
                val fromJson = Gson().fromJson(content, TaskRedPacket::class.java)
                fromJson.body
            } catch (e: Exception) {
                null
            }
            taskRedPacket?.apply {
                when (type) {

                    3001,

                    3003,

                    3005,

                    3007,

                    3013,

                    3035
                    ,
                    -> {
                        // 刷新会话页的横幅
                        (ConversationFraHelper()).loadBanner()
                    }
                }
            }
        }
    }
}
