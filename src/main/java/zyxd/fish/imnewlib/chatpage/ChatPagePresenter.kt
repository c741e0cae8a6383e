/*
 * Drives the data side of a chat screen for one peer, whose id is read from
 * Constants.chatPageUserId. It first pulls up to 50 cloud history messages and takes a peer
 * profile cached in their local data, so the view can render at once. It then fetches a fresh
 * profile through ChatPageModel and, on success, starts the follow-up requests: quick hello, red
 * packet task or input hint, unread user, left-bottom entrances and the diamond task. Answers
 * arrive in RequestDataBack or V2TIM callbacks and go to the nullable view through ?. calls. Those
 * callbacks share userInfo, redPkgInfo and the quick-hello flags, so initUserInfo must run before
 * the methods that check userInfo.
 */
package zyxd.fish.imnewlib.chatpage

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.callenia.baselibrary.bean.C2cCommonInfo
import com.callenia.baselibrary.bean.IncomeDiamondTaskInfo
import com.callenia.baselibrary.bean.ImPageInfoTasksInfo
import com.callenia.baselibrary.bean.MyHelloContentCfg
import com.callenia.baselibrary.bean.PriceSettingInfo
import com.callenia.baselibrary.bean.RedPkgTaskInfo
import com.callenia.baselibrary.bean.UserReq
import com.callenia.baselibrary.bean.VideoShowRespond
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.event.ChatPageEventRes
import com.callenia.baselibrary.event.EventBannerInfo
import com.callenia.baselibrary.event.EventInitUnReadConversation
import com.callenia.baselibrary.event.EventPriceSetting
import com.callenia.baselibrary.event.EventReciprocal
import com.callenia.baselibrary.event.EventTaskGuideEntrance
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.helper.SwitchHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.BannerLocation
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.EntranceIconHelper
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.QuickHelloHelper
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.UploadMediaManager
import com.callenia.baselibrary.view.PickerHelper
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback

import org.greenrobot.eventbus.EventBus

import zyxd.fish.imnewlib.R
import zyxd.fish.imnewlib.bean.IMNFateAngelBean
import zyxd.fish.imnewlib.bean.IMNMsgLocalBean
import zyxd.fish.imnewlib.chatpage.send.IMSendMsgImageHelper
import zyxd.fish.imnewlib.data.IMMsgDataHelper
import zyxd.fish.imnewlib.gift.QuicklyGiftHelper
import zyxd.fish.imnewlib.manager.RedPkgBoyHelper

/**
 * Every view call below uses ?. on view, so nothing reaches the screen while view is null.
 */
class ChatPagePresenter(private var view: ChatPageView?) : ChatPagePresenterImpl {

