/*
 * Shows the chat tab's conversation list and the entries around it: banners, a daily red-packet
 * row, the goddess mall icon, a featured-user button and recommendation-pause tips. The list is
 * loaded and kept by ConversationDataHelper and drawn by ConversationFraAdapter, while
 * ConversationFraHelper and EntranceIconHelper handle the header, the top banner and entrance
 * data. Most updates arrive as EventBus events on the main thread; a shared timer tick drives
 * periodic re-checks and retries. initViews starts the timer, loads cached and then live
 * conversations and asks the server for tab config; onDestroy cancels the timer and releases the
 * helpers and presenters.
 */
package zyxd.fish.live.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R as GarvirioR
import com.callenia.baselibrary.base.BaseSimpleFragment
import com.callenia.baselibrary.bean.EventUpdateConversation
import com.callenia.baselibrary.bean.GlobalPopupWindowMessage
import com.callenia.baselibrary.bean.IntimacyWarmUpMessage
import com.callenia.baselibrary.bean.ItemCardPopupWindow
import com.callenia.baselibrary.bean.ItemCardPopupWindowBody
import com.callenia.baselibrary.bean.SwitchTabGoddessMall
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.bean.TaskRedPacket
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.maplocation
import com.callenia.baselibrary.bean.superUserRecommendData
import com.callenia.baselibrary.bean.superUserRecommendReq
import com.callenia.baselibrary.bean.switchImTabData
import com.callenia.baselibrary.dialog.CommonTipsDialog
import com.callenia.baselibrary.dialog.CommonTipsDialogConfig
import com.callenia.baselibrary.dialog.RewardBagDialog
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.event.ChatClickEvent
import com.callenia.baselibrary.event.EventBannerInfo
import com.callenia.baselibrary.event.EventUnReplyView
import com.callenia.baselibrary.event.FamilyDissEvent
import com.callenia.baselibrary.event.RefreshOfficialHelperEvent
import com.callenia.baselibrary.event.UpdateCustomerUnReadNumEvent
import com.callenia.baselibrary.eventbus.EventLoadBanner
import com.callenia.baselibrary.eventbus.EventUpdateEmpty
import com.callenia.baselibrary.eventbus.EventUserMoney
import com.callenia.baselibrary.extras.doOnUiThread
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.initRefreshLayout
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.postDelay
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.helper.SwitchHelper
import com.callenia.baselibrary.manager.GlobalRedBagHelper
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.BannerLocation
import com.callenia.baselibrary.utils.CacheData as BaseCacheData
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.EntranceIconHelper
import com.callenia.baselibrary.utils.EntrancePresenter
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.HomePageIndex
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.UpdateEmptyPage
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.callenia.baselibrary.view.MyIndicatorView2
import com.callenia.baselibrary.widget.PlaceholderView
import com.callenia.baselibrary.widget.round.RoundRelativeLayout
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.imsdk.conversation.ConFilterUnAvailable
import com.tencent.imsdk.conversation.ConversationDataHelper
import com.tencent.imsdk.conversation.ConversationFraAdapter
import com.tencent.imsdk.conversation.IMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.to.aboomy.pager2banner.Banner
import com.daltavia.frame.utils.ActivityUtils

import java.util.concurrent.LinkedBlockingQueue

import kotlinx.android.synthetic.main.fragment_conversation.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.imnewlib.chatpage.IMNChatBusinessAdapter
import zyxd.fish.imnewlib.data.IntoChat
import zyxd.fish.live.R
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.HttpUtil
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.dialog.IntimacyUpDialog
import zyxd.fish.live.dialog.PropsDialog
import zyxd.fish.live.event.ConversationCheck
import zyxd.fish.live.event.ConversationFilterEvent
import zyxd.fish.live.event.ConversationOperation
import zyxd.fish.live.event.ConversationRefreshEve
import zyxd.fish.live.event.EventDeleteConversationList
import zyxd.fish.live.event.EventUpdateSystem
import zyxd.fish.live.event.RequestPkgInfoSuccess
import zyxd.fish.live.event.TimeEvent
import zyxd.fish.live.event.chatMsgGuideEvent
import zyxd.fish.live.manager.ConversationFraHelper
import zyxd.fish.live.manager.HeartAppHelper
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.mvp.contract.DailyRewardContract
import zyxd.fish.live.mvp.contract.UpdateUserSettingView
import zyxd.fish.live.mvp.model.ConversationModel
import zyxd.fish.live.mvp.presenter.DailyRewardPresenter
import zyxd.fish.live.mvp.presenter.OnlineServiceInfoPre
import zyxd.fish.live.mvp.presenter.UpdateUserSettingPre
import zyxd.fish.live.page.ChatTabFraManager
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.ui.activity.DailyRewardActivity
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.HelloPaiPaiPre
import zyxd.fish.live.utils.TimerUtils
import com.callenia.baselibrary.utils.ToastUtil

/**
 * 会话列表
 */

class ConversationFragment : BaseSimpleFragment(), DailyRewardContract.SimpleView, UpdateUserSettingView {
    internal val TAG = "ConversationFragment"

