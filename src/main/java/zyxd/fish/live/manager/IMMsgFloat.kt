/*
 * Shows a short-lived banner at the top of the foreground activity for incoming IM messages. The
 * public show runs filters on sender, read state, the push setting, the current page, group and
 * family content and per-sender switches. It then moves to the main thread through the shared
 * handler if needed, removes any earlier banner, records the target activity and calls the private
 * show. The private show inflates a fresh layout, starts the slide-in, schedules the slide-out
 * three seconds later, fills content by message type and attaches the view with addContentView.
 * Layout params, height and both animation sets are built once and reused until onDestroy drops
 * the animations.
 */
package zyxd.fish.live.manager

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.FloatBannerInfoMsg
import com.callenia.baselibrary.bean.SystemSecretaryRes
import com.callenia.baselibrary.bean.offUserInfobean
import com.callenia.baselibrary.extras.doOnEnd
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.HomePageIndex
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson
import com.tencent.imsdk.conversation.ConversationUtil
import com.tencent.imsdk.conversation.IMConversationManager
import com.tencent.imsdk.conversation.SystemMessageHelper
import com.tencent.imsdk.v2.V2TIMMessage
import java.lang.ref.SoftReference
import org.json.JSONObject
import zyxd.fish.imnewlib.bean.IMNFateAngelBean

/**
 * One instance holds the state of at most one visible banner: showView, animationView and
 * softShowActivity always refer to the latest one shown.
 */
class IMMsgFloat {

    private val tag = "IMMsgFloat_"
    private var params: LinearLayout.LayoutParams? = null
    private var animationSetIn: AnimationSet? = null
    private var animationSetOut: AnimationSet? = null
    private var showView: View? = null
    /**
     * Slide distance in pixels, taken from 104 dp on the first initView; 0 means it has not been
     * computed yet.
     */
    private var height = 0
    private var animationView: LinearLayout? = null
    private var gson: Gson? = null
    /**
     * Matched against the activity's simple class name; pages listed here keep the top spacer
     * visible in setTopMargin.
     */
    private val fullPageList = ArrayList<String>()
    private val forbidPageList = ArrayList<String>()
    /**
     * Compared against the whole message content for an exact match, not a substring, so "[语音通话]"
     * with extra text is not blocked.
     */
    private val forbidContentList = ArrayList<String>()

    init {
        // 需要显示顶部间隔的页面
        fullPageList.add("PersonaHomePage2")
        fullPageList.add("EditMyInfoPage")
        fullPageList.add("PersonaHomePage3Own")
        fullPageList.add("SignTrueLoveActivity")
        fullPageList.add("AlbumMyActivity")
        fullPageList.add("VipMemberCenterActivity")
        fullPageList.add("NotifyMsgPage")

        // 禁止展示横幅的页面
        forbidPageList.add("IMNChatActivity")
        forbidPageList.add("AnswerActivity")
        forbidPageList.add("CallActivity")
        forbidPageList.add("RealPersonVerifySubmitActivity")
        forbidPageList.add("RealPersonVerifyActivity")
        forbidPageList.add("AuthedRealPersonActivity")
        forbidPageList.add("LiveDetectActivity")
        forbidPageList.add("RegisterPageStyle2")
        forbidPageList.add("LiveActivity")
        forbidPageList.add("FamilyChatActivity")

        forbidContentList.add("[语音通话]")
        forbidContentList.add("[视频通话]")
        forbidContentList.add("user_typing_status")
    }

    /**
     * Activity the current banner was attached to, used later to detach it; a soft reference so
     * the banner does not keep that activity reachable.
     */
    private var softShowActivity: SoftReference<Activity>? = null
    /**
     * Created on first use and reused for every banner; each call rebinds it to the new showView.
     */
    private val scrollListener: IMMsgFloatScroll by lazy { IMMsgFloatScroll() }