    /**
     * Shows or hides the reward-task strip at the top of the page. It returns early when activity
     * is null, when SwitchHelper has no home config, or when x2 is false. Otherwise it sets the
     * strip's top margin and requests tips content for the pair (own id, peer id). The views are
     * filled only when that request succeeds and getA() is true.
     */
    override fun initRewardTaskRequest(activity: IMNChatActivity?,isActiveCenter:Boolean) {
        if (activity == null) return

        /**
         * 初始化首页配置
         */
        val homeSwitchInfo = SwitchHelper.INSTANCE.getHomeInit() ?: return
        if (!homeSwitchInfo.x2) return

        /**
         * 初始化各种控件
         */
        val topRootView = activity.findViewById<View>(R.id.rewardTasksTopView)
        val nameView = activity.findViewById<TextView>(R.id.rewardTasksName)
        val descView = activity.findViewById<TextView>(R.id.rewardTasksDesc)
        val btnView = activity.findViewById<TextView>(R.id.rewardTasksBtn)
        val closeView = activity.findViewById<ImageView>(R.id.rewardTasksClose)

        /**
         * 位置控制
         */
        val topRootViewLayoutParams = topRootView.layoutParams as LinearLayout.LayoutParams
        // A centered page puts the strip flush at the top. Otherwise it sits 90dp lower, converted
        // to pixels by dip2px.
        isActiveCenter.let {
            if (it) {
                topRootViewLayoutParams.topMargin = 0
            }else{
                topRootViewLayoutParams.topMargin = AppUtils.dip2px(90f)
            }
        }


        // Assigning layoutParams back makes the view request a new layout, so the changed margin
        // takes effect.
        topRootView.layoutParams = topRootViewLayoutParams


        //接口请求
        val userId: Long = CacheData.mUserId
        // toLong throws NumberFormatException if the peer id is empty or not numeric, so this
        // method needs a valid chat id.
        val targetId = Constants.chatPageUserId.toLong()
        val reqBody = UserReq(userId,targetId)
        model.getImPageInfoTipsContent(reqBody, object : RequestDataBack {
            override fun onFail(
                msg: String?,
                code: Int,
                customData: Any?,
                customFlag: Int
            ) {
                // A failed request only logs, so the strip keeps whatever visibility it had.
                LogUtil.d("getImPageInfoTipsContent onFail")
            }

            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                // A non-zero code or a missing body hides the strip instead of leaving stale text.
                if (code != 0 || resultData == null) {
                    topRootView.gone()
                    return
                }

                // Unchecked cast: a body of another type throws ClassCastException rather than
                // being skipped.
                val result = resultData as ImPageInfoTasksInfo

                if (!result.getA()) {
                    topRootView.gone()
                    return
                }
                topRootView.visible()
                // The button only posts EventTaskGuideEntrance with getE() and two empty strings;
                // whatever subscribes to it handles the click.
                btnView.setOnClickListener {
                    EventBus.getDefault().post(EventTaskGuideEntrance(result.getE(),"",""))
                }

                // Closing only hides the view and stores nothing, so the next call shows the strip
                // again if the server still allows it.
                closeView.setOnClickListener {
                    topRootView.gone()
                }


                nameView.text = result.getB() ?: ""
                // getC() is parsed as HTML only when it passes isNoEmpty; otherwise the
                // description is cleared to an empty string.
                descView.text = if (result.getC().isNoEmpty()) Html.fromHtml(result.getC()) else ""
                btnView.text = result.getD() ?: ""
            }
        })
    }

    private val tag = "ChatPagePresenter_"
    /**
     * Created on first use. onDestroy calls model.onDestroy(), which creates the model there if
     * nothing used it before.
     */
    private val model by lazy { ChatPageModel() }

    /**
     * Holds receiveMessage and answerMessage, which checkAngelState fills from history.
     */
    val redPkgHelper by lazy { RedPkgBoyHelper() }
    /**
     * Latest red packet task. requestRedPkgTask and reportRedPkgTask write it, and
     * updateInputHintBoy reads it to pick the hint.
     */
    var redPkgInfo: RedPkgTaskInfo? = null
    /**
     * Turns true only when the fresh network profile has loaded. updateUserInfo refuses to run
     * until then, and initUserInfo resets it for each load.
     */
    private var hasInitUserInfo = false
    /**
     * Peer profile: first the copy cached in message data, then replaced by each network response.
     * onDestroy clears it, and several handlers do nothing while it is null.
     */
    var userInfo: impageinfo? = null
    /**
     * Set only at the end of the first fresh-profile success. Unlike userInfo, updateUserInfo
     * never changes it, and receiveOperationBannerData reads it for loadGuard.
     */
    private var dataInfo: impageinfo? = null

    /**
     * Both flags start true. checkQuickHelloState overwrites them from the server,
     * hideQuickHelleGirl clears them, and onDestroy sets them back to true.
     */
    var showQuickHello = true
    var showQuickMessage = true

    /**
     * Reset to false in initUserInfo and onDestroy. When true, loadQuickHelleGirl shows the
     * greeting entry in its blocked state.
     */
    var hasSelfMsg = false
    /**
     * First message of the cached history list, or unchanged when that list is empty.
     */
    var lastMessageInit: V2TIMMessage? = null

    private var angelMessageInfo: IMNFateAngelBean.BodyBean? = null

    /**
     * Set by initUserInfo; the cache and remote message loads both go through it.
     */
    private var mDataHelper: IMMsgDataHelper? = null
    /**
     * Created lazily on the first greeting load, then reused; onDestroy releases it.
     */
    private var quickHelloGirlHelper: QuickHelloHelper? = null

    /**
     * Loads the peer in two stages: cloud history first, for the cached profile and message cache,
     * then requestNewUserInfo for the fresh profile. The success and error paths of the history
     * call both end in requestNewUserInfo, so the network profile is fetched whether or not
     * history loads. Only that network request uses chatUserId; the history pull uses
     * Constants.chatPageUserId.
     */
    override fun initUserInfo(chatUserId: String, dataHelper: IMMsgDataHelper) {
        hasSelfMsg = false
        hasInitUserInfo = false
        mDataHelper = dataHelper

        val option = V2TIMMessageListGetOption()
        // Pulls older messages from the cloud. With lastMsg null the pull starts from the newest
        // message, and at most 50 come back.
        option.getType = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
        option.count = 50
        option.userID = Constants.chatPageUserId
        option.lastMsg = null
        val resultCallback: V2TIMValueCallback<List<V2TIMMessage>> =
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(resultList: List<V2TIMMessage>?) {
                    // Runs before the null check because it handles null or empty lists itself. It
                    // does nothing if userInfo is already set.
                    parseCacheUserInfo(resultList)
                    if (resultList.isNullOrEmpty().not()) {
                        lastMessageInit = resultList?.get(0)
                        if (ConfigValue.isOpenLog) LogUtil.print(
                            tag + "当前的消息信息数据大小：" + resultList?.size
                        )
                    }
                    resultList?.forEach {
                        LogUtil.e("cloudCustomData:", it.cloudCustomData)
                    }
                    // The cached profile is flagged cache = true before it goes to the view and
                    // the data helper, so it is marked apart from the network copy.
                    userInfo?.let {
                        it.cache = true
                        view?.initUerInfoSuccess(it)
                        mDataHelper?.setUserBaseInfo(userInfo)
                    }
                    // mDataHelper was assigned at the top of initUserInfo, so the !! holds. The
                    // cache request is made before the network profile is asked for.
                    mDataHelper!!.requestMessageCache(this@ChatPagePresenter,resultList)
                    requestNewUserInfo(chatUserId)

                    //获取天使缓存数据并更新
                    checkAngelState(resultList)
                }

                override fun onError(code: Int, desc: String) {
                    //加载缓存失败
                    requestNewUserInfo(chatUserId)
                }
            }

        V2TIMManager.getMessageManager().getHistoryMessageList(option, resultCallback)
    }

    /**
     * Only for users whose gender is not 0. It scans history in list order and stops once both a
     * received message and a reply are stored in redPkgHelper. Finding a reply clears
     * receiveMessage, so a later received message can fill it again. Example: for [R1, A1, R2], R1
     * sets receive, A1 clears receive and sets answer, and R2 sets receive. The next iteration, if
     * any, breaks out.
     */
    override fun checkAngelState(messageList: List<V2TIMMessage>?) {
        if (AppUtils.getMyGender() == 0) {
            //女
            return
        }

        if (messageList.isNullOrEmpty()) {
            return
        }

        // The labeled run lets return@breaking leave the whole forEach, not just skip one element.
        run breaking@{
            messageList.forEach {
                if (redPkgHelper.receiveMessage != null && redPkgHelper.answerMessage != null) {
                    return@breaking
                }

                // The if/else means a message taken as the received one in an iteration is never
                // also tested as a reply.
                if (redPkgHelper.receiveMessage == null && AppUtils.isReceiveMessage(it)){
                    LogUtil.d("reportRedPkgTask receive girl msg init")
                    redPkgHelper.receiveMessage = it
                }else{
                    if (redPkgHelper.answerMessage == null && AppUtils.isReplyMessage(it)) {
                        LogUtil.d("reportRedPkgTask answer boy msg init")
                        //是否是男生回复了消息
                        redPkgHelper.receiveMessage = null
                        redPkgHelper.answerMessage = it
                    }
                }
            }
        }
    }

    /**
     * Scans each message's localCustomData for a serialized IMNMsgLocalBean and keeps the first
     * user profile it finds. Strings that are empty or lack the class name are skipped without
     * parsing. Malformed JSON is caught and printed, so one bad message does not stop the scan.
     */
    private fun parseCacheUserInfo(resultList: List<V2TIMMessage>?) {
        if (resultList.isNullOrEmpty()) {
            return
        }
        if (userInfo != null) {
            return
        }
        resultList.forEach {
            val cloudCustomData = it.localCustomData
            if (TextUtils.isEmpty(cloudCustomData)) {
                return@forEach
            }
            if (!cloudCustomData.contains("IMNMsgLocalBean")) {
                return@forEach
            }
            try {
                val localBean =
                    Gson().fromJson(cloudCustomData, IMNMsgLocalBean::class.java)
                if (localBean.getUserInfo() != null) {
                    userInfo = localBean.getUserInfo()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (userInfo != null) {
                // Unlike return@forEach, this return leaves parseCacheUserInfo itself, so the scan
                // stops at the first profile found.
                return
            }
        }

    }

    /**
     * Replaces userInfo with the server's profile and runs the page's setup chain in order. The
     * data helper gets the profile before remote messages are requested, and the view is updated
     * before the quick-hello, red packet and entrance requests start. On failure the server
     * message is toasted and any cached profile stays in place.
     */
    private fun requestNewUserInfo(chatUserId: String) {
        LogUtil.print(tag + "initUserInfo start")
        model.loadUserInfo(chatUserId, object : RequestDataBack {
            override fun onFail(
                msg: String?,
                code: Int,
                customData: Any?,
                customFlag: Int
            ) {
                ToastUtil.showToast(msg)
                LogUtil.print(tag + "initUserInfo fail")
            }

            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                LogUtil.print(tag + "initUserInfo success:" + resultData)

                // A null body, or one that is not impageinfo, ends the handler silently, and
                // hasInitUserInfo stays false.
                resultData?: return
                if (resultData !is impageinfo) {
                    return
                }

                userInfo = resultData

                mDataHelper?.setUserBaseInfo(userInfo)

                LogUtil.print(tag + "initUserInfo requestMessageRemote")
                mDataHelper?.requestMessageRemote(resultData)

                /********弹窗策略相关*************/
                CacheData.checkCheatSwitch = userInfo!!.v1

                /***********验证相关*******************/
                view?.initUerInfoSuccess(userInfo!!)
                // The view receives the fresh profile through both init calls; the first is the
                // same call the cached profile went through.
                view?.initUerInfoSuccess2(userInfo!!)

                //禮物引導播放
                view?.loadGiftIconGuide(userInfo!!)
                view?.loadSendPictureIcon(userInfo!!)
                // Called only after userInfo is set, because its success handler loads the
                // greeting and quick message only when userInfo is non-null.
                checkQuickHelloState()

                //数据初始化
                LogUtil.print(tag + "initUserInfo success")
                // From here on updateUserInfo is allowed to refresh the profile.
                hasInitUserInfo = true

                /*************小礼物播放相关**************/
                LogUtil.d("requestReciprocal sendMessage")
                EventBus.getDefault().post(EventReciprocal())


                //检测是否需要显示红包任务
                if (resultData.getP2()) {
                    // When getP2() is true the red packet helper is initialised. Otherwise the
                    // input hint is set at once from the current redPkgInfo and profile.
                    redPkgHelper.init()
                } else {
                    updateInputHintBoy()
                }
                initOperationNetUser()

                // Passes the entranceIconHelper field, so no entrance request is made while that
                // field is null.
                initOperationLeftBottom(entranceIconHelper)

                requestIncomeDiamondTaskInfo(resultData)


                // Snapshot used later by receiveOperationBannerData to load the guard section.
                dataInfo = userInfo
            }
        })
    }

    /**
     * Refreshes the profile after the first load and is ignored until hasInitUserInfo is true. On
     * success it updates userInfo, the data helper and the cheat switch, then calls
     * updateUerInfoSuccess. Unlike the first load it starts no follow-up requests and leaves
     * dataInfo unchanged.
     */
    override fun updateUserInfo(chatUserId: String) {
        LogUtil.print(tag, "礼物处理_updateUserInfo initState:" + hasInitUserInfo)

        if (hasInitUserInfo.not()) {
            LogUtil.print(tag, "礼物处理_updateUserInfo un init")
            return
        }

        LogUtil.print(tag, "礼物处理_updateUserInfo start")
        model.loadUserInfo(chatUserId, object : RequestDataBack {
            override fun onFail(
                msg: String?,
                code: Int,
                customData: Any?,
                customFlag: Int
            ) {
                ToastUtil.showToast(msg)
                LogUtil.print(tag, "礼物处理_updateUserInfo fail")
            }

            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                LogUtil.print(tag, "礼物处理_updateUserInfo success" + resultData)

                resultData ?: return
                if (resultData !is impageinfo) {
                    return
                }

                userInfo = resultData

                mDataHelper?.setUserBaseInfo(userInfo)

                /********弹窗策略相关*************/
                CacheData.checkCheatSwitch = userInfo!!.v1

                /***********验证相关*******************/
                view?.updateUerInfoSuccess(userInfo!!)
            }
        })
    }

    /**
     * 女的
     */
    override fun loadQuickHelleGirl(userInfo: impageinfo) {
        //男的直接不显示
        if (AppUtils.getMyGender() == 1) {
            return
        }

        // When the greeting is switched off, the entry view is refreshed with the greeting hidden
        // and the current quick-message state, and no request is made.
        if (showQuickHello.not()) {
            view?.refreshQuickHelloQuickMsgEnterView(false, showQuickMessage)
            return
        }

        if (quickHelloGirlHelper == null) {
            quickHelloGirlHelper = QuickHelloHelper()
        }
        LogUtil.print(tag + "loadQuickHelleGirl start")
        // The result is handled in four cases. If hasSelfMsg is true, sending is forbidden and the
        // entry button is shown. If the upload state is true and both the sent flag and
        // isCondition hold, hasSelectHello becomes true. If the upload state is true and either
        // fails, hasSelectHello becomes false. If the upload state is false, the greeting loads
        // with condition false.
        quickHelloGirlHelper!!.getHelloData(1, object : RequestDataBack {
            override fun onFail(
                msg: String?,
                code: Int,
                customData: Any?,
                customFlag: Int
            ) {
                LogUtil.print(tag + "loadQuickHelleGirl onFail")
            }

            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                LogUtil.print(tag, "loadQuickHelleGirl onSuccess:" + resultData)

                resultData ?: return
                if (resultData !is MyHelloContentCfg) {
                    return
                }

                quickHelloGirlHelper ?: return
                AppUtils.testCode(resultData)
                LogUtil.print(tag + "loadQuickHelleGirl onSuccess,test:" + resultData)
                // A nullable Boolean from the ?. call. The later !! relies on the helper passing
                // the null check just above.
                val uploadHelloState = quickHelloGirlHelper?.isUploadHello(resultData)

                if (hasSelfMsg) {
                    //有对方发来的消息，不显示打招呼
                    hideQuickHelleGirl(1)

                    quickHelloGirlHelper!!.forbidSend = true
                    LogUtil.print(tag, "当前的发送快捷消息 添加 enter1")
                    view?.loadQuickHelloGirl(
                        resultData, quickHelloGirlHelper!!, false,
                        showEnterBtn = true,
                        uploadState = uploadHelloState!!,
                        isCondition = false
                    )
                    return
                }

                // Cleared on every path except hasSelfMsg, so a helper reused after a blocked load
                // can send again.
                quickHelloGirlHelper!!.forbidSend = false
                //判断当前是否有上传队友的打招呼配置
                if (uploadHelloState!!) {
                    //检测当前是否符合发送条件
                    val condition = quickHelloGirlHelper!!.isCondition(resultData)

                    //获取当前女的是否发送过打招呼
                    val isUserHello = SpUtils.getBoolean(
                        "quickHelloGirlKey" + AppUtils.getUserId(),
                        false
                    )


                    LogUtil.print(
                        tag,
                        "当前的发送快捷消息 是否符合条件：" + condition + "_是否发送过：" + isUserHello
                    )
                    // The sent flag's key is "quickHelloGirlKey" plus the own user id, so it is
                    // kept per account rather than per peer. For example, user 123 reads
                    // quickHelloGirlKey123.
                    if (isUserHello && condition) {
                        //已经发送过了，且符合条件
                        hasSelectHello = true
                        LogUtil.d("当前的发送快捷消息 添加 enter2")
                        view?.loadQuickHelloGirl(
                            resultData, quickHelloGirlHelper!!, true,
                            showEnterBtn = false, uploadState = uploadHelloState, condition
                        )
                    } else {
                        //未发送或不符合条件
                        hasSelectHello = false
                        LogUtil.print(tag, "当前的发送快捷消息 添加 enter3")
                        view?.loadQuickHelloGirl(
                            resultData,
                            quickHelloGirlHelper!!,
                            false, showEnterBtn = false, uploadState = uploadHelloState, condition
                        )
                    }
                } else {
                    LogUtil.print(tag, "当前的发送快捷消息 添加 enter4")
                    view?.loadQuickHelloGirl(
                        resultData,
                        quickHelloGirlHelper!!, false, showEnterBtn = false, uploadHelloState, false
                    )
                }
            }
        })
    }

    /**
     * Set only by the two upload-state branches in loadQuickHelleGirl; onDestroy does not reset
     * it.
     */
    var hasSelectHello = false

    /**
     * Clears both flags whatever flag is passed. Since checkQuickHelloState returns early when
     * both are false, the entries stay hidden until onDestroy sets the flags back to true.
     */
    override fun hideQuickHelleGirl(flag: Int) {
        showQuickMessage = false
        showQuickHello = false
        view?.refreshQuickHelloQuickMsgEnterView(false, false)
    }

    /**
     * Fetches price settings for the peer and opens the matching picker. Event type 1 shows
     * PickerHelper mode 1 with getE() and getC(); type 2 shows mode 3 with getF() and getD(). Any
     * other type, a body of another type, or a failure does nothing.
     */
    override fun priceSetting(event: EventPriceSetting) {
        model.priceSetting(
            AppUtils.toLong(Constants.chatPageUserId),
            object : RequestDataBack {
                override fun onSuccess(
                    resultData: Any?,
                    msg: String?,
                    tipsMsg: String?,
                    code: Int,
                    msgCode: Int?,
                    customData: Any?,
                    customFlag: Int
                ) {
                    if (resultData !is PriceSettingInfo) return
                    LogUtil.print(tag + "price setting:" + resultData)
                    when (event.getType()) {
                        1 -> {
                            PickerHelper().show(
                                1, resultData.getE(), resultData.getC(),
                                AppUtils.toLong(Constants.chatPageUserId)
                            )
                        }

                        2 -> {
                            PickerHelper().show(
                                3, resultData.getF(), resultData.getD(),
                                AppUtils.toLong(Constants.chatPageUserId)
                            )
                        }

                    }
                }

                override fun onFail(
                    msg: String?,
                    code: Int,
                    customData: Any?,
                    customFlag: Int
                ) {
                }

            })
    }

    override fun priceReport(event: EventPriceSetting) {
        // getReportInfo() must be non-null, or the !! throws. Both outcomes of the report are
        // ignored.
        model.priceReport(event.getReportInfo()!!, object : RequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
            }

            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {}
        })
    }

    /**
     * Goes through two gates before opening the photo picker. If getR() is below getU(), for
     * example 5 against 10, the intimacy dialog is shown instead. If isInit is true and the
     * no-remind flag is unset, the warning dialog is shown first. Callers pass isInit false to
     * skip that warning.
     */
    override fun clickSendPictureIcon(
        activity: IMNChatActivity,
        userInfo: impageinfo,
        dataHelper: IMMsgDataHelper,
        isInit: Boolean
    ) {

        if (userInfo.getR() < userInfo.getU()) {
            //亲密值不足
            view?.showPicturesIntimacyDialog()
            return
        }


        if (isInit && !SpUtils2.getBoolean(SpKey.KEY_SEND_PICTURE_NOT_REMIND, false)) {
            //未勾选不再提醒时先弹出提示
            view?.showPicturesWarningDialog()
            return
        }

        val uploadMediaManager = UploadMediaManager().apply {
            // The camera is offered only when no floating video window is showing.
            setCameraState(!Constants.isShowFloatVideo)
        }
        LogUtil.print("当前是否是在视频小窗：" + Constants.isShowFloatVideo)
        // A null or empty result or a blank first path ends the callback. Only the first returned
        // path is sent.
        uploadMediaManager.getPhotoLocalPath(activity, null, 1, 1) { result, _ ->
            if (result == null || result.isEmpty()) {
                return@getPhotoLocalPath
            }
            val picturePath = result[0]
            if (TextUtils.isEmpty(picturePath)) {
                return@getPhotoLocalPath
            }

            // The picture goes to Constants.chatPageUserId, not to the id inside the userInfo
            // argument.
            IMSendMsgImageHelper().sendPicture(picturePath, Constants.chatPageUserId, dataHelper, null)
        }
    }

    /**
     * Only for users whose gender is not 0. A RedPkgTaskInfo body is stored and shown; any other
     * success body clears redPkgInfo and hides the task. Every outcome, failures included, ends in
     * updateInputHintBoy, so the hint always follows the current redPkgInfo.
     */
    override fun requestRedPkgTask() {
        if (AppUtils.getMyGender() == 0) {
            //女不显示
            return
        }
        model.requestRedPkgTask(object : RequestDataBack {
            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
                updateInputHintBoy()
            }

            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                if (resultData != null && resultData is RedPkgTaskInfo) {
                    LogUtil.d("requestRedPkgTask result 1")
                    redPkgInfo = resultData
                    LogUtil.d("reportRedPkgTask request:$resultData")
                    view?.loadRedPkgTask(redPkgInfo)
                } else {
                    LogUtil.d("requestRedPkgTask result 2")
                    redPkgInfo = null
                    view?.loadRedPkgTask(null)
                }
                updateInputHintBoy()
            }
        })
    }

    override fun reportRedPkgTask() {
        // With no task loaded, both taskId and step fall back to 0 and are still reported.
        val taskId = redPkgInfo?.getA() ?: 0
        // The reported step is one past getF(); for example, getF() of 2 reports step 3.
        val step = redPkgInfo?.getF()?.plus(1) ?: 0
        LogUtil.d("reportRedPkgTask 10:$redPkgInfo")
        model.reportRedPkgTask(taskId, step, object : RequestDataBack {
            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
                LogUtil.d("reportRedPkgTask 11")
                updateInputHintBoy()
            }

            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                LogUtil.d("reportRedPkgTask 12")
                // A new task body replaces redPkgInfo and its getG() text is toasted when
                // non-empty. Any other body marks the current task finished and hides it, so the
                // hint moves off the red packet text.
                if (resultData != null && resultData is RedPkgTaskInfo) {
                    redPkgInfo = resultData
                    view?.loadRedPkgTask(redPkgInfo)
                    if (!TextUtils.isEmpty(resultData.getG())) {
                        ToastUtil.showToast(resultData.getG())
                    }
                } else {
                    redPkgInfo?.setL_Finish(true)
                    view?.loadRedPkgTask(null)
                }
                updateInputHintBoy()
            }
        })
    }

    /**
     * Only for users whose gender is not 0. The hint is picked by priority: an unfinished red
     * packet task first, then a profile whose getG2() is above 0, then the default text. For
     * example, a finished task and getG2() of 3 give the second hint.
     */
    override fun updateInputHintBoy() {
        if (AppUtils.getMyGender() == 0) {
            //女
            return
        }

        if (redPkgInfo != null && redPkgInfo?.getL_Finish() == false) {
            view?.updateInputHintBoy("回复得恋爱补贴...")
            return
        }
        if (userInfo != null && userInfo?.getG2() != null && userInfo?.getG2()!! > 0) {
            view?.updateInputHintBoy("免费与她畅聊...")
            return
        }

        view?.updateInputHintBoy("撩她...")
    }

    override fun requestGiftInfo(resultBack: RequestDataBack) {
        model.requestGiftInfo(resultBack)
    }

    /**
     * Asks the server which of the greeting and quick-message entries to show. It returns early
     * when there is no peer id or when both flags are already false, so entries that were hidden
     * stay hidden. A success overwrites both flags and the view, then loads each enabled entry
     * once userInfo exists. A non-zero code or a failure leaves everything as it was.
     */
    override fun checkQuickHelloState() {
        if (TextUtils.isEmpty(Constants.chatPageUserId)) {
            return
        }

        val start = System.currentTimeMillis()
        // Parsed before the flag check, so a non-numeric id throws even when both entries are
        // hidden.
        val targetId = Constants.chatPageUserId.toLong()

        if(ConfigValue.isOpenLog) LogUtil.print(tag, "当前的快捷招呼状态啊：start")
        if (!showQuickMessage && !showQuickHello) {
            return
        }
        model.getC2cCommonInfo(
            UserReq(AppUtils.getUserId(), targetId),
            object : RequestDataBack {
                override fun onSuccess(
                    resultData: Any?,
                    msg: String?,
                    tipsMsg: String?,
                    code: Int,
                    msgCode: Int?,
                    customData: Any?,
                    customFlag: Int
                ) {
                    if(ConfigValue.isOpenLog) {
                        LogUtil.print(tag, "当前的快捷招呼状态啊：$resultData")
                        LogUtil.print(
                            tag,
                            "当前的快捷招呼状态啊：time:" + (System.currentTimeMillis() - start)
                        )
                    }

                    if (code != 0 || resultData == null || resultData !is C2cCommonInfo) return

                    showQuickHello = resultData.getB()
                    showQuickMessage = resultData.getC()
                    view?.refreshQuickHelloQuickMsgEnterView(resultData.getB(), resultData.getC())

                    if (showQuickHello && userInfo != null) {
                        loadQuickHelleGirl(userInfo!!)
                    }

                    if (showQuickMessage && userInfo != null) {
                        view?.loadQuickMessage(userInfo!!)
                    }
                }

                override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {}
            })
    }


    /**
     * 左下操作按钮 vip贵族图标
     */
    var entranceIconHelper: EntranceIconHelper? = null
    /**
     * Requests the two left-bottom entrance slots; a null helper makes this a no-op. Results
     * arrive through receiveOperationLeftBottomData.
     */
    override fun initOperationLeftBottom(entranceIconHelper: EntranceIconHelper?) {
        val locationList = ArrayList<BannerLocation>()
        locationList.add(BannerLocation.CHAT_PAGE_LEFT_BOTTOM_1)
        locationList.add(BannerLocation.CHAT_PAGE_LEFT_BOTTOM_2)
        entranceIconHelper?.pushEntranceEvent(locationList)
    }

    override fun receiveOperationLeftBottomData(event: EventBannerInfo) {
        // Entrance data that arrives before any profile is loaded is dropped, not queued.
        if (userInfo == null) return


        // Slot 1 fills the upper entrance and slot 2 the lower one; other locations are ignored.
        when (event.getType()) {
            //守护
            BannerLocation.CHAT_PAGE_LEFT_BOTTOM_1 -> {
                view?.loadOperationLeftBottomUp(event.getInfo())
            }

            //贵族
            BannerLocation.CHAT_PAGE_LEFT_BOTTOM_2 -> {
                view?.loadOperationLeftBottomDown(event.getInfo())
            }

            else -> {}
        }

    }

    /**
     * 视频
     */
    override fun initVideoShow() {
        // On any success reply the view gets the video data, or null when the code is non-zero or
        // the type differs, and then repositions the movable operation views. A failure changes
        // nothing.
        model.requestVideoShow(object : RequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                if (code == 0 && resultData is VideoShowRespond) {
                    view?.loadVideoShow(resultData)
                } else {
                    view?.loadVideoShow(null)
                }
                view?.updateMoveOperationPosition()
            }

            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {}
        })
    }

    /**
     * 推送查询nuread_user基本信息
     */
    override fun initOperationNetUser() {
        // Posts a ChatPageEventRes with flag 19 carrying the peer id. It then either asks for the
        // next unread conversation or starts the quick gift request at once. On the unread path
        // the quick gift starts from receiveOperationNetUserData, so it runs after the unread
        // lookup in both cases.
        val eventRes = ChatPageEventRes()
        eventRes.setFlag(19)
        eventRes.setMsg(Constants.chatPageUserId)
        eventRes.setData(null)
        eventRes.setCode(0)
        EventBus.getDefault().post(eventRes)


        if (CacheData3.showNextUnreadOnChat) {
            EventBus.getDefault()
                .post(EventInitUnReadConversation(Constants.chatPageUserId))
        } else {
            initOperationQuickGift()
        }
    }


    override fun receiveOperationNetUserData(conversation: V2TIMConversation?) {
        view?.loadNextUnReadUser(conversation)
        initOperationQuickGift()
    }

    var quicklyGiftHelper: QuicklyGiftHelper? = null

    /**
     * Does nothing while quicklyGiftHelper is null; the helper gets this presenter before it
     * requests its config.
     */
    override fun initOperationQuickGift() {
        quicklyGiftHelper?.setChatPresent(this)
        quicklyGiftHelper?.requestQuicklyGiftConfig()
    }

    /**
     * Asks for the chat-page ad slot through the entrance helper; a null helper makes this a
     * no-op.
     */
    override fun initOperationBanner() {
        val locationList = ArrayList<BannerLocation>()
        locationList.add(BannerLocation.CHAT_PAGE_AD)
        entranceIconHelper?.pushEntranceEvent(locationList)
    }

    /**
     * Ignored until userInfo is set. Both branches load the guard section when dataInfo exists and
     * then request the video show. Only a non-empty list is shown as a banner.
     */
    override fun receiveOperationBannerData(dataList: MutableList<banner>?) {
        if (userInfo == null) return

        if (dataList != null && dataList.isNotEmpty()) {
            view?.loadOperationBanner(dataList)
            if (dataInfo != null) {
                view?.loadGuard(dataInfo!!)
            }
            initVideoShow()
        } else {
            if (dataInfo != null) {
                view?.loadGuard(dataInfo!!)
            }
            initVideoShow()
        }
    }

    /**
     * Skipped when getR4() is false. On success the stored shrink flag picks the full or the
     * shrunk diamond task view. Failures and non-zero codes show nothing.
     */
    override fun requestIncomeDiamondTaskInfo(info: impageinfo) {
        if (!info.getR4()) {
            return
        }
        model.getInfoDiamondTaskInfo(object : RequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                if (code == 0 && resultData is IncomeDiamondTaskInfo) {
                    if (SpUtils2.getBoolean(SpKey.KEY_INCOME_DIAMOND_UI_SHRINK, false).not()) {
                        view?.loadDiamondTask(resultData)
                    } else {
                        view?.loadDiamondTaskShrink(resultData)
                    }
                }
            }

            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {}
        })
    }

    override fun reportInviteVerify(type: Int) {
        // The verify report's result is only logged.
        model.reportVerify(type, object : RequestDataBack {
            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
                LogUtil.d(tag, "当前资料卡的信息图片信息 邀请失败" + code + "_" + msg)
            }

            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                LogUtil.d(tag, "当前资料卡的信息图片信息 邀请成功")
            }
        })
    }

    /**
     * Resets the profile and quick-entry flags and releases the model and greeting helper.
     * redPkgInfo, dataInfo, hasInitUserInfo and hasSelectHello keep their values; initUserInfo
     * resets hasInitUserInfo on the next load.
     */
    fun onDestroy() {
        userInfo = null
        showQuickMessage = true
        showQuickHello = true
        hasSelfMsg = false
        model.onDestroy()
        quickHelloGirlHelper?.release()
    }
}