    /**
     * Built with this fragment as owner. It holds the list data and the head-view count, and
     * exposes the add and update batches that the scroll listener applies.
     */
    private val conversationDataHelper = ConversationDataHelper(this)
    private val fraHelper: ConversationFraHelper by lazy { ConversationFraHelper() }
    private val mAdapter: ConversationFraAdapter by lazy { ConversationFraAdapter() }
    /**
     * Recomputed on every scroll state change: true only when the first visible item is position 0
     * under a LinearLayoutManager.
     */
    private var inTop = true
    /**
     * Scoped to this fragment through ViewModelProvider. Both switchImTab requests go through it.
     */
    val mViewModel: ConversationModel by lazy { ViewModelProvider(this).get(ConversationModel::class.java) }
    private val dailyRewardPresenter = DailyRewardPresenter()
    private val heartAppHelper = HeartAppHelper()
    /**
     * FIFO of pending item-card payloads, so only one PropsDialog is on screen at a time. The
     * event handler adds to it and showPropsDialog removes from it.
     */
    private val propsDataQueue = LinkedBlockingQueue<ItemCardPopupWindowBody>()
    private var propsDialog: PropsDialog? = null
    private var intimacyUpDialog: IntimacyUpDialog? = null
    private val updateUserSettingPre: UpdateUserSettingPre by lazy { UpdateUserSettingPre(this) }
    /**
     * Time of the last onResume that passed the 1500 ms debounce; 0 means none has passed yet.
     */
    private var onResumeTime = 0L
    /**
     * True while the RecyclerView is not idle. Public, so code outside this class can read it.
     */
    var sliding = false
    /**
     * Only checkData increases this, and nothing here resets it. Once it passes 5, checkData stops
     * reloading for the life of the fragment.
     */
    private var loadDataCount = 0 // 加载数据次数，重试五次还不成功会显示空数据
    private val onlineServiceInfoPre: OnlineServiceInfoPre by lazy { OnlineServiceInfoPre() }
    private val helloPaiPaiPre: HelloPaiPaiPre by lazy { HelloPaiPaiPre() }
    private val apiService: ApiService by lazy { HttpUtil.getInstance().apiService }
    /**
     * Cleared right after the stop-recommend dialog is shown, so that dialog appears at most once
     * per fragment instance.
     */
    private var isFirstShowRecommendDialog = true
    private var bannerBottomRightIndicatorView: MyIndicatorView2? = null
    /**
     * Default 30. It is overwritten by field f of the first switchImTab response.
     */
    var cleanMsgIntimacyValue = 30L
    /**
     * A list whose size is at or below the head-view count has no real conversations. It reloads
     * while the counter is 0 through 5, then shows the content. Example: headSize 3, dataSize 3,
     * count 2 gives a reload and count 3; when count reaches 6, showContent runs even if the list
     * is still empty. Called from checkConversationList and on every third timer step.
     */
    private fun checkData() {
        val dataSize = mAdapter.data.size
        val headSize = conversationDataHelper.headViewCount
        if (dataSize <= headSize && loadDataCount <= 5) { // 数据不足
            reloadData()
            loadDataCount++
        } else {
            showContent()
        }
    }

    private var bannerBottomRightAdapter: IMNChatBusinessAdapter? = null
    /**
     * Refills the shared banner list in place and switches between the banner and the red-packet
     * row. It turns on the indicator and autoplay only for two or more items and creates the
     * adapter once.
     */
    private fun loadBottomRightBanner(info: List<banner>?) {
        var bannerList = info
        // With no stored and no incoming banners, only the red-packet row is toggled and the
        // banner view is left as it is. Example: a first call with null leaves chat_item_banner
        // untouched.
        if (bannerBottomRightDataList.size == 0 && (bannerList == null || bannerList.isEmpty())) {
            //没有banner，固定显示红包
            if (CacheData.conversationCoinsShow && CacheData.chatRedShow) {
                requireView().findViewById<LinearLayout>(R.id.chat_red_lin).visible()
            } else {
                requireView().findViewById<LinearLayout>(R.id.chat_red_lin).gone()
            }
            return
        }

        // Clearing first makes each call replace the previous banners. An empty list after a
        // non-empty one leaves nothing, and the banner is then hidden below.
        bannerBottomRightDataList.clear()
        bannerBottomRightAdapter?.notifyItemRangeChanged(0, 0)

        if (bannerList != null && bannerList.isNotEmpty() && bannerList.size > 0) {
            bannerBottomRightDataList.addAll(bannerList)
        }

        if (bannerBottomRightDataList.size == 0) {
            chat_item_banner.gone()
            // The red-packet row needs both the server switch (conversationCoinsShow) and the user
            // not having closed it today (chatRedShow).
            if (CacheData.conversationCoinsShow && CacheData.chatRedShow) {
                requireView().findViewById<LinearLayout>(R.id.chat_red_lin).visible()
            } else {
                requireView().findViewById<LinearLayout>(R.id.chat_red_lin).gone()
            }
        } else {
            chat_item_banner.visible()
        }

        // A single banner stays static; with two or more, it turns every 3000 ms with an
        // indicator. The indicator view is created once and reused.
        if (bannerBottomRightDataList.size > 1) {
            if (bannerBottomRightIndicatorView == null) {
                bannerBottomRightIndicatorView = MyIndicatorView2(context)
            }
            bannerBottomRightIndicatorView?.setIndicatorColor(Color.parseColor("#CCCCCC"))
            bannerBottomRightIndicatorView?.setIndicatorSelectorColor(Color.parseColor("#AA52F5"))
            chat_item_banner.setIndicator(bannerBottomRightIndicatorView)
            chat_item_banner.setAutoPlay(true)
            chat_item_banner.setAutoTurningTime(3000)
            chat_item_banner.setEnabled(true)
        } else {
            chat_item_banner.setAutoPlay(false)
        }

        // The adapter is built once on the same list instance, so later calls only mutate the list
        // and call notifyDataSetChanged. Reassigning the list would leave the adapter on the old
        // one.
        if(bannerBottomRightAdapter == null){
            bannerBottomRightAdapter = IMNChatBusinessAdapter(GarvirioR.layout.chat_task_banner_view, bannerBottomRightDataList,2)
            chat_item_banner.setAdapter(bannerBottomRightAdapter)
        }

        bannerBottomRightAdapter?.notifyDataSetChanged()
    }