    /**
     * Types 3 and 4 fill the Wx container and hide the normal one, and all other types do the
     * reverse. The child views are looked up inside whichever container was chosen, so both must
     * contain the same child ids. A type outside 0 to 4 fills nothing and leaves the layout's
     * defaults.
     */
    private fun loadContent(msg: V2TIMMessage?, isLazyMessage: Boolean, from: Int) {
        val type: Int = from
        var walletInfo: View? = null
        if (type == 3 || type == 4) {
            walletInfo = showView?.findViewById<LinearLayout>(R.id.pushInAppFloatMsgWx)
            showView?.findViewById<LinearLayout>(R.id.pushInAppFloatMsgWx)?.visible()
            val info: View? = showView?.findViewById<LinearLayout>(R.id.pushInAppFloatMsg)
            walletInfo.let {
                info?.let {
                    it.gone()
                }
            }
        } else {
            walletInfo = showView?.findViewById<LinearLayout>(R.id.pushInAppFloatMsg)
            showView?.findViewById<LinearLayout>(R.id.pushInAppFloatMsgWx)?.gone()
            showView?.findViewById<LinearLayout>(R.id.pushInAppFloatMsg)?.visible()
        }

        val icon: ImageView? = walletInfo?.findViewById(R.id.pushInAppIcon)
        val title: TextView? = walletInfo?.findViewById(R.id.pushInAppName)
        val content: TextView? = walletInfo?.findViewById(R.id.pushInAppMsg)
        val go: TextView? = walletInfo?.findViewById(R.id.pushInAppReply)
        val bad: ImageView? = walletInfo?.findViewById(R.id.pushInapp_bad)
        // Hidden by default; only loadUserMessage shows it, for FateAngel messages.
        bad?.gone()
        // Default grey; loadUserMessage may switch it to red afterwards for voice and gift
        // messages.
        content?.setTextColor(Color.parseColor("#999999"))

        when (type) {
            0 -> {
                loadSystem(icon, title, go, content)
            }
            1 -> {
                loadUserMessage(msg, icon, title, go, content, bad)
            }
            2, 3 -> {
                // 小秘书消息，3 为微信打款小秘书消息
                loadSecretMessage(msg, icon, title, go, content, type)
            }
            4 -> {
                // 微信打款
                loadWxTransferAccount(msg, icon, title, content)
            }
        }
    }

    private fun loadSecretMessage(
        msg: V2TIMMessage?,
        icon: ImageView?,
        title: TextView?,
        go: TextView?,
        content: TextView?,
        type: Int
    ) {
        // Type 3 takes its text from the offline push info, with fixed fallbacks for a null title
        // or desc, and returns with layout defaults when there is no push info at all.
        if (type == 3) {
            val info = msg?.offlinePushInfo ?: return
            val t = info.title
            val c = info.desc
            title?.text = t ?: "系统小秘书"
            content?.text = c ?: "查看"
            LogUtil.print("${tag}系统小秘书: 微信打款成功系统小秘书消息内容设置：$t $c")
        } else {
            go?.text = "查看"
            icon?.setImageResource(R.mipmap.secretary_icon)
            // The non-null assertion relies on the public show having already returned on a null
            // message.
            val res = parseSecretMessage(msg!!) ?: return
            // Falls back to the fixed label when the parsed title is null or empty.
            val t = if (res.title != null && !TextUtils.isEmpty(res.title)) res.title else "系统小秘书"
            title?.text = t
            content?.text = res.content
            LogUtil.d("${tag}系统小秘书：$t" + "_" + res.content)
        }
    }

