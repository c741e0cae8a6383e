/*
 * Runs the VIP/SVIP membership center: a two-page ViewPager2 of tag fragments under matching tabs,
 * a header with the user's avatar, nickname and expiry, a three-column grid of price options, and
 * a payment-method choice. The shared mTagPosition (0 VIP, 1 SVIP) decides which product type
 * requestVipRecharge fetches, how the header and open button are drawn, and which exit dialog text
 * is used. Each page change updates mTagPosition, refetches the products and redraws the screen. A
 * successful fetch refills goodList, picks the selected price, rebinds the grid and the open
 * button. Pressing the button creates an order through PayManager; on success, user info is
 * refreshed and the EventBus user-info event shows the success dialog and redraws.
 */
package zyxd.fish.live.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bbk.garvirio.R as GarvirioR
import com.callenia.baselibrary.bean.GoodsInfo
import com.callenia.baselibrary.bean.RechargeInfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.event.EventDispatchingMineUserInfo
import com.callenia.baselibrary.event.EventVipItem
import com.callenia.baselibrary.extras.OtherWise
import com.callenia.baselibrary.extras.Success
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SystemUtil
import com.callenia.baselibrary.utils.decorate.SpaceItemDecoration
import com.callenia.baselibrary.widget.round.RoundFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R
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

class VipMemberCenterActivity : BaseActivity(){
    companion object{
        /**
         * Shared by every instance because it lives in the companion object. It defaults to 1
         * (SVIP), and initData resets it to 1 on each opening, which matches setCurrentItem(1) in
         * mFragmentListAdd.
         */
        var mTagPosition = 1
    }
    private val TAG = "会员中心："
    private var mFragments: MutableList<Fragment> = ArrayList()//存放多个Fragment
    private var mAdapter: MyPagerAdapter? = null//声明适配器
    //支付方式：1.微信支付 2.支付宝
    private var payType = 1
    /**
     * Last product response from requestVipRecharge. It is passed whole, with mPosition, to
     * VipCenterManager.getOrderId, and is null until the first fetch succeeds.
     */
    private var goodListInfo: RechargeInfo? = null//商品列表
    /**
     * Read only when InitConfig.showLocationRemind() is true. It starts false, so the first press
     * of the open button shows the agreement dialog instead of paying.
     */
    private var isAgree = false//是否同意协议
    /**
     * Index into goodList of the chosen price, starting at 2. forGoodsListGetPosition overwrites
     * it after each fetch, and a grid tap overwrites it on each click.
     */
    private var mPosition = 2//选中位置
    /**
     * The adapter is built over this very list object, so refreshes clear and refill it in place.
     * Reassigning it would leave the adapter showing the old list.
     */
    private var goodList: MutableList<GoodsInfo> = ArrayList()//价格列表

    /**
     * Set once an order is started or the agreement dialog is confirmed. onDestroy reads it to
     * report a visit that ended without a purchase attempt.
     */
    private var isClickRecharge = false//是否点击充值，用于埋点

    /**
     * One adapter instance, created on first use and reused across tab switches. Its data is
     * goodList, and updateTopBg passes the current tab to it through setFlag.
     */
    private val mVipOpenPriceAdapter: VipOpenPriceAdapter by lazy { VipOpenPriceAdapter(goodList, GarvirioR.layout.eview_item_vip_member_price_view) }//开通价格列表

    override fun attachLayoutRes(): Int = GarvirioR.layout.eview_activity_vip_member_center_layout

    override fun initData() {
        // Resetting to SVIP before the fetch makes requestVipRecharge ask for type 5, the tab the
        // pager opens on. false skips the header redraw in the fetch callback.
        mTagPosition = 1
        requestVipRecharge(false)
    }

    override fun initView() {
        initTabLayout()
    }

    override fun start() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enables the EventBus subscriptions below (receiveMineUserInfo and EventVipItem).
        useEventBus()