    private val bannerPresenter: EntrancePresenter by lazy { EntrancePresenter() }
    private val bannerHelper: EntranceIconHelper by lazy { EntranceIconHelper(bannerPresenter) }
    /**
     * Backing list shared with bannerBottomRightAdapter. It must only be changed in place.
     */
    private val bannerBottomRightDataList = ArrayList<banner>()

    /**
     * ConversationCheck handler. It always re-checks the data, sets Constants.showAppPush to false
     * (onPause sets it back to true) and refetches package info. A repeated tap scrolls to the top
     * and starts a refresh; a home click animates the red-packet image and refetches tab config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkConversationList(check: ConversationCheck) {
        checkData()
        Constants.showAppPush = false
        fraHelper.getUserPackageInfo()
        //重复点击时，回到顶部并刷新
        if (check.isRepetition()) {
            val rv = view?.findViewById<RecyclerView>(R.id.mRecyclerView)
            rv?.scrollToPosition(0)
            refreshLayout?.autoRefresh()
        }
        if (check.isHomeClick()) {
            requireView().findViewById<SVGAImageView>(R.id.chat_red_img).startAnimation()
            requestSwitchImTab()
        }
        conversationDataHelper.notifyDataChanged()
    }

    /**
     * The family group id is looked up only when present. The id is stored
     * in BaseCacheData and the list is redrawn with the new family entry.
     */
    fun familyInfo(bean: switchImTabData?) {
        LogUtil.print(TAG, "ConversationFragment 家族入口数据加载")
        val dataBean = bean?.d
        if (dataBean != null) {
            val ids = ArrayList<String>()
            dataBean.f?.let { ids.add(it) }
            V2TIMManager.getGroupManager().getGroupsInfo(ids, object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
                override fun onSuccess(results: List<V2TIMGroupInfoResult>?) {
                }

                override fun onError(code: Int, desc: String?) {
                }
            })
            // familydata is set through the class, not the instance, so it is shared beyond this
            // helper. notifyDataChanged then redraws the family row.
            ConversationDataHelper.familydata = dataBean
            conversationDataHelper.notifyDataChanged()
            dataBean.f?.let { BaseCacheData.mFamilyGroupId = it }
        }
    }

    //女神商城入口
    fun goddessMallInfo(goddessMall: SwitchTabGoddessMall?) {
        if (goddessMall != null) {
            // 图片
            if (goddessMall.b.isNoEmpty()) {
                val imgUrl = goddessMall.b
                GlideUtilNew.loadNoBg(requireView().findViewById(R.id.chatGoddessMall), imgUrl)
            }
            // 展示
            if (goddessMall.a) {
                requireView().findViewById<ImageView>(R.id.chatGoddessMall).visible()
            } else {
                requireView().findViewById<ImageView>(R.id.chatGoddessMall).gone()
            }
            // 链接
            if (goddessMall.c.isNoEmpty()) {
                Constants.goddessMallUrl = goddessMall.c
            }

        } else {
            requireView().findViewById<ImageView>(R.id.chatGoddessMall).gone()
        }
    }

    /**
     * Looked up by id on every access and null when the view is gone; the callers use ?. so they
     * tolerate that.
     */
    override val refreshLayout: SmartRefreshLayout?
        get() = view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)

    override fun attachLayoutRes(): Int = GarvirioR.layout.fragment_conversation

    fun getAdapter(): ConversationFraAdapter {
        return mAdapter
    }

    /**
     * Runs matchUi first, because it needs the view. The timer key is registered before any tick
     * reaches onTimeEvent. Pull-to-refresh resets and reloads, and load-more continues paging with
     * loadData. The placeholder stays on loading until checkData or startCheckResult moves it on.
     */
    override fun initViews(view: View) {
        matchUi()
        val date = "" + System.currentTimeMillis()
        // Compares the current time with chatRedTime as string timestamps. On a new day it
        // restores the red-packet row and stamps the time, so closing the row lasts only until the
        // day changes.
        if (!AppUtils.isSameData(date, "" + CacheData.chatRedTime)) {
            CacheData.chatRedShow = true    //不是同一天则恢复 聊天页红包显示
            CacheData.chatRedTime = System.currentTimeMillis()
        }
        dailyRewardPresenter.attachView(this)
        BaseCacheData.touchHomeTime = System.currentTimeMillis()
        TimerUtils.startTimer()
        // This key must match the one read in onTimeEvent, or getTimerStep there reads another
        // counter.
        TimerUtils.addTimerKey("event_key_conversation_refresh")
        initRefreshLayout({
            reloadData()
        }, {
            conversationDataHelper.loadData()
        })

        mPlaceholderView.showLoading()
        mPlaceholderView.setOnPlaceholderListener {
            reloadData()
        }

        // Cached conversations are shown first, then loadData fetches live ones.
        conversationDataHelper.loadCacheData()
        conversationDataHelper.loadData()
        ChatTabFraManager.setConversationFraHelper(fraHelper)
        fraHelper.setMenuClick2(view)
        fraHelper.openPush(view)
        fraHelper.closePushDialog(view)
        fraHelper.loadBanner()
        fraHelper.fateEntranceClick(view, activity)
        fraHelper.switchConfig(view)

        initEnterView()

        // 设置 UI9 样式
        if (InitConfig.UI_TYPE == AppUiType.UI9) {
            mRecyclerView.setBackgroundResource(GarvirioR.drawable.corner_bg_radius16_top_ffffff)
        }

        val itemAnimator = DefaultItemAnimator() // 关闭闪烁效果
        itemAnimator.changeDuration = 0
        mRecyclerView.setItemAnimator(itemAnimator)
        mRecyclerView.setLayoutManager(LayoutManagerUtil.getVerticalLinearLayoutManager(mRecyclerView.context))
        mRecyclerView.adapter = mAdapter
        // When scrolling stops, the helper's executeConversationAdd and executeConversationUpdate
        // are called with false.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                inTop = if (layoutManager is LinearLayoutManager) {
                    layoutManager.findFirstVisibleItemPosition() == 0
                } else {
                    false
                }
                // isSlide is true when the state is idle, and sliding is its negation.
                val isSlide = newState == RecyclerView.SCROLL_STATE_IDLE
                sliding = !isSlide
                if (isSlide) {
                    conversationDataHelper.executeConversationAdd(false)
                    conversationDataHelper.executeConversationUpdate(false)
                }
            }
        })

        chat_recommend.setOnClickListener {
            requestFlowGoOnRec()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        chat_red_img.setOnClickListener {
            AppUtils.startActivity(activity,DailyRewardActivity::class.java,false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Closing sets chatRedShow to false, and that holds until initViews sees a new day.
        chat_red_close.setOnClickListener {
            CacheData.chatRedShow = false
            requireView().findViewById<LinearLayout>(R.id.chat_red_lin).setVisibility(View.GONE)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        chat_goodgirl.setOnClickListener {
            // The request is sent only when AppUtils.updateViewTime(1500) returns true.
            if (AppUtils.updateViewTime(1500)) {
                apiService.superUserRecommend(superUserRecommendReq(CacheData.mUserId, ArrayList(), 1)).compose(SchedulerUtils.ioToMain()).retryWhen(
                    RetryWithDelay()
                ).subscribe({ result ->
                    Log.e("superUserRecommend", result.toString())
                    // Code 0 opens the featured-user dialog with fields a and b of the response.
                    // Code 17 opens the retain dialog with the server message. Any other code, and
                    // errors left over after RetryWithDelay, show a toast.
                    if (result.code == 0) {
                        DialogHelper().showGoodGirl(
                            requireActivity(),
                            (result.data as superUserRecommendData).a,
                            (result.data as superUserRecommendData).b,
                            helloPaiPaiPre, null
                        )
                    } else if (result.code == 17) {
                        DialogHelper().goodgirl_Retain(requireActivity(), result.msg)
                    } else {
                        ToastUtil.showToast(result.msg)
                    }
                }) { throwable: Throwable ->
                    ToastUtil.showToast(throwable.message)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The first tab-config request applies only the goddess mall, the intimacy threshold and
        // the family entry. Tips, buttons and banners wait for requestSwitchImTab.
        requestSwitchImTabInitView()

        //女神商城回调
        chatGoddessMall?.setOnClickListener {
            if (Constants.goddessMallUrl.isNoEmpty()) {
                AppUtil.jumpToMyWebPage(activity, Constants.goddessMallUrl, "女神商城", false)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Asks the server to resume recommendations. Called from the tips click and from the
     * stop-recommend dialog's confirm. On code 0 it shows field a as a toast when present and
     * hides the tips; any other code shows the server message.
     */
    private fun requestFlowGoOnRec() {
        apiService.flowGoOnRec(UserId(CacheData.mUserId)).compose(SchedulerUtils.ioToMain()).retryWhen(
            RetryWithDelay()
        ).subscribe({ result ->
            Log.e("flowGoOnRec", result.toString())
            if (result.code == 0) {
                (result.data as maplocation).a?.let { ToastUtil.showToast(it) }
                handleRecommendTipsView(false)
            } else {
                ToastUtil.showToast(result.msg)
            }
        }) { throwable: Throwable ->
            ToastUtil.showToast(throwable.message)
        }
    }

    private fun handleRecommendTipsView(isShow: Boolean) {
        requireView().findViewById<RoundRelativeLayout>(R.id.chat_recommend_Re).setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }

    /**
     * reset must come before loadData, so a reload starts from an empty state instead of adding to
     * the old list.
     */
    private fun reloadData() {
        conversationDataHelper.reset()
        conversationDataHelper.loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun FamilyDissEvent(event: FamilyDissEvent) {
        requestSwitchImTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestPkgInfoSuccess(event: RequestPkgInfoSuccess) {
        notifyItemRangeChanged()
        conversationDataHelper.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGlobalPopupWindowMessage(event: GlobalPopupWindowMessage) {
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity != null) {
            RewardBagDialog().showIMBagDialog(topActivity, event.body)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskRedPacket(event: TaskRedPacket) {
        // Returns when the fragment is not attached to an activity.
        if (activity == null) return
        val dialog = GlobalRedBagHelper()
        event.body
        dialog.showRedBagDialog(event.body.title, event.body.type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemCardPopupWindow(event: ItemCardPopupWindow) {
        LogUtil.print(TAG, "道具卡数据= ${event.body}")
        // Queues before showing, so a card that arrives while another is open waits its turn.
        propsDataQueue.put(event.body)
        showPropsDialog()
    }

    /**
     * Shows the head of the queue only when no PropsDialog is showing. Each dismissal schedules
     * the next check 3000 ms later. Example: three cards arrive together; the first shows, two
     * wait, and the second appears 3 s after the first closes.
     */
    fun showPropsDialog() {
        val size = propsDataQueue.size
        if (size > 0) {
            val dialog = propsDialog
            if (dialog == null || !dialog.isShow) {
                // The item is taken off the queue before the activity check, so with no activity
                // it is not shown.
                val data = propsDataQueue.take()
                if (data != null) {
                    val act = getActivity()
                    if (act != null) {
                        propsDialog = PropsDialog()
                        propsDialog?.showPropsDialog(act, data)
                        propsDialog?.dialog?.setOnDismissListener {
                            postDelay(3000) {
                                LogUtil.print(TAG, "道具卡弹框消失3秒后继续显示下一个道具卡弹框")
                                showPropsDialog()
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntimacyWarmUpMessage(message: IntimacyWarmUpMessage) {
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity != null) {
            val currentDialog = intimacyUpDialog
            if (currentDialog != null && currentDialog.isShowing) {
                return  // Dialog 正在显示，跳过此次展示
            } else {
                // A dismiss clears the reference, so the next message builds a new dialog on the
                // current top activity.
                intimacyUpDialog = IntimacyUpDialog(topActivity)
                intimacyUpDialog?.initData(message.body)?.show()
                intimacyUpDialog?.setOnDismissListener {
                    intimacyUpDialog = null
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntoChat(check: IntoChat) {
        LogUtil.print(TAG, "从聊天详情页的会话信息更新")
        if (!TextUtils.isEmpty(check.userId))
            conversationDataHelper.loadServiceData(arrayListOf(Constants.chatPageUserId))
    }

    /**
     * Redraws positions 0 through headViewCount-1, the head rows. Nothing happens when the count
     * is 0, and any exception from the adapter is printed, not thrown.
     */
    private fun notifyItemRangeChanged() {
        var position = 0
        val size = conversationDataHelper.headViewCount
        try {
            if (size > 0) {
                mAdapter.notifyItemRangeChanged(
                    position,
                    size
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationDeleteSuccess(imCon: List<IMConversation>) {  // 会话删除成功
        conversationDataHelper.removeItem(imCon)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeEvent(event: TimeEvent) {
        // The step is the tick count for this key. Every 20th step with sortType 1 checks for a
        // refresh and sets the four iscloseRefresh flags. Every 3rd step re-checks the data, and
        // every step goes to uploadStartApp. Example: step 60 does both, step 40 only the first,
        // step 9 only checkData.
        val step = TimerUtils.getTimerStep("event_key_conversation_refresh")
        if (step % 20 == 0) {
            val sort = CacheData.sortType
            if (sort == 1) {
                conversationDataHelper.checkConversationRefresh()
                CacheData.iscloseRefresh = true
                CacheData.iscloseRefresh2 = true
                CacheData.iscloseRefresh3 = true
                CacheData.iscloseRefresh4 = true
            }
        }

        if (step % 3 == 0) {
            checkData()
        }
        heartAppHelper.uploadStartApp(step)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ConversationRefresh(event: ConversationRefreshEve) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
        reloadData()
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh(1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPinnedEvent(event: ConversationOperation) {
        // opt 1 removes one conversation, 2 resets visitors and then reloads, 0 reloads. Any other
        // value does nothing.
        when (event.opt) {
            1 -> { // 删除单个会话
                val list = ArrayList<IMConversation>()
                event.conversation?.let { list.add(it) }
                conversationDataHelper.removeItem(list)
            }

            2 -> {
                postDelay(300) { // 延迟刷新
                    // On code 0 the visitor count is reset to 0. reloadData runs right after
                    // subscribing, without waiting for this response.
                    apiService.initVisitor(UserId(CacheData.mUserId)).compose(SchedulerUtils.ioToMain()).retryWhen(
                        RetryWithDelay()
                    ).subscribe({ result ->
                        Log.e("initVisitor", result.toString())
                        if (result.code == 0) {
                            CacheData.whoLookMeNum = 0
                        } else {
                            ToastUtil.showToast(result.msg)
                        }
                    }) { throwable: Throwable ->
                        ToastUtil.showToast(throwable.message)
                    }
                    reloadData()
                }
            }

            0 -> { // 重新加载数据
                reloadData()
            }
        }
    }

    // 删除会话列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteConversationList(event: EventDeleteConversationList) {
        val dataList = event.dataList
        // A null or empty list is ignored.
        if (dataList != null && dataList.isNotEmpty()) {
            conversationDataHelper.removeItem(dataList)
        }
    }

    /**
     * Callback from DailyRewardPresenter. The reward dialog shows only when field b is present and
     * an activity is on top.
     */
    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {
        LogUtil.d(TAG, "领取成功 $taskInfoResponds")
        if (taskInfoResponds.b != null) {
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity != null) {
                RewardBagDialog().getRewardBagDialog(
                    topActivity,
                    taskInfoResponds.b?.b, taskInfoResponds.b?.c
                )
            }
        }
    }

    /**
     * Switched to the UI thread because the caller's thread is not known. With no view it does
     * nothing.
     */
    fun showContent() {
        doOnUiThread {
            view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showContent()
        }
    }

    fun showError() {
        doOnUiThread {
            view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showError()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. The rest of onResume is skipped when less than 1500 ms passed
        // since the last accepted resume.
        onlineServiceInfoPre?.getOnlineServiceInfo()


        // Example: a resume at 10000 ms is accepted. One at 11000 ms only fetches service info.
        // One at 12000 ms is accepted, since 2000 ms have passed.
        if (onResumeTime != 0L) {
            val sub = System.currentTimeMillis() - onResumeTime
            if (sub < 1500) return
        }

        LogUtil.print(TAG, "conversation onResume")
        onResumeTime = System.currentTimeMillis()
        updateFilterConversation()
        postDelay(200L) {}

        fraHelper.getUserPackageInfo()
        LogUtil.d(TAG,"会话列表任务状态：onResume："+Constants.isClickChatTaskBanner)
        // Clears the task-banner click flag if it was set.
        if (Constants.isClickChatTaskBanner) {
            Constants.isClickChatTaskBanner = false
        }

        bannerHelper.checkUpdate()
        // Posts chatMsgGuideEvent with false to any subscriber.
        EventBus.getDefault().post(chatMsgGuideEvent(false))

        conversationDataHelper.notifyDataChanged()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with checkConversationList, which sets this to false while the tab is active.
        Constants.showAppPush = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Cancels the shared timer and releases the helpers and presenters this fragment created.
     */
    override fun onDestroy() {
        super.onDestroy()
        conversationDataHelper.release()
        TimerUtils.cancelTimer()
        fraHelper.release()
        updateUserSettingPre.onDestroy()
        onlineServiceInfoPre.onDestroy()
        helloPaiPaiPre.onDestroy()
        bannerPresenter.onDestroy()
    }

    override fun updateUserSettingBack() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfo(event: EventUserMoney) {
        fraHelper.updateUserInfo(view, mAdapter, event.userMoney, updateUserSettingPre,onlineServiceInfoPre)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadBanner(event: EventLoadBanner) {
        val list = ArrayList<BannerLocation>()
        val conversationTop = BannerLocation.CONVERSATION_TOP
        list.add(conversationTop)
        bannerHelper.updateData(conversationTop)
    }


    // 检测加载成功
    override fun checkDataResult() {
        super.checkDataResult()
        LogUtil.print(TAG, "checkDataResult conversationFra")
        startCheckResult()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDataResult(eventUpdateEmpty: EventUpdateEmpty) {
        // Only events for the chat conversation page trigger the check.
        if (eventUpdateEmpty.page == UpdateEmptyPage.CHAT_CONVERSATION) { // 检测加载成功
            startCheckResult()
        }
    }

    /**
     * Does nothing while the top banner is shown or the view is gone. It compares the adapter's
     * itemCount with Constants.chatHeadCount, not the helper's headViewCount. When they differ,
     * the empty background and container are hidden; when they are equal, nothing changes here.
     * Example: headCount 2 and itemCount 5 hide the empty page.
     */
    private fun startCheckResult() {
        if (fraHelper.isShowBanner()) {
            return
        }

        if (mAdapter == null) {
            return
        }

        if (view == null) {
            return
        }

        val dataSize = mAdapter.itemCount
        val headSize = Constants.chatHeadCount
        LogUtil.print("checkDataResult conversationFra,dataSize：$dataSize headCount：$headSize")

        val view = view ?: return
        val container = view.findViewById<View>(GarvirioR.id.emptyContainer)
        val icon = container?.findViewById<ImageView>(GarvirioR.id.emptyIcon)
        val tips = container?.findViewById<TextView>(GarvirioR.id.emptyTips)
        val btn = container?.findViewById<TextView>(GarvirioR.id.emptyButton)

        if (dataSize != headSize) { // 有数据，隐藏空页面
            mAdapter.setShowEmptyBg(false)
            container?.visibility = View.GONE
        }
    }

    /**
     * Only the UI9 layout raises the entrance view, by a 100 dp bottom margin.
     */
    private fun initEnterView() {
        view ?: return
        if (InitConfig.UI_TYPE == AppUiType.UI9) {
            val enterView = (requireView().findViewById<LinearLayout>(R.id.conversationEnterView))
                ?: return
            val layoutParams = (enterView.layoutParams as ViewGroup.MarginLayoutParams)
            layoutParams.bottomMargin = AppUtils.dip2px(100f)
            enterView.layoutParams = layoutParams
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSystemInfo(eve: EventUpdateSystem) {
        LogUtil.d(TAG, "SystemMessageHelper_接收")
        // Only the system-message row is redrawn, at the position the adapter reports.
        val position = mAdapter.getSystemPosition()
        mAdapter.notifyItemChanged(position) // 接收到消息后，更新最上方系统消息
        eve.conversation
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFilterConversation(event: ConversationFilterEvent) {
        if (event.type == 2) {
            ZyBaseAgent.HANDLER.postDelayed({
                refreshLayout?.autoRefresh()
            }, 1000)
        } else {
            updateFilterConversation()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateReplyView(eventUnReplyView: EventUnReplyView) {
        LogUtil.print(TAG, "当前的会话基本信息逻辑 接收：${eventUnReplyView.isShowView()}")
        handleRecommendTipsView(eventUnReplyView.isShowView())
    }



    /**
     * Shown only to users with mSex 0, and only once. Confirming calls requestFlowGoOnRec, and
     * cancelling does nothing.
     */
    private fun handleRecommendDialog() {
        if (checkNeedShowStopRecommendDialog()) {
            val dialog = CommonTipsDialog.newInstance(CommonTipsDialogConfig(
                "",
                "您当前未回复消息较多，已暂停为您推荐消息。解除后将继续为您推流，确认解除消息推荐限制吗？",
                "再想想",
                "确定",
                false,
                0,
                false,
                false
            )) {  b ->
                if (b) {
                    requestFlowGoOnRec()
                }
            }
            dialog.show(childFragmentManager, "StopRecommendTipsDialog")
            isFirstShowRecommendDialog = false
        }
    }

    private fun checkNeedShowStopRecommendDialog(): Boolean {
        return CacheData.mSex == 0 && isFirstShowRecommendDialog
    }


    /**
     * Runs only while the chat tab is selected and a clean-up message is pending. Clearing
     * cleanMsg before posting means repeated calls within the second schedule just one refresh and
     * toast.
     */
    private fun updateFilterConversation() {
        if (Constants.clickBottomIndex != HomePageIndex.CHAT) {
            return
        }
        if (TextUtils.isEmpty(ConFilterUnAvailable.cleanMsg)) {
            return
        }
        ConFilterUnAvailable.cleanMsg = ""
        ZyBaseAgent.HANDLER.postDelayed({
            refreshLayout?.autoRefresh()
            ToastUtil.showToast("已帮您清理无效消息")
        }, 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateConversation(event: EventUpdateConversation) {
        // Redraws only when the event carries a non-empty a.
        if (!TextUtils.isEmpty(event.a)) {
            conversationDataHelper.notifyDataSetChanged()
        }
    }

    //点击聊天Tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatClickEvent(event: ChatClickEvent) {
        LogUtil.d("EntranceIconHelper_", "banner checkUpdate clickChatTab")
        // Both this and the next handler pass the header view from fraHelper so the service unread
        // count is redrawn.
        onlineServiceInfoPre?.setUnReadNumChatTab(
            fraHelper.getTopUIView(
                view
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCustomerUnReadNumEvent(event: UpdateCustomerUnReadNumEvent) {
        LogUtil.print("ConversationFragment_更新客服未读消息数_页面返回")
        onlineServiceInfoPre?.setUnReadNumChatTab(
            fraHelper.getTopUIView(
                view
            )
        )
    }

    //聊天Tab接口 首次加载
    private fun requestSwitchImTabInitView() {
        // Converting the untyped response to JSON and back gives a switchImTabData. On failure
        // only the base handler runs.
        mViewModel.switchImTab(object : RequestBack() {
            override fun onSuccess(response: Any?, msg: String, code: Int, subCode: Int) {
                super.onSuccess(response, msg, code, subCode)

                val json: String = Gson().toJson(response) //response实体转换为json字符串
                val s: switchImTabData = Gson().fromJson(json, switchImTabData::class.java)

                //女神商城
                goddessMallInfo(s.e)

                //清理消息提示门槛亲密度值
                cleanMsgIntimacyValue = s.f

                //家族入口数据加载
                s.d?.let {
                    ConversationDataHelper.familydata = it
                    conversationDataHelper.notifyDataChanged()
                    it.f?.let { BaseCacheData.mFamilyGroupId = it }
                }

            }

            override fun onFail(msg: String?, code: Int, subCode: Int) {
                super.onFail(msg, code, subCode)
            }
        })
    }

    //聊天Tab接口 二次点击Tab刷新
    private fun requestSwitchImTab() {
        // Applies the full tab config: a shows the pause dialog and tips, c the featured-user
        // button, e the goddess mall, d the family entry. b becomes conversationCoinsShow, and g
        // decides the banner visibility. It then asks bannerHelper for both banner locations.
        mViewModel.switchImTab(object : RequestBack() {
            override fun onSuccess(response: Any?, msg: String, code: Int, subCode: Int) {
                super.onSuccess(response, msg, code, subCode)

                val json: String = Gson().toJson(response) //response实体转换为json字符串
                val s: switchImTabData = Gson().fromJson(json, switchImTabData::class.java)

                //暂停推荐弹窗是否显示
                if (s.a) {
                    handleRecommendDialog()
                }
                //暂停推荐提示是否显示
                handleRecommendTipsView(s.a)

                //goodgirl入口是否显示
                if (s.c) {
                    requireView().findViewById<ImageView>(R.id.chat_goodgirl).visible()
                } else {
                    requireView().findViewById<ImageView>(R.id.chat_goodgirl).gone()
                }

                //女神商城
                goddessMallInfo(s.e)

                //家族入口
                familyInfo(s)

                val data = CacheData
                //是否显示红包
                data.conversationCoinsShow = s.b

                //顶部banner
                var mBannners = s.g
                // These local values shadow the synthetic view properties with the same names.
                val chat_item_banner = requireView().findViewById<Banner>(R.id.chat_item_banner)
                val chat_red_lin = requireView().findViewById<LinearLayout>(R.id.chat_red_lin)

                // With no banners, the red-packet row needs both b and today's chatRedShow. With
                // banners, the row is left as it was.
                if (mBannners != null && mBannners.size > 0) {
                    chat_item_banner.visibility = View.VISIBLE
                } else {
                    chat_item_banner.visibility = View.GONE
                    if (s.b && data.chatRedShow) {
                        chat_red_lin.visible()
                    } else {
                        chat_red_lin.gone()
                    }
                }

                val list = ArrayList<BannerLocation>()
                list.add(BannerLocation.CONVERSATION_TOP)
                list.add(BannerLocation.CONVERSATION_BOTTOM_RIGHT)
                bannerHelper.pushEntranceEvent(list)

            }

            override fun onFail(msg: String?, code: Int, subCode: Int) {
                super.onFail(msg, code, subCode)
            }
        })
    }


    /**
     * UI5 and UI6 hide the animated image and make the static icon open DailyRewardActivity. Other
     * UI types only set the icon. The icon image depends on mSex.
     */
    private fun matchUi() {
        var type = InitConfig.UI_TYPE
        when (type) {
            AppUiType.UI5, AppUiType.UI6 -> {
                requireView().findViewById<SVGAImageView>(R.id.chat_red_img).gone()
                requireView().findViewById<ImageView>(R.id.chatRedPkgIcon).apply {
                    setBackgroundResource(if (CacheData.mSex == 0) GarvirioR.mipmap.chat_red_female_ic else GarvirioR.mipmap.chat_red_icon)
                    setOnClickListener {
                        AppUtils.startActivity(activity, DailyRewardActivity::class.java, false)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            }

            else -> {
                requireView().findViewById<ImageView>(R.id.chatRedPkgIcon).apply {
                    setBackgroundResource(
                        if (CacheData.mSex == 0) GarvirioR.mipmap.chat_red_female_ic else GarvirioR.mipmap.chat_red_icon
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOfficialHelperEvent(event: RefreshOfficialHelperEvent) {
        // Only a hide event acts: it turns off r1 in the home config and removes the official row.
        // A show event is ignored.
        if (!event.isShow) {
            SwitchHelper.INSTANCE.getHomeInit()?.r1 = false
            conversationDataHelper.removeOfficial()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveBannerInfo(event: EventBannerInfo) {
        if (event.type == BannerLocation.CONVERSATION_TOP) {
            fraHelper.loadBanner(view, event.info, bannerHelper.getConversationTask())
        }
        if (event.type == BannerLocation.CONVERSATION_BOTTOM_RIGHT) {
            loadBottomRightBanner(event.info)
        }
    }


    override fun useEventBus(): Boolean {
        return true
    }
}
