/*
 * An Android screen where the user picks a VIP or SVIP membership package and pays for it with
 * WeChat or Alipay. A ViewPager2 with two tabbed fragments picks the tier; each page change stores
 * the tier in mTagPosition and reloads that tier's price list from RechargeTwoManager. The loaded
 * goods fill goodList, which the three-column price grid shows; the item whose flag i is 1 is the
 * chosen package, and its index in mPosition is what VipCenterManager.getOrderId turns into an
 * order. On payment result 1 the user info is refreshed, and when an EventDispatchingMineUserInfo
 * arrives on the main thread a success dialog shows and the views are rebound. PayManager's
 * onCreate, onResume and onDestroy are called from the matching activity lifecycle methods.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.GoodsInfo
import com.callenia.baselibrary.bean.RechargeInfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.event.EventDispatchingMineUserInfo
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.decorate.SpaceItemDecoration
import com.google.android.material.tabs.TabLayoutMediator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R.id.open_vip_txt
import zyxd.fish.live.R.id.vip_center_tag_tip
import zyxd.fish.live.R.id.vip_price_agree_check
import zyxd.fish.live.R.id.vip_price_agree_txt
import zyxd.fish.live.R.id.vip_price_recharge_ali
import zyxd.fish.live.R.id.vip_price_recharge_wx
import zyxd.fish.live.R.id.vip_price_rl
import zyxd.fish.live.R.id.vip_tab_layout
import zyxd.fish.live.R.id.vip_view_pager
import zyxd.fish.live.adapter.MyPagerAdapter
import zyxd.fish.live.adapter.VipOpenPriceAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.PayManager
import zyxd.fish.live.manager.RechargeTwoManager
import zyxd.fish.live.manager.VipCenterManager
import zyxd.fish.live.ui.fragment.SVipTagFragment
import zyxd.fish.live.ui.fragment.VipTagFragment
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT

class VipMemberCenterPersonActivity : BaseActivity() {
    private val TAG = "个人主页会员中心："
    /**
     * Payment channel for the open button: 1 is WeChat, 2 is Alipay. It starts as WeChat and only
     * the two payment icons change it.
     */
    private var payType = 1
    /**
     * Index into goodList of the package to order. It starts at 2 and is overwritten by
     * forGoodsListGetPosition after each load and by taps on the price grid.
     */
    private var mPosition = 2
    /**
     * The same list instance is handed to the lazily built price adapter, so it is refilled in
     * place with clear/addAll rather than reassigned, which keeps the adapter showing current
     * data.
     */
    private val goodList: MutableList<GoodsInfo> = mutableListOf()
    /**
     * The last price response. It is passed whole to getOrderId together with mPosition.
     */
    private var goodListInfo: RechargeInfo? = null
    private var isAgree: Boolean = false//是否同意VIP协议
    /**
     * Index 0 must hold VipTagFragment and index 1 SVipTagFragment, because onPageSelected casts
     * by index.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()
    private var mAdapter: MyPagerAdapter? = null
    /**
     * The starting value of 1 matches the default pager item set in mFragmentListAdd, so the first
     * load asks for SVIP prices.
     */
    private var mTagPosition = 1 // mTagPosition ：特权中心标签 -- 0：VIP特权，1：SVIP特权
    /**
     * Set once any order is started; onDestroy sends the "no recharge" tracking event only while
     * this is still false.
     */
    private var isClickRecharge = false

    override fun start() {}

    override fun initData() {
        // Loads the prices for the starting tier (payPostion 5) without refreshing the tier texts,
        // which initTabLayout has already set.
        requestVipRecharge(false)
    }

    override fun initView() {
        initTabLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useEventBus()
        PayManager.onCreate()
        initBackView()
    }

    override fun onResume() {
        super.onResume()
        PayManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        goodListInfo?.let { goodListInfo = null }
        // A visit that ends without starting any WeChat or Alipay order is tracked as a visit
        // without recharge.
        if (!isClickRecharge) {
            ShenCeTrackHelper.recharge("个人主页会员中心", false)
        }
        PayManager.onDestroy()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_vip_member_center_person_layout
    }

    private fun initBackView() {
        AppUtils.setTransBg(this)
        // Sizes the top spacer to the status bar height so the header is not drawn under the
        // transparent status bar set just above.
        val vipStatusBar = findViewById<LinearLayout>(R.id.vip_center_top_statues_bar)
        val params = vipStatusBar.layoutParams as LinearLayout.LayoutParams
        params.height = AppUtils.getStatusBarHeight(this)
        vipStatusBar.layoutParams = params
        // Sets the title and colours; the back action finishes the activity.
        AppUtil.initBackView(
            this,
            "VIP会员中心",
            0,
            false,
            false,
            "#FFFFFF",
            "#2A2C2C"
        ) { backLastActivity() }
    }

    /**
     * 初始化 VIP 会员中心 view
     */
    private fun initVipMemberCenterView() {
        LogUtil.d(TAG, "初始化 Vip---特权位置-${mTagPosition}")
        initOtherView()
    }

    /**
     * Tier 0 asks VipCenterManager for the VIP texts (true), tier 1 for the SVIP texts (false);
     * any other value leaves both texts unchanged.
     */
    private fun initOtherView() {
        val vipCenterManager = VipCenterManager()
        if (mTagPosition == 0) {
            findViewById<TextView>(open_vip_txt).text = vipCenterManager.getOpenVipDes(true)
            findViewById<TextView>(vip_center_tag_tip).text = vipCenterManager.getVipNumDes(true)
        } else if (mTagPosition == 1) {
            findViewById<TextView>(open_vip_txt).text = vipCenterManager.getOpenVipDes(false)
            findViewById<TextView>(vip_center_tag_tip).text = vipCenterManager.getVipNumDes(false)
        }
    }

    /**
     * 初始化标签
     */
    private fun initTabLayout() {
        // The fragments and adapter must be on the pager before TabLayoutMediator.attach, which
        // throws if the ViewPager2 has no adapter.
        mFragmentListAdd()
        initVipMemberCenterView()
        TabLayoutMediator(findViewById(vip_tab_layout), findViewById(vip_view_pager)) { tab, position ->
            LogUtil.d(TAG, "tab--TabLayoutMediator--$position")
            // Position 0 is labelled VIP and every other position SVIP.
            tab.text = if (position == 0) "VIP" else "SVIP"
        }.attach()
        findViewById<ViewPager2>(vip_view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtil.d(TAG, "vp2--registerOnPageChangeCallback--$position")
                // Tells the newly shown fragment to load its data, records the tier, then reloads
                // prices with isInitView true, so the open-button and tip texts switch only after
                // the new data arrives.
                if (position == 0) {
                    (mFragments[0] as VipTagFragment).vipTagGetDate(position)
                } else if (position == 1) {
                    (mFragments[1] as SVipTagFragment).sVipTagGetDate(position)
                }
                mTagPosition = position
                requestVipRecharge(true)
            }
        })
        // These three only bind listeners and text, so they run once here; the open button is
        // bound later, each time prices load.
        vipAgreementClick()
        vipPriceRechargeWxClick()
        vipPriceRechargeAliClick()
    }

    private fun mFragmentListAdd() {
        mFragments.add(VipTagFragment.getInstance(0, "person"))
        mFragments.add(SVipTagFragment.getInstance(1, "person"))
        mAdapter = MyPagerAdapter(this, mFragments)
        findViewById<ViewPager2>(vip_view_pager).adapter = mAdapter
        // Selecting page 1 makes SVIP the default tab, which matches the initial mTagPosition.
        findViewById<ViewPager2>(vip_view_pager).currentItem = 1 // 默认选中标签：SVIP特权
    }

    /**
     * 开通会员点击事件
     */
    private fun openVipClick() {
        LogUtil.d(TAG, "点击开通会员-" + goodList.size)
        findViewById<TextView>(open_vip_txt).setOnClickListener {
            if (InitConfig.showLocationRemind()) {
                if (!isAgree) {
                    showDialog()
                } else {
                    when (payType) {
                        1 -> saveWxOrder()
                        2 -> saveAliPayOrder()
                    }
                    vipOpenButtonClickDot()
                }
            } else {
                when (payType) {
                    1 -> saveWxOrder()
                    2 -> saveAliPayOrder()
                }
                vipOpenButtonClickDot()
            }
        }
    }

    /**
     * 点击提示 同意VIP协议
     */
    private fun showDialog() {
        // The dialog cannot be cancelled by back or outside taps. Confirm dismisses it and starts
        // the same order as an agreed click, but it does not set isAgree, so a later click shows
        // the dialog again.
        val dialog = AlertDialog.Builder(this)
            .setContentView(R.layout.dialog_style_8_layout)
            .setCancelable(false)
            .fullWidth()
            .create()
        // Any exception while showing the dialog or finding its views is printed, and the rest of
        // the setup is skipped.
        try {
            dialog.show()
            val dialogTitle = dialog.findViewById<TextView>(R.id.dialogTitle)
            dialogTitle.text = ""
            val dialogContent = dialog.findViewById<TextView>(R.id.dialogContent)
            dialogContent.text = "购买VIP会员前需要你阅读并同意《VIP会员服务协议》"
            val dialogConfirm = dialog.findViewById<TextView>(R.id.dialogConfirm)
            dialogConfirm.text = "确定"
            dialogConfirm.setOnClickListener {
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                when (payType) {
                    1 -> saveWxOrder()
                    2 -> saveAliPayOrder()
                }
                vipOpenButtonClickDot()
            }
            val dialogCancel = dialog.findViewById<TextView>(R.id.dialogCancel)
            dialogCancel.text = "取消"
            dialogCancel.setOnClickListener {
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取VIP列表
     * payPostion：4-VIP特权，5-SVIP特权
     */
    private fun requestVipRecharge(isInitView: Boolean) {
        // Tier 0 requests payPostion 4 (VIP); every other tier requests 5 (SVIP). For example, a
        // swipe to page 0 sets mTagPosition to 0 and fetches list 4.
        LogUtil.d(TAG, "requestVipRecharge--$mTagPosition") // payPostion : 5 -- SVIP特权
        val payPostion = if (mTagPosition == 0) 4 else  5
        // The callback refills goodList, finds the preselected package, binds the grid, rebinds
        // the open button and, only on tier switches, refreshes the tier texts.
        RechargeTwoManager.getRechargeData({ data ->
            goodListInfo = data as RechargeInfo
            goodList.clear()
            goodList.addAll(goodListInfo?.a!!)
            mVipOpenPriceAdapter.notifyDataSetChanged()
            LogUtil.d(TAG, "点击开通会员-$goodList")
            forGoodsListGetPosition(goodList)
            priceAdapterView()
            openVipClick()
            if (isInitView) initVipMemberCenterView()
        }, payPostion, 0)
    }

    /**
     * 更新用户信息 -- 刷新界面设置为会员
     */
    fun requestUserInfo() {
        AppUtil.updateMineUserInfo()
    }

    /**
     * 更新用户信息 -- 刷新界面设置为会员
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMineUserInfo(event: EventDispatchingMineUserInfo) {
        VipCenterManager().showOpenSuccessDialog(this)
        forGoodsListGetPosition(goodList)
        priceAdapterView()
        openVipClick()
        initVipMemberCenterView()
    }

    /**
     * Built on first use around goodList; the item layout depends on whether the app UI type is
     * UI5.
     */
    private val mVipOpenPriceAdapter: VipOpenPriceAdapter by lazy {
        if (InitConfig.UI_TYPE == AppUiType.UI5) {
            VipOpenPriceAdapter(goodList, R.layout.eview_item_vip_member_price_view)
        } else {
            VipOpenPriceAdapter(goodList, R.layout.item_vip_member_price_view)
        }
    }

    /**
     * vip、svip价格显示
     */
    private fun priceAdapterView() {
        // Runs after every load, so the layout manager and adapter are reset each time. The
        // decoration count check stops the 5dp spacing from stacking, because RecyclerView keeps
        // every decoration that is added.
        findViewById<RecyclerView>(vip_price_rl).let {
            it.isNestedScrollingEnabled = true
            it.layoutManager = GridLayoutManager(it.context, 3, GridLayoutManager.VERTICAL, false)
            it.adapter = mVipOpenPriceAdapter
            it.setHasFixedSize(true)
            if (findViewById<RecyclerView>(vip_price_rl).itemDecorationCount == 0) it.addItemDecoration(SpaceItemDecoration(AppUtil.dip2px(it.context, 5f), 0))
            // Marks only the tapped item with i = 1 and clears the rest. For example, a tap on
            // index 1 of three items gives flags 0, 1, 0 and mPosition 1. The option tracking
            // event is sent only when CacheData.mSex is 1.
            mVipOpenPriceAdapter.setOnItemChildClickListener { _, _, position ->
                mPosition = position
                LogUtil.d(TAG, "选中价格position- $position-mPosition- $mPosition")
                for (index in 0 until goodList.size) {
                    LogUtil.d(TAG, "更改设置-index-$index-position-$position-mPosition- $mPosition")
                    if (index == position) {
                        goodList[index].i = 1
                    } else {
                        goodList[index].i = 0
                    }
                }
                mVipOpenPriceAdapter.notifyDataSetChanged()
                if (CacheData.mSex == 1) vipPriceItemClickDot(position)
            }
        }
    }

    /**
     * 遍历获取默认选中值
     */
    private fun forGoodsListGetPosition(goodList: MutableList<GoodsInfo>) {
        LogUtil.d(TAG, "遍历获取默认选中值-$goodList")
        for (index in goodList.indices) {
            if (goodList[index].i == 1) {
                mPosition = index
            }
        }
    }

    /**
     * 微信支付
     */
    private fun vipPriceRechargeWxClick() {
        // Choosing WeChat sets payType 1 and swaps the check backgrounds of both icons so only the
        // WeChat one looks selected.
        findViewById<ImageView>(vip_price_recharge_wx).setOnClickListener {
            payType = 1
            findViewById<ImageView>(vip_price_recharge_ali).setBackgroundResource(R.mipmap.ali_uncheck_bg)
            findViewById<ImageView>(vip_price_recharge_wx).setBackgroundResource(R.mipmap.wx_check_bg)
        }
    }

    /**
     * 支付宝支付
     */
    private fun vipPriceRechargeAliClick() {
        // Choosing Alipay sets payType 2 and swaps the check backgrounds of both icons so only the
        // Alipay one looks selected.
        findViewById<ImageView>(vip_price_recharge_ali).setOnClickListener {
            payType = 2
            findViewById<ImageView>(vip_price_recharge_ali).setBackgroundResource(R.mipmap.ali_check_bg)
            findViewById<ImageView>(vip_price_recharge_wx).setBackgroundResource(R.mipmap.wx_uncheck_bg)
        }
    }

    /**
     * 保存微信订单
     */
    private fun saveWxOrder() {
        // Marking the recharge here keeps onDestroy from sending the "no recharge" event.
        isClickRecharge = true
        ShenCeTrackHelper.recharge("个人主页会员中心", true)
        LogUtil.d(TAG, "保存微信订单-用户-" + CacheData.mUserId + "-选中-" + mPosition)
        val vipCenterManager = VipCenterManager()
        // The order id comes from the selected index and the last response. It is sent with 11 for
        // WeChat, and only a callback value of 1 records VIP success and refreshes the user info.
        val orderId = vipCenterManager.getOrderId(mPosition, goodListInfo)
        PayManager.request(this, orderId, 11, "") { _, isSuccess ->
            when (isSuccess) {
                1 -> {
                    CacheData.rechargeVipSuccess = true
                    requestUserInfo()
                }

                else -> {}
            }
        }
    }


    /**
     * 保存支付宝订单
     */
    private fun saveAliPayOrder() {
        isClickRecharge = true
        ShenCeTrackHelper.recharge("个人主页会员中心", true)
        val vipCenterManager = VipCenterManager()
        LogUtil.d(TAG, "保存支付宝订单-用户-" + CacheData.mUserId + "-选中-" + mPosition)
        val orderId = vipCenterManager.getOrderId(mPosition, goodListInfo)
        // Same flow as saveWxOrder, but with 15 for Alipay; result values other than 1 are
        // ignored.
        PayManager.request(this, orderId, 15, "") { _, isSuccess ->
            when (isSuccess) {
                1 -> {
                    CacheData.rechargeVipSuccess = true
                    requestUserInfo()
                }

                else -> {}
            }
        }
    }

    /**
     * vip协议
     */
    private fun vipAgreementClick() {
        val ready = "点击按钮即同意《“VIP会员”服务协议》"
        val target = "《“VIP会员”服务协议》"
        var agreeTxt = ready
        var targetTxt = target
        findViewById<ImageView>(vip_price_agree_check).visibility = View.GONE
        // By default the checkbox is hidden and the longer "click means agree" text is shown. When
        // showLocationRemind is true, the checkbox is shown and each tap toggles isAgree and its
        // image; isAgree starts false every time the screen opens.
        if (InitConfig.showLocationRemind()) {
            agreeTxt = "同意《VIP会员服务协议》"
            targetTxt = "《VIP会员服务协议》"
            findViewById<ImageView>(vip_price_agree_check).visibility = View.VISIBLE
            findViewById<ImageView>(vip_price_agree_check).setOnClickListener {
                if (isAgree) {
                    isAgree = false
                    findViewById<ImageView>(vip_price_agree_check).setBackgroundResource(R.mipmap.check_bg_empty_1)
                } else {
                    isAgree = true
                    findViewById<ImageView>(vip_price_agree_check).setBackgroundResource(R.mipmap.check_bg_1)
                }
            }
        }
        findViewById<TextView>(vip_price_agree_txt).text = agreeTxt
        // Colours only the agreement title part (targetTxt) inside the full sentence.
        AppUtils.setSpecialTextColor(
            findViewById(vip_price_agree_txt), agreeTxt, targetTxt,
            "#E1BB7C"
        )

        // Tapping the text opens web agent page 8 and sends a tracking event.
        findViewById<TextView>(vip_price_agree_txt).setOnClickListener {
            MFGT.gotoWebAgentActivity(this, 8)
            AppUtil.trackEvent(this, "click_VIPServiceAgreement_InVIPBox_InHP")
        }
    }

    private fun backLastActivity() {
        finish()
    }

    override fun onBackPressed() {
        // Back closes the screen directly through the same path as the title-bar back button.
        backLastActivity()
    }

    private fun vipAliClickOrWxClickDot(type: Int) {
        // Type 0 sends the WeChat event and 1 the Alipay event; other values send nothing.
        when (type) {
            0 -> AppUtil.trackEvent(this, "click_Wechat_InVIPBox_InHP") // vip-微信支付
            1 -> AppUtil.trackEvent(this, "click_AliPay_InVIPBox_InHP") // vip-支付宝支付
        }
    }

    private fun vipOpenButtonClickDot() {
        // The event is chosen by tier and CacheData.mSex (0 female, 1 male, per the inline
        // labels); any other tier or sex value sends nothing.
        when (mTagPosition) {
            0 -> {
                when (CacheData.mSex) {
                    0 -> AppUtil.trackEvent(this, "click_BecameVIPBT_InVIPPage_HP_Female") // 开通vip按钮-女
                    1 -> AppUtil.trackEvent(this, "click_BecameVIPBT_InVIPPage_HP_Male") // 开通vip按钮-男
                }
            }

            1 -> {
                when (CacheData.mSex) {
                    0 -> AppUtil.trackEvent(this, "click_BecameSVIPBT_InSVIPPage_HP_Female") // 开通svip按钮-女
                    1 -> AppUtil.trackEvent(this, "click_BecameSVIPBT_InSVIPPage_HP_Male") // 开通svip按钮-男
                }
            }
        }
    }

    /**
     * 选择价格
     */
    private fun vipPriceItemClickDot(pos: Int) {
        // Grid positions 0, 1 and 2 map to the 30, 60 and 180 day option events for the current
        // tier; other positions send nothing. The caller invokes this only when CacheData.mSex is
        // 1.
        when (pos) {
            0 -> {
                when (mTagPosition) {
                    0 -> AppUtil.trackEvent(
                        this,
                        "click_30daysOptions_InVIPPage_HP_Male"
                    ) // vip选择30天-男

                    1 -> {
                        AppUtil.trackEvent(
                            this,
                            "click_30daysOptions_InSVIPBox_InHP"
                        ) // svip选择30天
                    }
                }
            }

            1 -> {
                when (mTagPosition) {
                    0 -> {
                        AppUtil.trackEvent(
                            this,
                            "click_60daysOptions_InVIPPage_HP_Male"
                        ) // vip选择60天-男
                    }

                    1 -> {
                        AppUtil.trackEvent(
                            this,
                            "click_60daysOptions_InSVIPBox_InHP"
                        ) // svip选择60天
                    }
                }
            }

            2 -> {
                when (mTagPosition) {
                    0 -> AppUtil.trackEvent(
                        this,
                        "click_180daysOptions_InVIPPage_HP_Male"
                    ) // vip选择180天-男

                    1 -> {
                        AppUtil.trackEvent(
                            this,
                            "click_180daysOptions_InSVIPBox_InHP"
                        ) // svip选择180天
                    }
                }
            }
        }
    }
}