    /**
     * Pending main-thread runnable; a newer off-thread call removes it before it runs, so a burst
     * of background messages shows only the last one.
     */
    private var executeTask: Runnable? = null
    /**
     * Each filter below returns silently, so the banner is shown only when every check passes. For
     * type 4 the read check is skipped, and lazy messages skip the content checks.
     */
    fun show(msg: V2TIMMessage?, isLazyMessage: Boolean, type: Int) {
        LogUtil.print(tag, "transfer 消息通知信息:$type" + "_" + AppUtils.getContent(msg))
        if (msg == null) {
            LogUtil.d("${tag}空消息")
            return
        }

        if (msg.isSelf) {
            LogUtil.d("${tag}自己的消息")
            return
        }

        // 微信打款消息不考虑是否已读
        if (type != 4) {
            if (msg.isRead) {
                LogUtil.d("${tag}消息已读")
                return
            }
        }

        if (!AppUtils.isOpenAppPush()) {
            LogUtil.d("${tag}用户已关闭")
            return
        }

        // Current foreground activity; the banner is attached to it, and its class name drives the
        // page filters.
        val context = ZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(context)) {
            LogUtil.d("${tag}页面也销毁")
            return
        }

        //页面禁止展示
        val pageName = context!!.javaClass.simpleName
        if (forbidPageList.contains(pageName)) {
            LogUtil.d("${tag}页面禁止展示：$pageName")
            return
        }

        // On the home page the chat tab already lists conversations, so no banner is shown there.
        if ((Constants.clickBottomIndex == HomePageIndex.CHAT && "HomePage" == pageName)) {
            LogUtil.d("${tag}会话列表页面不展示")
            return
        }

