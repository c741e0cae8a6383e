/*
 * Shows a daily reward screen with a sign-in strip, a list of daily tasks, a list of newcomer
 * tasks and an optional banner, all fed from the cached HomePageData.dailySign response. onCreate
 * picks the layout by UI type. initData then points the task lists at the cached response and
 * initView binds them to their adapters. Each onResume re-requests the sign data and refills both
 * lists in place, unless the user came back from the push settings page, in which case it reports
 * the push permission instead. A task click either claims the reward through DailyRewardPresenter,
 * whose success callback shows a dialog and refreshes, or jumps to a page chosen by the task's
 * type. Methods marked @Subscribe redraw the banner and the sign strip when events arrive.
 */
package zyxd.fish.live.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.SignItem
import com.callenia.baselibrary.bean.TaskInfo
import com.callenia.baselibrary.bean.TaskInfoRequest
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.bean.TaskResponds
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.refreshHello2
import com.callenia.baselibrary.dialog.RewardBagDialog
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.event.EventBannerInfo
import com.callenia.baselibrary.event.EventUpdateDailySign
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.manager.ChatResourceLoader
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.BannerLocation
import com.callenia.baselibrary.utils.EntranceIconHelper
import com.callenia.baselibrary.utils.EntrancePresenter
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.view.MyDrawableIndicator
import com.callenia.baselibrary.widget.round.RoundFrameLayout
import com.callenia.baselibrary.widget.round.RoundTextView
import com.youth.banner.Banner

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

import zyxd.fish.live.adapter.HomeBannerAdapter
import zyxd.fish.live.adapter.RewardTaskAdapter
import zyxd.fish.live.adapter.RewardTaskRealAdapter
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.data.HomePageData
import zyxd.fish.live.manager.EditDataManager
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.manager.MineFragmentManager
import zyxd.fish.live.mvp.contract.DailyRewardContract
import zyxd.fish.live.mvp.contract.UpdateUserSettingView
import zyxd.fish.live.mvp.presenter.BannerListPre
import zyxd.fish.live.mvp.presenter.DailyRewardPresenter
import zyxd.fish.live.mvp.presenter.UpdateUserSettingPre
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil

class DailyRewardActivity : BasePage(), DailyRewardContract.View, UpdateUserSettingView {

    /**
     * Attached in initData before any claim can be sent; claim results come back through
     * sendTaskRewardSuccess.
     */
    private val mPresenter by lazy { DailyRewardPresenter() }

    /**
     * Assigned only when a banner event for DAILY_REWARDS_TASK carries at least one item.
     */
    private var bannerView: Banner<banner, HomeBannerAdapter>? = null
    private val bannerPresenter by lazy { EntrancePresenter() }
    /**
     * The helper wraps bannerPresenter; onCreate uses it for DAILY_REWARDS_TASK, and onDestroy
     * destroys the presenter.
     */
    private val bannerHelper by lazy { EntranceIconHelper(bannerPresenter) }

    /**
     * Holds the last scroll offset after clamping to 0..255, which is the alpha given to the top
     * bar.
     */
    private var currentAlpha = 0

    /**
     * Set only by task type 17 and cleared only in onDestroy, so every onResume after that jump
     * reports the push permission instead of refreshing the task lists.
     */
    private var isCheckPush = false //是否已经跳到检测推送权限

    private val mineFraManager by lazy { MineFragmentManager() }  //我的fragment布局数据

    /**
     * The adapter keeps whatever list object this field holds when the adapter is first created.
     * initData runs before initView, so the field already points at the response list by then.
     * Later refreshes clear and refill that object rather than reassigning the field, so the
     * adapter sees the change.
     */
    private var outSingleTaskInfoList: MutableList<TaskInfo> = ArrayList()
    private val rewardTaskAdapter: RewardTaskAdapter by lazy {
        // The item layout is fixed by UI_TYPE on first access; UI5 gets the eview variant.
        if (InitConfig.UI_TYPE == AppUiType.UI5) RewardTaskAdapter(
            outSingleTaskInfoList,
            R.layout.eview_reward_check_in_task_item_view
        ) else RewardTaskAdapter(
            outSingleTaskInfoList,
            R.layout.reward_check_in_task_item_view
        )
    }