        // PayManager's onCreate, onResume and onDestroy are called from the matching activity
        // callbacks.
        PayManager.onCreate()
        initBackView()
    }

    override fun onResume() {
        super.onResume()

        PayManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()

        goodListInfo?.let {
            goodListInfo = null
        }

        // Reports the visit as ended without recharge only when no order was started and the
        // agreement dialog was not confirmed.
        if (!isClickRecharge) {//未触发购买操作
            ShenCeTrackHelper.recharge("Vip会员中心", false)
        }

        PayManager.onDestroy()
    }

    private fun initBackView() {
        AppUtils.setTransBg(this)

        // The spacer at the top is sized to the status bar height, so the content starts below the
        // status bar after setTransBg.
        val vipCenterTopStatuesBar: LinearLayout =
            this.findViewById(GarvirioR.id.vip_center_top_statues_bar) as LinearLayout
        val lp: ViewGroup.MarginLayoutParams =
            vipCenterTopStatuesBar.layoutParams as ViewGroup.MarginLayoutParams
        lp.height = AppUtils.getStatusBarHeight(this@VipMemberCenterActivity)
        vipCenterTopStatuesBar.layoutParams = lp

        // Both branches pick the same white, so the title color does not vary with the UI type.
        val textColor: String
        val showLine = false
        when (InitConfig.UI_TYPE) {
            AppUiType.UI5 -> {
                textColor = "#FFFFFF"
            }
            else -> {
                textColor = "#FFFFFF"
            }
        }
        AppUtil.initBackView(
            this@VipMemberCenterActivity,
            "会员中心",
            0,
            false,
            showLine,
            textColor, ""
        ) {
            // The title-bar back action goes through the same exit check as the system back key.
            backLastActivity()
        }
    }

    //初始化 Vip会员中心
    private fun initVipMemberCenterView() {
        // Redraws the header and the open button for the current mTagPosition. It is called from
        // initTabLayout, from fetch callbacks with isInitView true, and from receiveMineUserInfo.
        LogUtil.d(TAG, "初始化 Vip-特权位置-$mTagPosition")
        initVipHeadView()
        initOtherView()
    }

    //初始化 Vip-头部区域
    @SuppressLint("SetTextI18n")
    private fun initVipHeadView() {
        val userImg = findViewById<ImageView>(R.id.vip_center_user_img)
        GlideUtilNew.loadCircleIcon(userImg, CacheData.mAvatar)
        val nickView = findViewById<TextView>(R.id.vip_center_nickname_txt)
        nickView.text = CacheData.mNick

        val vipCenterManager = VipCenterManager()

        // Only positions 0 and 1 are handled; any other value leaves the header as it was, and
        // updateTopBg still runs. Members see the matching background and their expiry date, while
        // non-members see no background and getNoVipDes(true for VIP, false for SVIP). Both icon
        // views end hidden in every branch.
        when (mTagPosition) {
            0 -> {//VIP
                if (CacheData.isVip) {
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).apply {
                        visibility = View.GONE
                        setImageResource(GarvirioR.mipmap.vip_small_icon)
                    }
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    // The stored expiry value is formatted as yyyy-MM-dd by SystemUtil.getDate
                    // before it is shown.
                    val sysTime = SystemUtil.getDate(CacheData.vipExpirationTime, "yyyy-MM-dd")
                    LogUtil.d(
                        TAG,
                        "时间-" + CacheData.vipExpirationTime + "-格式化时间-" + sysTime
                    )
                    findViewById<TextView>(R.id.vip_center_time_txt).text = "有效期至  $sysTime"
                } else {
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).apply {
                        visibility = View.GONE
                        setImageResource(GarvirioR.mipmap.vip_small_normal_icon)
                    }
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    findViewById<TextView>(R.id.vip_center_time_txt).text = vipCenterManager.getNoVipDes(true)
                }
            }
            1 -> {//SVIP
                if (CacheData.isSVip) {
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.vip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    val sysTime = SystemUtil.getDate(CacheData.svipExpirationTime, "yyyy-MM-dd")
                    LogUtil.d(
                        TAG,
                        "时间-" + CacheData.vipExpirationTime + "-格式化时间-" + sysTime
                    )
                    findViewById<TextView>(R.id.vip_center_time_txt).text = "有效期至  $sysTime"
                } else {
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).apply {
                        visibility = View.GONE
                        setImageResource(GarvirioR.mipmap.svip_small_normal_icon)
                    }
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    findViewById<TextView>(R.id.vip_center_time_txt).text = vipCenterManager.getNoVipDes(false)
                }
            }
        }
        updateTopBg(mTagPosition)
    }

    private fun initOtherView() {
        // Chooses the open button's background by tab: vip_button_bg for VIP and
        // vip_button_bg_svip for SVIP. Every UI-type branch sets the same resource.
        when (mTagPosition) {
            0 -> {//VIP
                when (InitConfig.UI_TYPE) {
                    AppUiType.UI5 -> {
                        findViewById<TextView>(R.id.open_vip_txt).setBackgroundResource(GarvirioR.mipmap.vip_button_bg)
                    }
                    AppUiType.UI6 -> {
                        findViewById<TextView>(R.id.open_vip_txt).setBackgroundResource(GarvirioR.mipmap.vip_button_bg)
                    }
                    AppUiType.UI11 -> {
                        findViewById<TextView>(R.id.open_vip_txt).setBackgroundResource(GarvirioR.mipmap.vip_button_bg)
                    }
                    else -> findViewById<TextView>(R.id.open_vip_txt).setBackgroundResource(GarvirioR.mipmap.vip_button_bg)
                }
            }
            1 -> {//SVIP
                when (InitConfig.UI_TYPE) {
                    AppUiType.UI5 -> {
                        findViewById<TextView>(R.id.open_vip_txt).setBackgroundResource(GarvirioR.mipmap.vip_button_bg_svip)
                    }
                    AppUiType.UI6 -> {
                        findViewById<TextView>(R.id.open_vip_txt).setBackgroundResource(GarvirioR.mipmap.vip_button_bg_svip)
                    }
                    AppUiType.UI11 -> {
                        findViewById<TextView>(R.id.open_vip_txt).setBackgroundResource(GarvirioR.mipmap.vip_button_bg_svip)
                    }
                    else -> findViewById<TextView>(R.id.open_vip_txt).setBackgroundResource(GarvirioR.mipmap.vip_button_bg_svip)
                }
            }
        }
    }

    private fun initTabLayout() {
        // The pager must have its adapter before TabLayoutMediator.attach() runs, because attach
        // throws when the ViewPager2 has no adapter. It builds its tabs from the adapter's item
        // count.
        mFragmentListAdd()//fragment生命准备

        initVipMemberCenterView()
        TabLayoutMediator(
            findViewById(R.id.vip_tab_layout),
            findViewById<ViewPager2>(R.id.vip_view_pager)
        ) { tab: TabLayout.Tab, position: Int ->
            LogUtil.d(TAG, "tab--TabLayoutMediator--$position")
            // Position 0 is labelled VIP and every other position SVIP, which matches the fragment
            // order in mFragmentListAdd.
            tab.text = when (position) {
                0 -> {//VIP
                    "VIP"
                }
                else -> {//SVIP
                    "SVIP"
                }
            }
        }.attach()
        findViewById<ViewPager2>(R.id.vip_view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtil.d(TAG, "vp2--registerOnPageChangeCallback--$position")
                // The casts depend on mFragments holding VipTagFragment at index 0 and
                // SVipTagFragment at index 1. Reordering that list would throw ClassCastException
                // here.
                when (position) {
                    0 -> {//VIP
                        (mFragments[0] as VipTagFragment).vipTagGetDate(position)
                    }
                    1 -> {//SVIP
                        (mFragments[1] as SVipTagFragment).sVipTagGetDate(position)
                    }
                }

                // mTagPosition must change before requestVipRecharge, because it picks the product
                // type (0→4, 1→5). Passing true makes the callback redraw the header once the new
                // list arrives. updateTopBg runs at once, before the fetch returns.
                mTagPosition = position
                requestVipRecharge(true)//请求商品列表
                updateTopBg(position)
            }
        })

        vipAgreementClick()//协议 同意

        vipPriceRechargeWxClick()//微信 支付方式

        vipPriceRechargeAliClick()//支付宝 支付方式
    }

    /**
     * Colors the header for a tab. UI5 uses one set of artwork and colors, and every other UI type
     * uses a second set. Position 0 gets the VIP look and any other position the SVIP look. The
     * position is also handed to the price adapter.
     */
    private fun updateTopBg(pos: Int) {
        if (InitConfig.UI_TYPE == AppUiType.UI5) {
            findViewById<FrameLayout>(R.id.vip_center_top_bg_view).setBackgroundResource(GarvirioR.mipmap.menmber_top_bg_vip2)
            findViewById<FrameLayout>(R.id.vip_bg).setBackgroundColor(Color.parseColor("#0B111D"))
            if (pos == 0) {
                findViewById<LinearLayout>(R.id.vipTopCentreBg).setBackgroundResource(GarvirioR.mipmap.vipcenter_vip_ui5)
                findViewById<TextView>(R.id.vip_center_nickname_txt).setTextColor(Color.parseColor("#4D5F81"))
                findViewById<TextView>(R.id.vip_center_time_txt).setTextColor(Color.parseColor("#7E8FAD"))
            } else {
                findViewById<LinearLayout>(R.id.vipTopCentreBg).setBackgroundResource(GarvirioR.mipmap.vipcenter_svip_ui5)
                findViewById<TextView>(R.id.vip_center_nickname_txt).setTextColor(Color.parseColor("#756215"))
                findViewById<TextView>(R.id.vip_center_time_txt).setTextColor(Color.parseColor("#AC9744"))
            }
        } else {
            findViewById<FrameLayout>(R.id.vip_bg).setBackgroundColor(Color.parseColor("#1E1816"))
            findViewById<FrameLayout>(R.id.vip_center_top_bg_view).setBackgroundResource(GarvirioR.mipmap.fview_member_top_bg_vip)
            if (pos == 0) {
                findViewById<LinearLayout>(R.id.vipTopCentreBg).setBackgroundResource(GarvirioR.mipmap.vipcenter_vip_ui6)
                findViewById<TextView>(R.id.vip_center_nickname_txt).setTextColor(Color.parseColor("#4D5F81"))
                findViewById<TextView>(R.id.vip_center_time_txt).setTextColor(Color.parseColor("#4D5F81"))
            } else {
                findViewById<LinearLayout>(R.id.vipTopCentreBg).setBackgroundResource(GarvirioR.mipmap.vipcenter_svip_ui6)
                findViewById<TextView>(R.id.vip_center_nickname_txt).setTextColor(Color.parseColor("#67351D"))
                findViewById<TextView>(R.id.vip_center_time_txt).setTextColor(Color.parseColor("#67351D"))
            }
        }
        mVipOpenPriceAdapter.setFlag(pos)
    }

    private fun mFragmentListAdd() {
        // The order fixes the page indexes: VIP at 0 and SVIP at 1. The method appends without
        // clearing, so it must run only once per activity.
        mFragments.add(VipTagFragment.getInstance(0, "mine"))
        mFragments.add(SVipTagFragment.getInstance(1, "mine"))
        mAdapter = MyPagerAdapter(this, mFragments)//创建Adapter实例
        findViewById<ViewPager2>(R.id.vip_view_pager).adapter = mAdapter//设置Adapter给viewPager2
        // Opens on the SVIP page, in line with mTagPosition being reset to 1 in initData.
        findViewById<ViewPager2>(R.id.vip_view_pager).setCurrentItem(1)//切换fragment位置
    }

    private fun openVipClick() {
        LogUtil.d(TAG, "点击开通会员-" + goodList.size)
        // Re-registered after every fetch; setOnClickListener replaces the earlier listener, so
        // one click runs one handler. When showLocationRemind() is true, payment needs isAgree,
        // and without it the agreement dialog opens instead. Otherwise the order starts directly.
        // Tracking fires after the order request has been started.
        findViewById<TextView>(R.id.open_vip_txt).setOnClickListener {
            if(InitConfig.showLocationRemind()){//展示位置提醒
                if(!isAgree){
                    showDialog()
                }else{
                    when (payType) {
                        1 -> {//1.微信支付
                            saveWxOrder()
                        }
                        2 -> {//2.支付宝
                            saveAliPayOrder()
                        }
                    }
                    vipOpenButtonClickDot()
                }
            }else{
                when (payType) {
                    1 -> {//1.微信支付
                        saveWxOrder()
                    }
                    2 -> {//2.支付宝
                        saveAliPayOrder()
                    }
                }
                vipOpenButtonClickDot()
            }
        }
    }

    private fun requestVipRecharge(isInitView: Boolean) {
        LogUtil.d(TAG, "requestVipRecharge--$mTagPosition")
        //0VIP标签请求type4，SVIP 请求 5
        val type = if (mTagPosition == 0) {//VIP
            4
        } else {//SVIP
            5
        }
        // Success casts the data to RechargeInfo and copies its a list into goodList in place. It
        // then refreshes the adapter and recomputes mPosition from the selection flags. It rebinds
        // the grid and click handler, rebinds the open button, and redraws the header only when
        // isInitView is true.
        RechargeTwoManager.getRechargeData(success = { data ->
            goodListInfo = data as RechargeInfo
            goodList.clear()
            goodList.addAll(goodListInfo!!.a)

            mVipOpenPriceAdapter.notifyDataSetChanged()
            LogUtil.d(TAG, "点击开通会员-$goodList")

            forGoodsListGetPosition(goodList)//刷新 选择的商品
            priceAdapterView()//更改 价格选择按钮状态，商品列表状态
            openVipClick()//设置开通会员按钮点击
            if (isInitView)
                initVipMemberCenterView()
        }, type, 0)

    }

    fun requestUserInfo() {
        // Called from both payment success callbacks to refresh the stored user info.
        AppUtil.updateMineUserInfo()
    }

    //用户信息更新后，显示开通成功弹窗并刷新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMineUserInfo(event: EventDispatchingMineUserInfo) {
        // Runs on the main thread for every EventDispatchingMineUserInfo event, showing the
        // success dialog each time. It reuses the current goodList without fetching again, then
        // redraws the header from CacheData.
        val vipCenterManager = VipCenterManager()
        vipCenterManager.showOpenSuccessDialog(this)
        forGoodsListGetPosition(goodList)//刷新 选择的商品
        priceAdapterView()//更改 价格选择按钮状态，商品列表状态
        openVipClick()//设置开通会员按钮点击

        initVipMemberCenterView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventVipItem(event: EventVipItem) {
        Log.e("EventVipItem", event.data?.i.toString())
        // The tip shows the i field of the event's data. When data is null the TextView is given
        // null text and shows nothing.
        findViewById<TextView>(R.id.vip_center_tag_tip).text = event.data?.i
    }



    private fun priceAdapterView() {
        // Runs after every fetch. A new three-column vertical GridLayoutManager is set each time,
        // and the adapter is reattached.
        val list: RecyclerView = findViewById(R.id.vip_price_rl) as RecyclerView
        list.setNestedScrollingEnabled(true)
        val layoutManager = GridLayoutManager(list.context, 3, RecyclerView.VERTICAL, false)
        list.layoutManager = layoutManager//设置管理器
        list.adapter = mVipOpenPriceAdapter//配置适配器
        list.setHasFixedSize(true)
        // The decoration is added only when none exists, so repeated calls do not stack extra
        // spacing.
        if (findViewById<RecyclerView>(R.id.vip_price_rl).itemDecorationCount == 0) {
            val dp5 = AppUtil.dip2px(list.context, 5f)//5dp
            list.addItemDecoration(
                SpaceItemDecoration(
                    dp5,
                    0
                )
            )
        }
//设置适配器点击事件
        mVipOpenPriceAdapter.setOnItemChildClickListener { adapter, view, position ->
            mPosition = position
            LogUtil.d(TAG, "选中价格position- $position-mPosition- $mPosition")

            // Keeps a single selection: the tapped item gets i = 1 and every other item 0. For
            // example, tapping position 1 of three items gives flags 0,1,0 and mPosition 1. These
            // are the same flags forGoodsListGetPosition reads after the next fetch.
            for (index in goodList.indices) {
                LogUtil.d(
                    TAG, "更改设置-index-$index-position-$position-mPosition- $mPosition"
                )
                if (index != position) {
                    goodList[index].i = 0
                } else {
                    goodList[index].i = 1
                }
            }
            mVipOpenPriceAdapter.notifyDataSetChanged()
            // Price-option tracking is sent only when CacheData.mSex is 1.
            if (CacheData.mSex == 1) {//男用户，打点
                vipPriceItemClickDot(position)
            }
        }
    }

    /**
     * 遍历获取当前选中的值
     */
    private fun forGoodsListGetPosition(goodsList: MutableList<GoodsInfo>) {
        LogUtil.d(TAG, "遍历获取默认选中值-$goodsList")
        // The last item with i == 1 wins, so flags 0,1,1 give mPosition 2. If no item is flagged,
        // mPosition keeps its previous value.
        for (i in goodsList.indices) {
            if (goodsList[i].i == 1) {
                mPosition = i
            }
        }
    }

    //微信支付，选中图标
    private fun vipPriceRechargeWxClick() {
        // Every branch registers the same listener, so the behavior does not depend on the UI
        // type.
        when (InitConfig.UI_TYPE) {
            AppUiType.UI5, AppUiType.UI6, AppUiType.UI11 -> {
                findViewById<RoundFrameLayout>(R.id.vip_price_recharge_wxParent).setOnClickListener {
                    clickWxButton()
                }
            }
            else -> {
                findViewById<RoundFrameLayout>(R.id.vip_price_recharge_wxParent).setOnClickListener {
                    clickWxButton()
                }
            }
        }
    }
    private fun clickWxButton(){
        // Sets the pay type and swaps the two check icons so that only WeChat shows as chosen.
        // Nothing calls this at startup, so payType begins at 1 with whatever icons the layout
        // declares.
        payType = 1
        when (InitConfig.UI_TYPE) {
            AppUiType.UI5, AppUiType.UI6, AppUiType.UI11 -> {
                findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(GarvirioR.mipmap.check_bg_empty_1)
                findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(GarvirioR.mipmap.check_icon_yellow)
            }
            else -> {
                findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(GarvirioR.mipmap.check_bg_empty_1)
                findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(GarvirioR.mipmap.check_icon_yellow)
            }
        }
    }

    //支付宝支付，选中图标
    private fun vipPriceRechargeAliClick() {
        when (InitConfig.UI_TYPE) {
            AppUiType.UI5, AppUiType.UI6, AppUiType.UI11 -> {
                findViewById<RoundFrameLayout>(R.id.vip_price_recharge_aliParent).setOnClickListener {
                    clickAliButton()
                }
            }
            else -> {
                findViewById<RoundFrameLayout>(R.id.vip_price_recharge_aliParent).setOnClickListener {
                    clickAliButton()
                }
            }
        }
    }
    private fun clickAliButton(){
        // The mirror of clickWxButton: payType becomes 2 and only the Alipay icon is shown as
        // checked.
        payType = 2
        when (InitConfig.UI_TYPE) {
            AppUiType.UI5, AppUiType.UI6, AppUiType.UI11 -> {
                findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(GarvirioR.mipmap.check_bg_empty_1)
                findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(GarvirioR.mipmap.check_icon_yellow)
            }
            else -> {
                findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(GarvirioR.mipmap.check_bg_empty_1)
                findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(GarvirioR.mipmap.check_icon_yellow)
            }
        }
    }

    /*
        * 保存微信订单
        * */
    private fun saveWxOrder() {
        LogUtil.d(
            TAG,
            "保存微信订单-用户-" + CacheData.mUserId + "-选中-" + mPosition
        )

        isClickRecharge = true

        ShenCeTrackHelper.recharge("Vip会员中心", true)



        val vipCenterManager = VipCenterManager()
        // The order id is taken from the currently selected price index and the last fetched
        // RechargeInfo.
        val orderId = vipCenterManager.getOrderId(mPosition, goodListInfo)
        PayManager.request(
            this@VipMemberCenterActivity,
            orderId,
            11,//充值类型
            "",
            { result, code ->
                if (code == 1) {
                    CacheData.rechargeVipSuccess = true
                    requestUserInfo()
                    requestVipRecharge(true)
                    Success(Unit)
                } else {
                    OtherWise
                }
            }
        )
    }

    /*
        * 保存支付宝订单
        * */
    private fun saveAliPayOrder() {
        isClickRecharge = true

        ShenCeTrackHelper.recharge("Vip会员中心", true)


        val vipCenterManager = VipCenterManager()
        // The order id is built the same way as in saveWxOrder, from mPosition and goodListInfo.
        val orderId = vipCenterManager.getOrderId(mPosition, goodListInfo)

        LogUtil.d(
            TAG,
            "保存支付宝订单-用户-" + CacheData.mUserId + "-选中-" + mPosition
        )

        PayManager.request(
            this@VipMemberCenterActivity,
            orderId,
            15,//充值类型
            "",
            { result, code ->
                if (code == 1) {
                    CacheData.rechargeVipSuccess = true
                    requestUserInfo()
                    Success(Unit)
                } else {
                    OtherWise
                }
            }
        )
    }

    private fun vipAgreementClick() {
        // Default wording and the highlighted key phrase. Both are replaced below when the
        // location reminder is shown.
        var agreementTxt = "点击按钮即同意《“VIP会员”服务协议》"
        var agreementKeyTxt = "《“VIP会员”服务协议》"
        //展示需要更改文案
        findViewById<ImageView>(R.id.vip_price_agree_check).visibility = View.GONE
        if(InitConfig.showLocationRemind()){//展示位置提醒
            findViewById<ImageView>(R.id.vip_price_agree_check).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.vip_price_agree_check).setOnClickListener {
                if (isAgree) {
                    isAgree = false
                    findViewById<ImageView>(R.id.vip_price_agree_check).setBackgroundResource(
                        GarvirioR.mipmap.check_bg_empty_1
                    )
                } else {
                    isAgree = true
                    findViewById<ImageView>(R.id.vip_price_agree_check).setBackgroundResource(
                        GarvirioR.mipmap.check_bg_1
                    )
                }
            }

            agreementTxt = "同意《VIP会员服务协议》"
            agreementKeyTxt = "《VIP会员服务协议》"
        }
        findViewById<TextView>(R.id.vip_price_agree_txt).text = agreementTxt

        // Under UI11, the key phrase color depends on mPosition at the moment this runs, which is
        // once, from initTabLayout. Other UI types always use one color.
        when (InitConfig.UI_TYPE) {
            AppUiType.UI11 -> {
                if (mPosition == 0) {
                    AppUtils.setSpecialTextColor(
                        findViewById(R.id.vip_price_agree_txt),
                        agreementTxt,
                        agreementKeyTxt,
                        "#FF73491A"
                    )
                } else {
                    AppUtils.setSpecialTextColor(
                        findViewById(R.id.vip_price_agree_txt),
                        agreementTxt,
                        agreementKeyTxt,
                        "#FF670088"
                    )
                }
            }

            else -> {
                AppUtils.setSpecialTextColor(
                    findViewById(R.id.vip_price_agree_txt),
                    agreementTxt,
                    agreementKeyTxt,
                    "#E1BB7C"
                )
            }
        }
        // Tapping the agreement text opens web page 8 through MFGT and records a tracking event.
        findViewById<TextView>(R.id.vip_price_agree_txt).setOnClickListener {
            MFGT.gotoWebAgentActivity(this, 8)
            AppUtil.trackEvent(this, "click_VIPServiceAgreement_InVIPBox_InVIPPage")
        }
    }

    /**
     * Reads the exit dialog's title and content from the companion fields of the fragment for the
     * current tab. When the title is empty or null, the activity finishes without asking.
     */
    private fun backLastActivity() {
        val vipCenterManager = VipCenterManager()
        var title: String?
        var content: String?
        var cancelbtn: String?
        var surebtn: String?
        if (mTagPosition == 1) {
            title = SVipTagFragment.title
            content = SVipTagFragment.content
            cancelbtn = SVipTagFragment.cancelbtn
            surebtn = SVipTagFragment.surebtn
        } else {
            title = VipTagFragment.title
            content = VipTagFragment.content
            cancelbtn = VipTagFragment.cancelbtn
            surebtn = VipTagFragment.surebtn
        }

        if (!title.isNullOrEmpty()) {
            vipCenterManager.showBackVipDialog(
                this, title, content, mTagPosition
            ) {
                LogUtil.d("${TAG}退出页面")
                // super is required here: calling onBackPressed() would re-enter backLastActivity
                // and show the dialog again.
                super.onBackPressed()
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Sends the system back key through the same exit check as the title-bar back button.
     */
    override fun onBackPressed() {
        backLastActivity()
    }


    /*VIP-开通按钮，SVIP-开通按钮点击*/
    private fun vipOpenButtonClickDot() {
        // The event name depends on the tab and on CacheData.mSex. Values other than 0 or 1 in
        // either one send no event.
        when (mTagPosition) {
            0 -> {//VIP
                when (CacheData.mSex) {
                    0 -> {
                        AppUtil.trackEvent(this, "click_BecameVIPBT_InVIPPage_MyPage_Female")
                    }
                    1 -> {
                        AppUtil.trackEvent(this, "click_BecameVIPBT_InVIPPage_MyPage_Male")
                    }
                }
            }
            1 -> {//SVIP
                when (CacheData.mSex) {
                    0 -> {
                        AppUtil.trackEvent(this, "click_BecameSVIPBT_InSVIPPage_MyPage_Female")
                    }
                    1 -> {
                        AppUtil.trackEvent(this, "click_BecameSVIPBT_InSVIPPage_MyPage_Male")
                    }
                }
            }
        }
    }

    /*VIP、SVIP-价格选项点击*/
    private fun vipPriceItemClickDot(pos: Int) {
        // Price positions 0, 1 and 2 map to the 30-, 60- and 180-day events for the current tab.
        // Any other position or tab sends nothing.
        when (pos) {
            0 -> {//30天
                when (mTagPosition) {
                    0 -> {//VIP
                        AppUtil.trackEvent(this, "click_30daysOptions_InVIPPage_MyPage_Male")
                    }
                    1 -> {//SVIP
                        AppUtil.trackEvent(this, "click_30daysOptions_InSVIPPage_MyPage_Male")
                    }
                }
            }
            1 -> {//60天
                when (mTagPosition) {
                    0 -> {//VIP
                        AppUtil.trackEvent(this, "click_60daysOptions_InVIPPage_MyPage_Male")
                    }
                    1 -> {//SVIP
                        AppUtil.trackEvent(this, "click_60daysOptions_InSVIPPage_MyPage_Male")
                    }
                }
            }
            2 -> {//180天
                when (mTagPosition) {
                    0 -> {//VIP
                        AppUtil.trackEvent(this, "click_180daysOptions_InVIPPage_MyPage_Male")
                    }
                    1 -> {//SVIP
                        AppUtil.trackEvent(
                            this,
                            "click_180daysOptions_InSVIPPage_MyPage_Male"
                        )
                    }
                }
            }
        }
    }
    /**
     * 显示dialog
     */
    private fun showDialog() {

        // Agreement dialog that cannot be dismissed by tapping outside or pressing back. The whole
        // setup is wrapped in try, so a failure while showing is printed instead of thrown.
        val dialogObj = AlertDialog.Builder(this)
            .setContentView(GarvirioR.layout.dialog_style_8_layout)//设置dialog布局
            .setCancelable(false)
            .fullWidth()//设置dialog的宽充满父容器
            .create()

        try {
            dialogObj.show()

            var content = "购买VIP会员前需要你阅读并同意《VIP会员服务协议》"

            // The title is blanked so that only the agreement text shows.
            dialogObj.findViewById<TextView>(GarvirioR.id.dialogTitle).text = ""


            dialogObj.findViewById<TextView>(GarvirioR.id.dialogContent).apply {
                text = content
                AppUtils.setSpecialTextColor(
                    this,
                    content,
                    "《VIP会员服务协议》",
                    "#FF9500"
                )
            }


            dialogObj.findViewById<TextView>(GarvirioR.id.dialogConfirm).apply {
                text = "点击同意并继续"
                setOnClickListener {
                    // Confirming starts payment directly and counts as a recharge attempt, but it
                    // does not set isAgree. The next press of the open button therefore shows this
                    // dialog again.
                    isClickRecharge = true
                    try {
                        dialogObj.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Uses the same payType dispatch and tracking as the open button.
                    when (payType) {
                        1 -> {//1.微信支付
                            saveWxOrder()
                        }
                        2 -> {//2.支付宝
                            saveAliPayOrder()
                        }
                    }
                    vipOpenButtonClickDot()
                }
            }


            dialogObj.findViewById<TextView>(GarvirioR.id.dialogCancel).apply {
                text = "取消"
                // Cancel only closes the dialog. isAgree and the payment state stay as they were.
                setOnClickListener {
                    try {
                        dialogObj.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