        //过滤群提示消息
        if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
            return
        }


        // Group messages only: custom messages from family_system or with the listed family
        // markers are dropped, as are custom messages without a push title. Every group message is
        // dropped while the family do-not-disturb flag is set.
        if (!msg.groupID.isNullOrEmpty()){
            if (msg.elemType==V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM ){
                if (msg.sender.equals("family_system")){
                    return
                }
                if (msg.customElem!=null&&msg.customElem.data!=null){
                    var customText=String(msg.customElem.data)
                    if (customText.contains("Family:Biz:Tip")){
                        return
                    }
                    if (customText.contains("Family:Biz:RedPoint")){
                        return
                    }
                    if (customText.contains("Family:Biz:JoinApply")){
                        return
                    }
                    if (customText.contains("Family:Biz:JoinShow")){
                        return
                    }
                    if (customText.contains("Family:Biz:activeRewardChange")){
                        return
                    }
                }

                //去除无意义推送消息头
                if (msg.offlinePushInfo.title==null){
                    return
                }

            }
            //屏蔽家族消息
            if (CacheData.family_wurao){
                return
            }
        }
        LogUtil.d(tag, "当前收到的横幅消息信息 0：$isLazyMessage" + "_" + msg.nickName)
        LogUtil.d(tag, "当前收到的横幅消息信息 1：" + ConversationUtil.getConversationLastContent(msg))
        LogUtil.d(tag, "当前收到的横幅消息信息 2：" + AppUtils.getContent(msg))

        // For non-lazy messages the banner needs text: getMsgContent must be non-empty, the
        // content must not be a blocked label, and an empty AppUtils content requires a non-empty
        // conversation last content.
        if (!isLazyMessage) {
            val msgContent = getMsgContent(msg)
            if (TextUtils.isEmpty(msgContent)) {
                LogUtil.d(tag, "内容为null 2")
                LogUtil.d(tag, "当前收到的横幅消息信息 过滤")
                return
            }

            val content = AppUtils.getContent(msg)
            if (!TextUtils.isEmpty(content) && forbidContentList.contains(content)) {
                LogUtil.d(tag, "根据内容过滤")
                return
            }

            if (TextUtils.isEmpty(content)) {
                if (TextUtils.isEmpty(ConversationUtil.getConversationLastContent(msg))) {
                    LogUtil.d(tag, "内容为null 1")
                    return
                }
            }
        }

        // A switch value of 0 means off. The system switch only blocks custom messages whose data
        // contains SystemNotice; other messages from that sender still pass.
        if (!TextUtils.isEmpty(msg.userID)) {
            //小秘书开关
            if (msg.userID == "system_secretary" && CacheData.littleSwitch == 0) {
                return
            }
            //系统消息开关
            if (msg.userID == "nights_service" && CacheData.systemSwitch == 0) {
                if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    if (String(msg.customElem.data).contains("SystemNotice")) {
                        return
                    }
                }
            }
        }

        // On the main thread the banner is replaced synchronously; otherwise the same steps are
        // posted to the handler.
        if (AppUtils.isUiThread()) {
            if (executeTask != null) {
                ZyBaseAgent.HANDLER.removeCallbacks(executeTask!!)
                executeTask = null
            }

            // The old banner is detached from the activity that holds it if that activity is still
            // alive; otherwise it is detached from the current one. Either way remove also
            // detaches showView from any parent.
            val activity = getShowActivity()
            if (!AppUtils.isPageFinish(activity)) {
                remove(activity!!)
            } else {
                remove(context)
            }

            if (softShowActivity != null) {
                softShowActivity!!.clear()
                softShowActivity = null
            }
            // The current activity becomes the banner holder before the private show reads it back
            // through getShowActivity.
            softShowActivity = SoftReference(context)
            show(msg, isLazyMessage, pageName, type)
        } else {
            if (executeTask != null) {
                ZyBaseAgent.HANDLER.removeCallbacks(executeTask!!)
                executeTask = null
            }

            if (executeTask == null) {
                // The runnable captures context and pageName at call time, so it targets that
                // activity even if another has come to the front before it runs.
                executeTask = Runnable {
                    LogUtil.d(tag, "切换线程成功")

                    val activity = getShowActivity()
                    if (!AppUtils.isPageFinish(activity)) {
                        remove(activity!!)
                    } else {
                        remove(context)
                    }

                    if (softShowActivity != null) {
                        softShowActivity!!.clear()
                        softShowActivity = null
                    }
                    softShowActivity = SoftReference(context)
                    show(msg, isLazyMessage, pageName, type)
                }
            }

            LogUtil.d(tag, "切换线程")
            ZyBaseAgent.HANDLER.post(executeTask!!)
        }

    }

    /**
     * The holder is checked again because on the posted path the activity may have finished since
     * the public show ran.
     */
    private fun show(msg: V2TIMMessage?, isLazyMessage: Boolean, pageName: String, type: Int) {
        val show = getShowActivity()
        if (AppUtils.isPageFinish(show)) {
            LogUtil.d(tag, "预备 页面销毁")
            return
        }

        LogUtil.d(tag, "预备")

        // Inflates a new view on every call, so each banner is a separate view instance.
        initView()

        if (showView == null || animationSetIn == null) {
            LogUtil.d(tag, "预备 初始化失败")
            return
        }

        if (animationSetOut == null) {
            LogUtil.d(tag, "预备 初始化失败")
            return
        }

        showView!!.visible()
        animationIn()
        // Only schedules the dismissal; the slide-out itself starts three seconds later in
        // animationOutTask.
        animationOut()
        setTopMargin(pageName)
        setClickListener(msg, isLazyMessage, type)
        // Content is filled before the view is attached, so the banner appears with its text
        // already set.
        loadContent(msg, isLazyMessage, type)

        if (show != null) {
            // Adds the banner over the activity's existing content at full width and wrap-content
            // height, without replacing that content.
            show.addContentView(showView, params)
        }
    }

    private fun setClickListener(msg: V2TIMMessage?, isLazyMessage: Boolean, type: Int) {
        if (showView != null) {
            scrollListener.setScrollListener(showView!!, msg, this, isLazyMessage, type)
        }
    }

    /**
     * Parses the message content as a FloatBannerInfoMsg JSON. An empty content, a null body or a
     * parse failure leaves the layout's default text and icon.
     */
    private fun loadWxTransferAccount(
        msg: V2TIMMessage?,
        imageHead: ImageView?,
        title: TextView?,
        content: TextView?
    ) {
        var contentStr = AppUtils.getContent(msg)
        if (TextUtils.isEmpty(contentStr)) return
        try {
            val data = Gson().fromJson(contentStr, FloatBannerInfoMsg::class.java)
            val info = data.body
            if (info != null) {
                LogUtil.print("transfer", "transfer 消息通知信息,info：" + info.text)
                title?.text = info.text
                content?.text = info.desc
                GlideUtilNew.load(imageHead, info.icon)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 解析系统小秘书消息，根据内容区分 v1 还是 v2 的 mUserName
    private fun parseSecretMessage(msg: V2TIMMessage): SystemSecretaryRes? {
        // An empty content or invalid JSON yields null, and the caller then returns with the icon
        // and button text set but the title and content left at their defaults.
        val info = IMConversationManager.getContent(msg)
        if (TextUtils.isEmpty(info)) {
            LogUtil.d("${tag}系统小秘书的内容：null 1")
            return null
        }
        var tailStr: String
        var mUserName: String
        val obj = try {
            JSONObject(info)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        // For example, content containing SystemSecretaryNotice reads the "body" field and is
        // tagged system_secretary_v2; any other content reads "data" and is tagged
        // system_secretary.
        if (info.contains("SystemSecretaryNotice")) {
            tailStr = obj.optString("body")
            mUserName = "system_secretary_v2"
        } else {
            tailStr = obj.optString("data")
            mUserName = "system_secretary"
        }
        if (TextUtils.isEmpty(tailStr)) {
            LogUtil.d("${tag}系统小秘书的内容：null 2")
            return null
        }
        // One Gson is created on first use and kept for later parses.
        if (gson == null) gson = Gson()
        return try {
            val secretaryRes: SystemSecretaryRes = gson!!.fromJson(
                tailStr,
                SystemSecretaryRes::class.java
            )
            secretaryRes.msgUserName = mUserName
            // Copies identifying fields from the message so the result can be matched back to it.
            secretaryRes.msgId = msg.random
            secretaryRes.timeStamp = msg.timestamp
            LogUtil.d("${tag}系统小秘书的内容：$secretaryRes")
            secretaryRes
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d("${tag}系统小秘书的内容：null 3")
            null
        }
    }

    /**
     * Reads the latest system notice from SystemMessageHelper rather than from the incoming
     * message.
     */
    private fun loadSystem(
        icon: ImageView?,
        title: TextView?,
        go: TextView?,
        content: TextView?
    ) {
        go?.text = "查看"
        icon?.setImageResource(R.mipmap.system_icon)
        val last = SystemMessageHelper.topSystemInfo
        val t = SystemMessageHelper.pushTitle(last)
        val c = SystemMessageHelper.pushContent(last)
        // With no push content, the fixed label becomes the title and the push title moves to the
        // second line.
        if (TextUtils.isEmpty(c)) {
            title?.text = "系统消息"
            content?.text = t
        } else {
            title?.text = t
            content?.text = c
        }
        LogUtil.d("${tag}系统消息标题：${t}_${c}")
    }

    private fun loadUserMessage(
        msg: V2TIMMessage?,
        icon: ImageView?,
        title: TextView?,
        go: TextView?,
        content: TextView?,
        bad: ImageView?
    ) {
        // A null last content returns before anything is filled, leaving layout defaults.
        var lastMessage = ConversationUtil.getConversationLastContent(msg) ?: return
        // FateAngel content is JSON: body type 2 returns without filling the banner; any other
        // type shows the extra icon and replaces the JSON with a greeting.
        if (lastMessage.contains("FateAngel")) {

            val beanV2 =
                Gson().fromJson(lastMessage, IMNFateAngelBean::class.java) ?: return
            val body = beanV2.body ?: return
            if (body.type == 2) return
            bad?.visible()
            lastMessage = "你好 "
        }
        go?.text = "回复"

        // For groups the title is the push title, else the sender nickname, else a fixed label.
        // The text is prefixed with the nickname, for example nickname A and desc hi give "A:hi".
        if (msg?.groupID != null && msg.groupID != "") {

                if(msg.offlinePushInfo.title.isNullOrBlank()){
                    title?.text = if (msg.nickName.isNullOrBlank()) "家族消息" else msg.nickName
                } else {
                    title?.text = msg.offlinePushInfo.title
                }

                lastMessage = if(msg.offlinePushInfo.desc != null) {
                    msg.nickName + ":" + msg.offlinePushInfo.desc
                } else {
                    msg.nickName + ":" + lastMessage
                }

                // The push ext bytes are parsed as offUserInfobean JSON only to get an avatar; a
                // parse failure leaves the default icon.
                if (msg.offlinePushInfo.ext!=null){
                    try {
                        val data = Gson().fromJson(String(msg.offlinePushInfo.ext),offUserInfobean::class.java)
                        if(data.icon!=null){
                            GlideUtilNew.loadCircleIcon(icon, data.icon)
                        }
                    } catch (e:Exception){
                        e.printStackTrace()
                    }
                }
        } else {
                title?.text = if (msg?.nickName.isNullOrBlank()) "聊天消息" else msg?.nickName
                // One-to-one messages use the sender's nickname and face URL.
                GlideUtilNew.loadCircleIcon(icon, msg!!.faceUrl)
        }

        content?.text = lastMessage
        // Voice and gift placeholders are shown in red to stand out from the grey default.
        if (TextUtils.equals(
                lastMessage,
                "[语音]"
            ) || TextUtils.equals(
                "[礼物消息]",
                lastMessage
            )
        ) {
            content?.setTextColor(Color.parseColor("#FE1D1D"))
        }
        LogUtil.d("${tag}用户消息内容：_$lastMessage")
    }

    /**
     * Applies the same FateAngel rules as loadUserMessage, so a type 2 body gives an empty string
     * and the public show drops the message.
     */
    private fun getMsgContent(msg: V2TIMMessage?): String {
        var lastMessage = ConversationUtil.getConversationLastContent(msg) ?: return ""
        if (lastMessage.contains("FateAngel")) {
            val beanV2 =
                Gson().fromJson(lastMessage, IMNFateAngelBean::class.java) ?: return ""
            val body = beanV2.body ?: return ""
            if (body.type == 2) return ""
            lastMessage = "你好 "
        }
        return lastMessage
    }

    private fun setTopMargin(pageName: String) {
        val intervalView = showView?.findViewById<View>(R.id.pushInAppIntervalView)
        // The spacer is shown on listed pages or whenever Constants.isOnMyBasePage is set;
        // elsewhere it is hidden.
        if (!fullPageList.contains(pageName) && !Constants.isOnMyBasePage) {
            intervalView?.gone()
        } else {
            intervalView?.visible()
        }
    }

    private fun animationIn() {
        // Looked up in the newly inflated view and kept in the field so animationOutTask animates
        // the same container.
        animationView = showView!!.findViewById(R.id.pushInAppParent)
        showView!!.visible()
        animationView?.visible()
        LogUtil.d("${tag}开始入场动画")
        animationView?.startAnimation(animationSetIn)
    }

    private var animationInTask: Runnable? = null
    private fun animationOut() {
        // One runnable is reused for every banner, so remove's removeCallbacks also cancels a
        // dismissal scheduled for an earlier banner.
        if (animationInTask == null) animationInTask = Runnable { animationOutTask() }
        ZyBaseAgent.HANDLER?.postDelayed(animationInTask!!, 3000)
    }

    private fun getShowActivity(): Activity? {
        return if (softShowActivity == null) null else softShowActivity!!.get()
    }

    /**
     * Public; with a finished holder it only detaches, and otherwise it plays the slide-out and
     * detaches the view when the animation ends.
     */
    fun animationOutTask() {
        val show = getShowActivity()
        if (AppUtils.isPageFinish(show)) {
            remove(show)
            return
        }

        val outView = showView
        // The end callback is set on the shared out animation, so it compares the view captured
        // here with showView. If a newer banner has replaced it, the callback returns without
        // hiding or removing the new one.
        animationSetOut?.doOnEnd {
            if (outView !== showView) return@doOnEnd
            showView?.visibility = View.GONE
            animationView?.visibility = View.GONE
            remove(show)
        }
        animationView?.startAnimation(animationSetOut)
    }

    private fun initView() {
        // Computed only once, so the animation distances use the height from the first call.
        if (height == 0) height = AppUtils.dip2px(104f)

        if (params == null) params =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        if (animationSetIn == null) {
            animationSetIn = AnimationSet(true)
            // Slide-in: fades 0 to 1 while moving down from one banner height above its place to
            // its place, over 300 ms. The slide-out mirrors this in reverse.
            var alpha: AlphaAnimation = AlphaAnimation(0.0f, 1.0f)
            alpha.duration = 300
            animationSetIn!!.addAnimation(alpha)
            var transIn = TranslateAnimation(
                0f,
                0f,
                -height.toFloat(),
                0f
            )
            transIn.duration = 300

            animationSetIn!!.addAnimation(transIn)
        }

        if (animationSetOut == null) {
            animationSetOut = AnimationSet(true)
            var alpha: AlphaAnimation = AlphaAnimation(1.0f, 0.0f)
            alpha.duration = 300
            animationSetOut!!.addAnimation(alpha)
            var transOut = TranslateAnimation(
                0f,
                0f,
                0f,
                -height.toFloat()
            )
            transOut.duration = 300
            animationSetOut!!.addAnimation(transOut)
        }

        // Inflated with the application context and a null parent, so the view has no parent until
        // addContentView attaches it.
        val content: Context? = KBaseAgent.getApplication().applicationContext
        if (content == null) {
            return
        }

        showView = LayoutInflater.from(content).inflate(R.layout.float_msg_layout, null)
    }

    /**
     * Detaches in stages: any pushInAppParent view found in the activity, then showView from
     * whatever parent it has, then the pending auto-dismiss. For a live activity it also searches
     * the content frame for leftovers. Exceptions are printed and swallowed.
     */
    private fun remove(activity: Activity?) {
        try {
            if (!AppUtils.isPageFinish(activity)) {
                val animationViewTemp = activity?.findViewById<LinearLayout>(R.id.pushInAppParent)
                if (animationViewTemp != null) {
                    val parent = animationViewTemp.parent
                    if (parent is ViewGroup) {
                        parent.removeView(animationViewTemp)
                        LogUtil.d("${tag}移除横幅消息 -1")
                    }
                }
            }

            if (showView != null) {
                val parent = showView!!.parent
                if (parent is ViewGroup) {
                    parent.removeView(showView)
                    LogUtil.d("${tag}移除横幅消息 0")
                }
            }

            if (animationInTask != null) ZyBaseAgent.HANDLER?.removeCallbacks(animationInTask!!)

            // Only the content-frame cleanup below needs a live activity; the earlier steps ran
            // either way.
            if (AppUtils.isPageFinish(activity)) {
                LogUtil.d("${tag}移除横幅消息 页面已销毁")
                return
            }
            val view: View? = activity?.window?.decorView
            val decorView: ViewGroup? = view?.findViewById(android.R.id.content)
            var animationViewTemp: View? = decorView?.findViewById(R.id.pushInAppParent)
            if (animationViewTemp != null) {
                decorView?.removeView(animationViewTemp)
                LogUtil.d("${tag}移除横幅消息 1")
            }
            showView?.gone()
            if (showView != null) {
                decorView?.removeView(showView)
                LogUtil.d("${tag}移除横幅消息 2")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The animation sets are cancelled and nulled so the next initView builds new ones; the cached
     * height and params are kept.
     */
    fun onDestroy(activity: Activity) {
        LogUtil.d("${tag}onDestroy")
        remove(activity)
        if (animationSetIn != null) {
            animationSetIn!!.cancel()
            animationSetIn!!.reset()
            animationSetIn = null
        }
        if (animationSetOut != null) {
            animationSetOut!!.cancel()
            animationSetOut!!.reset()
            animationSetOut = null
        }
    }
}