    /**
     * Shared with rewardTaskRealAdapter in the same way as outSingleTaskInfoList; an empty list
     * hides the newcomer section.
     */
    private var realTaskInfoList: MutableList<TaskInfo> = ArrayList()
    private val rewardTaskRealAdapter: RewardTaskRealAdapter by lazy {
        if (InitConfig.UI_TYPE == AppUiType.UI5) RewardTaskRealAdapter(
            realTaskInfoList,
            R.layout.eview_reward_check_in_task_item_view
        ) else RewardTaskRealAdapter(
            realTaskInfoList,
            R.layout.reward_check_in_task_item_view
        )
    }

    /**
     * Also used on each onResume after a push-settings jump and in the type 16 location callback.
     */
    private val updateUserSettingPre by lazy { UpdateUserSettingPre(this) }    //上传用户设置

    private val bannerListPre by lazy { BannerListPre() }

    private val TAG = "每日奖励："

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(InitConfig.UI_TYPE == AppUiType.UI5){
            setContentView(R.layout.eview_activity_daily_reward)
        }else{
            setContentView(R.layout.activity_daily_reward)
        }
        // initData must run before initView so the task lists are assigned before the lazy
        // adapters capture them; if the order were swapped, the adapters would keep the initial
        // empty lists.
        initData()
        initView()
        // Runs after setContentView because it looks up the top bar and the scroll view.
        addScrollUpdateBarAlpha()
        //Banner投放入口
        bannerHelper.pushEntranceEvent(BannerLocation.DAILY_REWARDS_TASK)
        bannerHelper.updateData(BannerLocation.DAILY_REWARDS_TASK)
    }

    /**
     * 初始化相关Fun和
     */
    fun initData() {
        mPresenter.attachView(this)
        // 0 is the only setType that does anything.
        setTaskInfoList(0)
        loadBannerView()
    }

    fun initView() {
        initBackView()
        initDailyTaskView()
        updateUserSettingPre?.reportPush(this) //上传推送权限
        updateUserSettingPre?.reportLocation(this)  //上传地理位置权限
        loadSign() //签到数据
    }

    /**
     * 添加状态栏透明度变化监听
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun addScrollUpdateBarAlpha() {
        // The top bar starts fully transparent and grows opaque as the page scrolls.
        findViewById<LinearLayout>(R.id.dailyRewardTopView).background.alpha = 0
        findViewById<NestedScrollView>(R.id.dailyRewardScroll)?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            var currentY: Int = scrollY
            if (currentY > 255) currentY = 255
            if (currentY >= 0) {
                currentAlpha = currentY
                updateTopViewAlpha(currentY)
            }
        })
    }

    /**
     * 刷新TopView的透明度
     */
    private fun updateTopViewAlpha(alpha: Int) {
        // The logged value is the complement of the alpha actually applied.
        LogUtil.d(TAG, "当前的透明度：${255 - alpha}")
        findViewById<LinearLayout>(R.id.dailyRewardTopView).background.alpha = alpha
    }

    //签到数据
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    private fun loadSign() {
        // Renders at once if the cached response has data; otherwise it requests the data and
        // renders in the callback only if data arrived. Nothing happens when dailySign is null.
        HomePageData.dailySign?.let { obj ->
            obj.data?.run {
                loadSignItem(this)
            } ?: obj.request {
                obj.data?.run {
                    loadSignItem(this)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadSignItem(rsp: TaskResponds) {
        // Remembers the previous day's item so that each day can read the e flag of the day before
        // it.
        var lastSignItemData: SignItem? = null
        val g: List<SignItem>? = rsp.b?.g //判断数据是否已经初始化过了
        // A null or empty g hides the whole strip and skips all the rendering below.
        if (g.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.dailyRewardSignParent).gone()
            return
        }
        findViewById<LinearLayout>(R.id.dailyRewardSignParent).visible()
        //总奖励
        rsp.b?.run {
            findViewById<TextView>(R.id.dailySignCount).text = AppUtils.toIntStr(this.c)
        }
        //按钮是否显示
        rsp.b?.run {
            // d true hides the sign button; otherwise the button opens the sign dialog from the
            // current dailySign, and does nothing if dailySign is null at click time.
            if (this.d) findViewById<RoundTextView>(R.id.dailySignButton).gone() else {
                findViewById<RoundTextView>(R.id.dailySignButton).visible()
                findViewById<RoundTextView>(R.id.dailySignButton)
                    .setOnClickListener {
                        HomePageData.dailySign?.run {
                            showSignDialog(
                                this@DailyRewardActivity,
                                "每日奖励按钮",
                                null
                            )
                        }
                    }
            }
        }
        //背景
        rsp.b?.run {
            k?.let { k ->
                GlideUtilNew.loadNoBg(
                    findViewById<ImageView>(R.id.dailySignCountParentBg),
                    k,
                )
            }
        }
        //进度条跑马灯文案
        rsp.b?.run {
            j?.let { j ->
                findViewById<TextView>(R.id.dailyRewardSignProgressTitle).text = j
            }
        }
        //处理签到的item数据。
        val childCounts = findViewById<LinearLayout>(R.id.dailyRewardSignParent).childCount
        // signDay is always index + 1, so index 0 is labelled 第1天.
        var signDay = 0 //当前第几天
        for (index in 0 until childCounts) {
            signDay++
            val childView = findViewById<LinearLayout>(R.id.dailyRewardSignParent).getChildAt(index)
            val tvDay = childView.findViewById<TextView>(R.id.dailyRewardSignDay) //当前第几天的控件
            val ivIcon = childView.findViewById<ImageView>(R.id.dailyRewardSignIcon) //签到图片
            val tvTip = childView.findViewById<TextView>(R.id.dailyRewardSignGet) //当前的签到状态
            // On the first pass the cell's original text colours are saved in its tag. Every later
            // render restores them first, so a cell shown red as 明天可领 goes back to its normal
            // colour when its state changes.
            if (tvTip.tag == null) tvTip.tag = tvTip.textColors
            (tvTip.tag as? ColorStateList)?.let { tvTip.setTextColor(it) }
            if (index < g.size) {
                val signItemData = g[index]
                tvDay.text = "第${signDay}天"
                // The icon URL is looked up by the item's f value.
                val sUrl = ChatResourceLoader.getDailyRewardIcon(signItemData.f)
                LogUtil.d(TAG, "当前的签到奖励图标链接：$sUrl")
                GlideUtilNew.loadNoBg(ivIcon, sUrl)
                val rflSignBg =
                    childView.findViewById<RoundFrameLayout>(R.id.dailyRewardSignContentBg) //背景
                rflSignBg.setOnClickListener {
                    HomePageData.dailySign?.run {
                        showSignDialog(
                            this@DailyRewardActivity,
                            "每日奖励签到进度",
                            null
                        )
                    }
                }
                // d true marks the day as claimed with a yellow background; otherwise the cell is
                // grey and says 未签到. It says 明天可领 in red instead when the previous item's e is
                // true. Example: items [d=true, e=true], [d=false] give day 1 已领取 and day 2 明天可领.
                when (signItemData.d) {
                    true -> {
                        tvTip.text = "已领取"
                        rflSignBg.delegate.backgroundColors = intArrayOf(Color.parseColor("#FFFFF8C3"), Color.parseColor("#FFFFF8C3"))
                    }

                    false -> {
                        tvTip.text = "未签到"
                        if (lastSignItemData != null && lastSignItemData.e) {
                            tvTip.text = "明天可领"
                            tvTip.textColor = Color.parseColor("#FFFF3B30")
                        }
                        rflSignBg.delegate.backgroundColors = intArrayOf(Color.parseColor("#FFF2F2F7"), Color.parseColor("#FFF2F2F7"))
                    }
                }
                // Updated only for rendered days, so day N always compares against day N-1.
                lastSignItemData = signItemData
            }
        }
    }

    //初始化返回按钮
    private fun initBackView() {
        // mSex 0 gets the first title and any other value the second; UI5 uses fixed text, while
        // other UI types use string resources.
        val title: String = when (CacheData.mSex) {
            0 -> if(InitConfig.UI_TYPE == AppUiType.UI5) "每日免费领钻石" else AppUtils.getString(R.string.my_daily_ui10)
            else -> if(InitConfig.UI_TYPE == AppUiType.UI5) "每日免费领金币" else AppUtils.getString(R.string.my_daily_man_ui10)
        }
        // The toolbar back button runs backPressEvent and then finishes; the system back path does
        // the same in onBackPressed.
        AppUtil.initBackView(this, title, 0, false) {
            backPressEvent()
            finish()
        }
    }

    //初始化每日任务和新手任务
    private fun initDailyTaskView() {
        initRealTaskView()
        initOutSingleTaskView()
    }

    /**
     * 新手任务列表
     */
    private fun initRealTaskView() {  //初始化新手任务 adapter
        LogUtil.d(TAG, "初始化新手任务 adapter")
        //任务集合大于0才显示，否则隐藏该布局
        if (realTaskInfoList.size <= 0) {
            findViewById<LinearLayout>(R.id.llDailyContainer1).visibility = View.GONE
            return
        } else {
            findViewById<LinearLayout>(R.id.llDailyContainer1).visibility = View.VISIBLE
        }
        //新手任务
        findViewById<RecyclerView>(R.id.rvCheckInRealTask).run {
            adapter = rewardTaskRealAdapter
            // Nested scrolling is off so this list moves with the outer NestedScrollView instead
            // of scrolling on its own.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            // position indexes the same list object the adapter shows. g == 1 claims the reward
            // for task id a; any other g jumps using type j and link k.
            rewardTaskRealAdapter.setOnItemClickListener { adapter, view, position ->
                val data = realTaskInfoList[position] //通过集合数据去获取对应的任务信息
                LogUtil.logLogic("${TAG}新手任务：点击事件data= ${adapter.data}--pos= $position--数据= $data")
                if (data.g == 1) { //领取按钮
                    LogUtil.d(TAG, "新手任务：领奖励状态j= ${data.j}任务ID= ${data.a}")
                    receiveTaskReward(data.a)
                } else { //去完成按钮--进行跳转
                    LogUtil.d(TAG, "新手任务：点击跳转状态j= ${data.j}--跳转链接= ${data.k}")
                    //去完成--跳转
                    toCompleteTaskJump(data.j, data.k)
                }
            }
        }
    }

    private fun initOutSingleTaskView() {
        //每日任务
        LogUtil.d(TAG, "初始化每日任务 adapter")
        initSignItemView()
        findViewById<RecyclerView>(R.id.rvCheckInTask).run {
            adapter = rewardTaskAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            // Same rule as the newcomer list: g == 1 claims the reward by id a, and anything else
            // jumps by j and k.
            rewardTaskAdapter.setOnItemClickListener { adapter, view, position ->
                val data = outSingleTaskInfoList[position]
                LogUtil.logLogic("${TAG}每日任务：点击事件data= ${adapter.data}--pos= $position--数据= $data")
                if (data.g == 1) { //领取按钮
                    LogUtil.d(TAG, "新手任务：领奖励状态j= ${data.j}任务ID= ${data.a}")
                    receiveTaskReward(data.a)
                } else { //去完成按钮--进行跳转
                    LogUtil.d(TAG, "每日任务：点击跳转状态j= ${data.j}--跳转链接= ${data.k}")
                    //去完成--跳转
                    toCompleteTaskJump(data.j, data.k)
                }
            }
        }
    }

    /**
     * 初始化签到数据
     */
    private fun initSignItemView() {
    }

    /*
        设置任务数据
     */
    private fun setTaskInfoList(setType: Int) {
        HomePageData.dailySign?.run {
            data?.let { data ->
                when (setType) {
                    0 -> {
                        // This assigns the response lists themselves, not copies. A missing c or e
                        // leaves that list as it is.
                        data.c?.let { outSingleTaskInfoList = it.b }
                        data.e?.let { realTaskInfoList = it.b }
                    }
                    else -> {}
                }
            }
        }
    }

    //刷新每日任务通用接口
    private fun refreshDailyTaskData(isRefreshSignItemData: Boolean) {
        // Only a callback value of 1 refreshes the page; any other value leaves the lists as they
        // were.
        LogUtil.d(TAG, "领取成功刷新-${CacheData.mUserId}")
        HomePageData.dailySign?.run {
            request { success ->
                LogUtil.d(TAG, "领取成功刷新2-${CacheData.mUserId}-回调-$success")
                if (success == 1) {
                    if (isRefreshSignItemData) {
                        LogUtil.d(TAG, "刷新签到 Item 数据")
                        initSignItemView()
                    }
                    data.run {
                        LogUtil.d(TAG, "任务数据刷新---$this")
                        //每日任务
                        this.c?.run {
                            // Clears and refills the same list object the adapter holds, then
                            // notifies the adapter so the rows redraw.
                            outSingleTaskInfoList.clear()
                            outSingleTaskInfoList.addAll(this.b)
                            rewardTaskAdapter.notifyDataSetChanged()
                        }
                        //新手任务
                        this.e?.run {
                            realTaskInfoList.clear()
                            realTaskInfoList.addAll(this.b)
                            rewardTaskRealAdapter.notifyDataSetChanged()
                            // Re-checks whether the newcomer section should be visible now that
                            // its list may have changed.
                            initRealTaskView()
                        }
                    }
                }
            }
        }
    }

    /**
     * 去完成任务--任务跳转
     * taskState 任务跳转状态 type= 1 继续聊天  type= 2  继续动态   type= 3  继续消息  type= 4 上传照片   type= 5 编辑自我介绍  type= 6  编辑动态
     * type= 7 完善资料   type= 8 绑定手机号码  type= 9 自定义链接跳转   type= 10 绑定声音   type= 11上传相册  type= 12 绑定微信
     * type= 15认证 type= 16定位权限 type= 17推送权限 type= 18家族列表页 type= 19交友列表页  type= 20直播列表页
     */
    private fun toCompleteTaskJump(taskState: Int, linkK: String?) {
        LogUtil.logLogic(TAG, "去完成任务跳转状态j= $taskState-链接k= $linkK")
        // Types not listed (such as 13 or 14) do nothing. Type 1 opens a different home tab
        // depending on mSex.
        when (taskState) {
            1 -> {
                if (CacheData.mSex == 0) {
                    MFGT.gotoHomeFoundFra(this)
                } else {
                    MFGT.gotoHomeRecommendFra(this)
                }
            }

            2 -> MFGT.gotoDynamicTabFra(this)        //动态tab
            3 -> MFGT.gotoMessageTabFra(this)        //消息tab
            4 -> MFGT.gotoVideoCoverAt(this)               //更换封面
            5 -> MFGT.gotoEditHelloAt(this)                //编辑个人签名介绍
            6 -> AppUtils.startActivity(this, DynamicSelfPage::class.java, false) //已发布动态入口地址
            7 -> {
                // EditDataManager is reset before the edit page opens.
                EditDataManager.reset()
                AppUtil.trackEvent(this,"click_FinishBT_InCompleteMaterial")
                MFGT.gotoEditActivity(this, false)
            }
            8 -> {
                AppUtil.trackEvent(this,"click_FinishBT_InBindPhone")
                LoginManger.startActivity(
                    this,
                    1,
                    false,
                    false,
                    "DailyRewardActivity"
                ) //绑定手机号
            }
            9 -> AppUtil.jumpToMyWebPage(this, linkK, "每日奖励活动", false) //自定义web跳转
            10 -> AppUtils.startActivity(
                this,
                SoundSignActivity::class.java,
                false
            ) //绑定声音
            11 -> MFGT.gotoMyAlbumActivity(this)
            12 -> LoginManger.startActivity(this, 3, false)   //绑定微信
            15 -> AppUtil.startRealPersonPage()  //真人认证
            // After location is enabled, the callback reports the location permission again.
            16 -> MFGT.gotoOpenLocation(this) { //开启定位
                LogUtil.d(TAG, "开启地理位置申请回调_成功")
                updateUserSettingPre?.reportLocation(this)  //上传地理位置权限
            }
            17 -> {
                // Set before leaving so that onResume reports the push permission instead of
                // refreshing.
                isCheckPush = true
                MFGT.gotoSystemPushSetting(this) //开启推送
            }
            18 -> MFGT.gotoFamilyPlazaListFra(this) //家族广场列表
            19 -> MFGT.gotoDatingListFra(this) //交友页面
            20 -> MFGT.gotoLiveListFra(this) //直播列表页面
        }
    }

    /**
     * Restyles a round text button. By default it gets a pink background, no stroke and white
     * text; only content must always be supplied.
     */
    @SuppressLint("SetTextI18n")
    private fun update(
        tvDo: RoundTextView,
        bgColor: IntArray = intArrayOf(
            com.callenia.baselibrary.extras.getColor(R.color.color_FFEDF3),
            com.callenia.baselibrary.extras.getColor(R.color.color_FFEDF3)
        ),
        strokeColor: Int = 0,
        strokeWidth: Int = 0,
        textColor: Int = getColor(R.color.white),
        content: String
    ) {
        tvDo.delegate.strokeColor = strokeColor
        tvDo.delegate.backgroundColors = bgColor
        tvDo.setTextColor(textColor)
        tvDo.text = content
        tvDo.delegate.strokeWidth = strokeWidth
    }

    /**
     * 接收任务领取成功接口
     */
    private fun receiveTaskReward(taskId: Int) {
        LogUtil.d(TAG, "领取奖励：请求领取接口")
        // Sends the current user id with the task id; the result arrives in sendTaskRewardSuccess.
        mPresenter.sendTaskReward(TaskInfoRequest(CacheData.mUserId, taskId))
    }

    /**
     * 跳转动态-我的
     */
    private fun jumpToPersonalHomePage() {
        MFGT.gotoUserInfoActivity(
            this@DailyRewardActivity, 0, "每日奖励"
        )
    }

    private fun jumpToConversationPage() {
    }

    /**
     * 加载bannerView
     */
    private fun loadBannerView() {
    }

    override fun onResume() {
        super.onResume()
        // The first onResume after onCreate also takes the refresh branch, with true, because
        // isCheckPush starts false.
        if (isCheckPush) {
            updateUserSettingPre?.reportPush(this) //上传推送权限
        } else {
            refreshDailyTaskData(true)
        }
    }

    override fun onRestart() {
        super.onRestart()
        com.callenia.baselibrary.utils.CacheData.run {
            // Returning to this screen while isLive is 1 or 2 opens LiveActivity on top of it.
            if (isLive == 1 || isLive == 2) {
                startActivity(Intent(this@DailyRewardActivity, LiveActivity::class.java))
            }
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /*
        领取任务接口成功
     */
    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {
        LogUtil.d(TAG, "领取成功 $taskInfoResponds")
        // The reward dialog is shown only when b is present. The refresh runs either way, with
        // false so the sign item step is skipped.
        if (taskInfoResponds.b != null) {
            RewardBagDialog().getRewardBagDialog(
                this, taskInfoResponds.b?.b, taskInfoResponds.b?.c
            )
        }
        //成功后刷新页面数据
        refreshDailyTaskData(false)
    }

    override fun setContactDetailsSuccess(code: Int, msg: String) {
    }

    override fun uploadUserAuthDataSuccess(code: Int, msg: String, dataRes: refreshHello2) {

    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    override fun onBackPressed() {
        // super finishes the page first, then backPressEvent may open other screens.
        super.onBackPressed()
        backPressEvent()
    }

    private fun backPressEvent() {
        // If both isanswer and iscall are set, both activities are started; iswindow true
        // suppresses both.
        if (CacheData.isanswer && !CacheData.iswindow) { //判断如果有未应答接电话弹窗 进行接通电话直播
            val intent = Intent(this, AnswerActivity::class.java)
            intent.putExtra("fromEnter", "L")
            startActivity(intent)
        }
        if (CacheData.iscall && !CacheData.iswindow) {
            val intent = Intent(this, CallActivity::class.java)
            startActivity(intent)
        }
        var fromActivity = ""
        intent.getStringExtra("fromActivity")?.run {
            fromActivity = this
        }
        // Only the value HomePage leads back to the home activity; any other value or a missing
        // extra does nothing here.
        if (fromActivity.isNotEmpty()) {
            if (fromActivity == "HomePage") {
                LogUtil.print("返回首页")
                MFGT.gotoHomeActivity(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag and releases the presenters this page created.
        isCheckPush = false
        updateUserSettingPre?.onDestroy()
        bannerListPre?.onDestroy()
        bannerPresenter.onDestroy()
    }

    override fun updateUserSettingBack() {
        //成功后刷新页面数据
        refreshDailyTaskData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverBanner(event: EventBannerInfo) {
        // Events for other banner locations are ignored. A non-empty list shows and starts the
        // banner at its first item; a null or empty list hides it.
        if (event.type != BannerLocation.DAILY_REWARDS_TASK) return

        val banners = event.info
        if (banners != null && banners.size > 0) {
            LogUtil.d(TAG, "每日领钻石页banner数据：${banners.size}")

            // 显示 Banner View
            findViewById<View>(R.id.daily_banner)?.visible()
            bannerView = findViewById<View>(R.id.daily_banner)?.findViewById(R.id.home_banner)

            // 创建 Indicator
            val indicator = MyDrawableIndicator(
                KBaseAgent.application.applicationContext,
                R.mipmap.banner_normal,
                R.mipmap.banner_selected
            )

            // 创建 Adapter
            val adapter = HomeBannerAdapter(banners, 8)

            // 配置 Banner
            bannerView?.apply {
                setIndicator(indicator)
                isAutoLoop(true)
                setCurrentItem(0)
                setBannerRound(AppUtils.dip2px(6f).toFloat())
                setIndicatorGravity(2) // RIGHT
                setAdapter(adapter)
                start()
            }
            return
        }
        // 隐藏 Banner View
        findViewById<View>(R.id.daily_banner)?.gone()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUpdateDailySignInfo(event: EventUpdateDailySign) {
        // Redraws the sign strip from the current dailySign data; the task lists are not touched.
        loadSign()
    }

}
