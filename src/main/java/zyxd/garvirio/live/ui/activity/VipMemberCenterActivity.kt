/*
 * Runs the membership center screen: a two-page pager (VIP at index 0, SVIP at index 1) over a
 * shared header, price grid, payment-channel picker and agreement line. Switching pages updates
 * mTagPosition and re-requests that tier's price list. Each price response refills goodList,
 * recomputes the default pick mPosition, rebinds the grid and re-installs the open button's
 * listener. The open button checks the agreement when one is required, then pays through PayHelper
 * using the channel in payType and the package at mPosition. A successful payment reloads user
 * info and redraws the header. PayHelper is set up in onCreate, resumed in onResume and released
 * in onDestroy.
 */
package zyxd.garvirio.live.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.garvirio.baselibrary.bean.GoodsInfo
import com.garvirio.baselibrary.bean.RechargeInfo
import com.garvirio.baselibrary.dialog.AlertDialog
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.GlideUtilNew
import com.garvirio.baselibrary.utils.LogUtil
import com.garvirio.baselibrary.utils.SystemUtil
import com.garvirio.baselibrary.utils.http.RequestBack
import zyxd.garvirio.live.R
import zyxd.garvirio.live.adapter.VipPagerAdapter
import zyxd.garvirio.live.adapter.VipPriceAdapter
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.config.UserConfig
import zyxd.garvirio.live.manager.ActivityHelper
import zyxd.garvirio.live.manager.CancelDialog
import zyxd.garvirio.live.manager.PayHelper
import zyxd.garvirio.live.manager.RechargeRequest
import zyxd.garvirio.live.ui.fragment.SvipFragmentFactory
import zyxd.garvirio.live.ui.fragment.VipFragmentFactory
import zyxd.garvirio.live.utils.Navigator
import zyxd.garvirio.live.utils.RequestManager
import zyxd.garvirio.live.utils.TitleBarUtil

class VipMemberCenterActivity : BaseActivity() {

    private val TAG = "会员中心："
    /**
     * Payment channel: 1 for WeChat, 2 for Alipay. It starts at 1, and only the two icon click
     * handlers change it.
     */
    private var payType = 1
    /**
     * Index into goodList of the package to buy, passed to getOrderId. It starts at 2 and is
     * replaced by a tap, or by forGoodsListGetPosition when an entry has i equal to 1.
     */
    private var mPosition = 2
    /**
     * The same list instance backs mVipOpenPriceAdapter, so it is only cleared and refilled in
     * place, never reassigned.
     */
    private val goodList = mutableListOf<GoodsInfo>()
    private val mFragments = mutableListOf<Fragment>()
    /**
     * Last price response; the whole object goes to getOrderId with mPosition. It is null until
     * the first response arrives.
     */
    private var goodListInfo: RechargeInfo? = null
    /**
     * Starts at 1 to match the pager's initial currentItem of 1. It selects the header branch, the
     * button texts, the request code and the reported event names.
     */
    private var mTagPosition = 1 // 1.svip.0.vip
    /**
     * Lazy, so the adapter is built on first use around the goodList reference.
     */
    private val mVipOpenPriceAdapter by lazy {
        VipPriceAdapter(goodList)
    } // vip价格
    /**
     * Only read when ActivityHelper.needAgreement() is true; flipped by the agreement check image.
     */
    private var isAgree = false
    private var mAdapter: VipPagerAdapter? = null
    /**
     * Each fragment is built once and reused both in the pager and in the page-change callback.
     */
    private val mVipFragment by lazy { VipFragmentFactory.newInstance(0, "mine") }
    private val mSvipFragment by lazy { SvipFragmentFactory.newInstance(1, "mine") }

    /**
     * initTabLayout also renders the header once, using the initial mTagPosition.
     */
    override fun initView() {
        initTabLayout()
    }

    override fun initData() {
        // Passes false because initTabLayout has already drawn the header; this first response
        // only fills the price grid.
        requestVipRecharge(false) // 请求vip套餐价格
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_vip_member_center_layout
    }

    override fun start() {}

    /**
     * initBackView runs after super.onCreate because it looks up views and rewrites their layout
     * params.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PayHelper.init()
        initBackView()
    }

    override fun onResume() {
        super.onResume()
        PayHelper.resume()
    }

    /**
     * Releases PayHelper, matching the init in onCreate, so payment state does not outlive the
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (goodListInfo != null) {
            goodListInfo = null
        }
        PayHelper.release()
    }

    /**
     * 标题栏
     */
    private fun initBackView() {
        AppUtils.setTransBg(this)
        // The spacer's parent must use LinearLayout params, or the cast below throws
        // ClassCastException.
        val vipCenterTopStatuesView = findViewById<LinearLayout>(R.id.vip_center_top_statues_bar)
        val vipCenterTopStatuesParams = vipCenterTopStatuesView.layoutParams as LinearLayout.LayoutParams
        // Makes the spacer exactly as tall as the status bar, so content clears the translucent
        // bar set just above.
        vipCenterTopStatuesParams.height = AppUtils.getStatusBarHeight(this) // 状态栏高度
        vipCenterTopStatuesView.layoutParams = vipCenterTopStatuesParams
        // The title bar's back action goes through the same confirmation dialog as the system back
        // key.
        TitleBarUtil.initTitleBar(this, "VIP会员中心", 0, false, false, "#FFFFFF", "#2A2C2C") {
            backLastActivity()
        }
    }

    /**
     * 初始化vip会员中心
     */
    private fun initVipMemberCenterView() {
        // Both helpers branch on mTagPosition, so callers must update it before calling this.
        LogUtil.d(TAG, "初始化 Vip-特权位置-" + mTagPosition)
        initVipHeadView()
        initOtherView()
    }

    /**
     * 特权的头部信息展示
     */
    private fun initVipHeadView() {
        // 头像
        GlideUtilNew.loadCircleIcon(findViewById(R.id.vip_center_user_img), UserConfig.getAvatar())
        // 昵称
        findViewById<TextView>(R.id.vip_center_nickname_txt).text = UserConfig.getNickname()
        // CancelDialog is used here only as a source of promotional text.
        val cancelDialog = CancelDialog()
        // Any value other than 0 or 1 leaves the header views as they were.
        when (mTagPosition) {
            // VIP page: members get the VIP background, icon and formatted end date; others get
            // the plain VIP icon and the non-member text.
            0 -> {
                // vip
                if (UserConfig.isVip()) {
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).setImageResource(R.mipmap.bs_vip_small_icon)
                    val formatEndTime = SystemUtil.getDate(UserConfig.getVipEndTime())
                    LogUtil.d(TAG, "时间-" + UserConfig.getVipEndTime() + "-格式化时间-" + formatEndTime)
                    findViewById<TextView>(R.id.vip_center_time_txt).text = "有效期至  $formatEndTime"
                } else {
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).setImageResource(R.mipmap.bs_vip_small_normal_icon)
                    findViewById<TextView>(R.id.vip_center_time_txt).text = cancelDialog.getNoVipDes(true)
                }
            }
            // SVIP page: members get the SVIP background and icon with no image override.
            // Non-members reuse vip_center_icon_img showing the SVIP plain icon.
            1 -> {
                // svip
                if (UserConfig.isSvip()) {
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.vip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.VISIBLE
                    val formatEndTime = SystemUtil.getDate(UserConfig.getSvipEndTime())
                    LogUtil.d(TAG, "时间-" + UserConfig.getVipEndTime() + "-格式化时间-" + formatEndTime)
                    findViewById<TextView>(R.id.vip_center_time_txt).text = "有效期至  $formatEndTime"
                } else {
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).setImageResource(R.mipmap.bs_svip_small_normal_icon)
                    findViewById<TextView>(R.id.vip_center_time_txt).text = cancelDialog.getNoVipDes(false)
                }
            }
        }
    }

    /**
     * 去开通会员
     **/
    private fun initOtherView() {
        val cancelDialog = CancelDialog()
        // Passes true for the VIP page and false for the SVIP page, matching the boolean used in
        // the header.
        when (mTagPosition) {
            0 -> {
                // 开通vip
                findViewById<TextView>(R.id.open_vip_txt).text = cancelDialog.getOpenVipDes(true)
                findViewById<TextView>(R.id.vip_center_tag_tip).text = cancelDialog.getVipNumDes(true)
            }
            1 -> {
                // 开通svip
                findViewById<TextView>(R.id.open_vip_txt).text = cancelDialog.getOpenVipDes(false)
                findViewById<TextView>(R.id.vip_center_tag_tip).text = cancelDialog.getVipNumDes(false)
            }
        }
    }

    private fun initTabLayout() {
        // Must run first: TabLayoutMediator.attach throws IllegalStateException if the ViewPager2
        // has no adapter yet.
        mFragmentListAdd()
        initVipMemberCenterView()
        TabLayoutMediator(
            findViewById(R.id.vip_tab_layout),
            findViewById(R.id.vip_view_pager)
        ) { tab, position ->
            LogUtil.d(TAG, "tab--TabLayoutMediator--$position")
            // Page 0 is labelled VIP and every other position SVIP, matching the order fragments
            // are added in.
            tab.text = if (position == 0) "VIP" else "SVIP"
        }.attach()
        findViewById<ViewPager2>(R.id.vip_view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Order matters here: mTagPosition is set before requestVipRecharge, because the
            // request code is chosen from it. Passing true makes the header redraw once the new
            // prices arrive.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtil.d(TAG, "vp2--registerOnPageChangeCallback--$position")
                when (position) {
                    0 -> mVipFragment.updatePosition(position) // VIP-0
                    1 -> mSvipFragment.updatePosition(position) // SVIP-1
                }
                // 更改tag值
                mTagPosition = position
                requestVipRecharge(true)
            }
        })
        // These three listeners are installed once here. The open button's listener is installed
        // later, after each price response.
        vipAgreementClick() // 点击协议
        vipPriceRechargeWxClick() // 点击微信图标
        vipPriceRechargeAliClick() // 点击阿里图标
    }

    /**
     * Fragments are added VIP first, then SVIP, so pager indexes equal the tier values used by
     * mTagPosition. Called only from initTabLayout, so the list holds exactly two fragments.
     */
    private fun mFragmentListAdd() {
        mFragments.add(mVipFragment)
        mFragments.add(mSvipFragment)
        mAdapter = VipPagerAdapter(this, mFragments)
        findViewById<ViewPager2>(R.id.vip_view_pager).adapter = mAdapter
        // Opens on the SVIP page, consistent with mTagPosition starting at 1.
        findViewById<ViewPager2>(R.id.vip_view_pager).currentItem = 1
    }

    /**
     * 点击开通会员，支付回调
     */
    private fun openVipClick() {
        LogUtil.d(TAG, "点击开通会员-" + goodList.size)
        // setOnClickListener replaces any earlier listener, so calling this after every reload
        // leaves one handler. When an agreement is required and not yet accepted, showDialog takes
        // over; otherwise the order is placed for the current payType and the event is reported.
        findViewById<TextView>(R.id.open_vip_txt).setOnClickListener {
            if (ActivityHelper.needAgreement()) {
                if (!isAgree) {
                    showDialog()
                } else {
                    when (payType) {
                        1 -> saveWxOrder() // 微信
                        2 -> saveAliPayOrder() // 支付宝
                    }
                    vipOpenButtonClickDot()
                }
            } else {
                when (payType) {
                    1 -> saveWxOrder() // 微信
                    2 -> saveAliPayOrder() // 支付宝
                }
                vipOpenButtonClickDot()
            }
        }
    }

    /**
     * 请求vip套餐价格
     */
    private fun requestVipRecharge(isReloadCenterView: Boolean) {
        LogUtil.d(TAG, "requestVipRecharge--$mTagPosition")
        // The request code is 4 on the VIP page and 5 otherwise; the callback runs every step
        // below in order.
        RechargeRequest.requestRecharge({
            // Assumes the callback value is a RechargeInfo, so the non-null assertion just below
            // follows from this assignment.
            goodListInfo = it as RechargeInfo
            // Refilling in place keeps the adapter's list reference valid before
            // notifyDataSetChanged.
            goodList.clear()
            goodList.addAll(goodListInfo!!.a)
            mVipOpenPriceAdapter.notifyDataSetChanged()
            LogUtil.d(TAG, "点击开通会员-$goodList")
            // mPosition is recomputed before rebinding. With i values 0, 1, 0 it becomes 1. If no
            // entry has 1, the previous value stays, for example the initial 2.
            forGoodsListGetPosition(goodList)
            priceAdapterView()
            openVipClick()
            // True only for page switches, since the first load is already drawn by initTabLayout.
            if (isReloadCenterView) {
                initVipMemberCenterView()
            }
        }, if (mTagPosition == 0) 4 else 5)
    }

    /**
     *  更新到最新用户信息
     */
    fun requestUserInfo() {
        // Called from both payment success callbacks. On success it shows the success dialog, then
        // redraws the selection, the button and the header from UserConfig.
        RequestManager.getInstance().requestUserInfo(object : RequestBack() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                super.onSuccess(data, msg, code, type)
                val cancelDialog = CancelDialog()
                cancelDialog.showOpenSuccessDialog(this@VipMemberCenterActivity)
                forGoodsListGetPosition(goodList)
                priceAdapterView()
                openVipClick()
                initVipMemberCenterView()
            }
        })
    }

    /**
     *  价格适配器
     */
    private fun priceAdapterView() {
        // Runs after every price response. It rebinds the same adapter to a three-column vertical
        // grid.
        val vipPriceRl = findViewById<RecyclerView>(R.id.vip_price_rl)
        vipPriceRl.isNestedScrollingEnabled = true
        vipPriceRl.layoutManager = GridLayoutManager(vipPriceRl.context, 3, RecyclerView.VERTICAL, false)
        vipPriceRl.adapter = mVipOpenPriceAdapter
        vipPriceRl.setHasFixedSize(true)
        val decorationCount = vipPriceRl.itemDecorationCount
        // Checking the decoration count keeps repeated calls from stacking more spacing on the
        // grid.
        if (decorationCount == 0) {
            vipPriceRl.addItemDecoration(com.g.a.b.a(TitleBarUtil.dp2px(vipPriceRl.context, 5f), 0))
        }
        // A tap stores the index and sets i to 1 on that entry and 0 on the rest. In a three-item
        // list, tapping index 2 gives i values 0, 0, 1 and mPosition 2.
        mVipOpenPriceAdapter.setOnItemChildClickListener { adapter, view, position ->
            mPosition = position
            LogUtil.d(TAG, "选中价格position- $position-mPosition- $mPosition")
            if (goodList.size > 0) {
                var i = 0
                val len = goodList.size
                while (i < len) {
                    LogUtil.d(
                        TAG,
                        "更改设置-index-" + i + "-position-" + position + "-mPosition- " + mPosition
                    )
                    if (i == position) {
                        goodList[i].i = 1 // 选中
                    } else {
                        goodList[i].i = 0 // 取消选中
                    }
                    i++
                }
            }
            mVipOpenPriceAdapter.notifyDataSetChanged()
            // The price-item event is reported only when the gender value is 1.
            if (UserConfig.getGender() == 1) {
                vipPriceItemClickDot(position)
            }
        }
    }

    /**
     * 遍历商品列表更改默认选中mPosition
     */
    private fun forGoodsListGetPosition(goodList: List<GoodsInfo>) {
        // The parameter shadows the field of the same name. When several entries have i equal to
        // 1, the last one wins. An empty list leaves mPosition unchanged.
        LogUtil.d(TAG, "遍历获取默认选中值-$goodList")
        if (goodList.size > 0) {
            var i = 0
            val len = goodList.size
            while (i < len) {
                if (goodList[i].i == 1) {
                    mPosition = i
                }
                i++
            }
        }
    }

    /**
     * 点击微信图标
     */
    private fun vipPriceRechargeWxClick() {
        // Both icons are reset on each tap, so only the chosen channel shows the checked
        // background.
        findViewById<ImageView>(R.id.vip_price_recharge_wx).setOnClickListener {
            payType = 1
            findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(R.mipmap.e_ali_uncheck_bg)
            findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(R.mipmap.e_wx_check_bg)
        }
    }

    /**
     * 点击支付宝图标
     */
    private fun vipPriceRechargeAliClick() {
        // Mirror of the WeChat handler: sets payType to 2 and swaps both backgrounds.
        findViewById<ImageView>(R.id.vip_price_recharge_ali).setOnClickListener {
            payType = 2
            findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(R.mipmap.e_ali_check_bg)
            findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(R.mipmap.e_wx_uncheck_bg)
        }
    }

    /**
     * 请求订单号
     */
    private fun saveWxOrder() {
        LogUtil.d(TAG, "保存微信订单-用户-" + UserConfig.getUserId() + "-选中-" + mPosition)
        val cancelDialog = CancelDialog()
        // The order id comes from the current mPosition and goodListInfo, so both must reflect the
        // latest response. The WeChat path passes 11; the success callback marks the user paid,
        // then reloads user info.
        PayHelper.pay(this, cancelDialog.getOrderId(mPosition, goodListInfo), 11) {
            // 支付成功后停留在当前页面
            UserConfig.setPaid(true)
            requestUserInfo()
        }
    }

    /**
     * 请求订单号
     */
    private fun saveAliPayOrder() {
        val cancelDialog = CancelDialog()
        // The Alipay path differs from saveWxOrder only in passing 15 to PayHelper.pay.
        val orderId = cancelDialog.getOrderId(mPosition, goodListInfo)
        LogUtil.d(TAG, "保存支付宝订单-用户-" + UserConfig.getUserId() + "-选中-" + mPosition)
        PayHelper.pay(this, orderId, 15) {
            UserConfig.setPaid(true)
            requestUserInfo()
        }
    }

    /**
     *  判断是否开启了vip协议同意才能点击下一步
     */
    private fun vipAgreementClick() {
        // The check image is hidden by default and shown only when an agreement is required. The
        // wording and the highlighted span change with that mode.
        findViewById<ImageView>(R.id.vip_price_agree_check).visibility = View.GONE
        var vipAgreeTxt = "点击按钮即同意《“VIP会员”服务协议》"
        // specialStr is assigned on both branches before it is read, so the lateinit access never
        // throws.
        lateinit var specialStr: String
        if (ActivityHelper.needAgreement()) {
            findViewById<ImageView>(R.id.vip_price_agree_check).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.vip_price_agree_check).setOnClickListener {
                // Toggles isAgree and swaps the check image so it always shows the current state.
                if (isAgree) {
                    isAgree = false
                    findViewById<ImageView>(R.id.vip_price_agree_check).setBackgroundResource(R.mipmap.bs_check_bg_empty_1)
                } else {
                    isAgree = true
                    findViewById<ImageView>(R.id.vip_price_agree_check).setBackgroundResource(R.mipmap.bs_check_bg_1)
                }
            }
            vipAgreeTxt = "同意《VIP会员服务协议》"
            specialStr = "《VIP会员服务协议》"
        } else {
            specialStr = "《“VIP会员”服务协议》"
        }
        findViewById<TextView>(R.id.vip_price_agree_txt).text = vipAgreeTxt
        AppUtils.setSpecialTextColor(findViewById(R.id.vip_price_agree_txt), vipAgreeTxt, specialStr, "#E1BB7C")
        // Tapping the text opens the agreement page and reports the event in both agreement modes.
        findViewById<TextView>(R.id.vip_price_agree_txt).setOnClickListener {
            Navigator.openAgreement(this, 8) // 进入vip服务协议
            TitleBarUtil.reportEvent(this, "click_VIPServiceAgreement_InVIPBox_InVIPPage")
        }
    }

    /**
     *  监听了系统返回键
     */
    private fun backLastActivity() {
        // Confirming calls super.onBackPressed and then finish. Calling this.onBackPressed instead
        // would route back into this same dialog.
        val cancelDialog = CancelDialog()
        cancelDialog.showBackVipDialog(this) {
            LogUtil.d(TAG + "退出页面")
            super.onBackPressed()
            finish()
        }
    }

    /**
     * Sends the system back key through the exit confirmation instead of closing at once.
     */
    override fun onBackPressed() {
        backLastActivity()
    }

    /**
     * 微信支付宝埋点
     */
    private fun vipAliClickOrWxClickDot(payType: Int) {
        when (payType) {
            0 -> {
                // 微信
                TitleBarUtil.reportEvent(this, "click_Wechat_InVIPBox_InVIPPage")
            }
            1 -> {
                // 阿里
                TitleBarUtil.reportEvent(this, "click_AliPay_InVIPBox_InVIPPage")
            }
        }
    }

    /**
     * 立即开通，埋点
     */
    private fun vipOpenButtonClickDot() {
        // The event name depends on the page and on gender values 0 or 1; any other gender reports
        // nothing.
        when (mTagPosition) {
            0 -> {
                // vip
                when (UserConfig.getGender()) {
                    0 -> {
                        TitleBarUtil.reportEvent(this, "click_BecameVIPBT_InVIPPage_MyPage_Female")
                    }
                    1 -> {
                        TitleBarUtil.reportEvent(this, "click_BecameVIPBT_InVIPPage_MyPage_Male")
                    }
                }
            }
            1 -> {
                // svip
                when (UserConfig.getGender()) {
                    0 -> {
                        TitleBarUtil.reportEvent(this, "click_BecameSVIPBT_InSVIPPage_MyPage_Male")
                    }
                    1 -> {
                        TitleBarUtil.reportEvent(this, "click_BecameSVIPBT_InSVIPPage_MyPage_Female")
                    }
                }
            }
        }
    }

    /**
     * 点击vip价格item，埋点
     */
    private fun vipPriceItemClickDot(clickPosition: Int) {
        // Only indexes 0 to 2 map to events, each split by page; taps on later items report
        // nothing.
        when (clickPosition) {
            0 -> {
                // 第一个
                when (mTagPosition) {
                    0 -> {
                        // vip
                        TitleBarUtil.reportEvent(this, "click_30daysOptions_InVIPPage_MyPage_Male")
                    }
                    1 -> {
                        // svip
                        TitleBarUtil.reportEvent(this, "click_30daysOptions_InSVIPPage_MyPage_Male")
                    }
                }
            }
            1 -> {
                // 第二个
                when (mTagPosition) {
                    0 -> {
                        // vip
                        TitleBarUtil.reportEvent(this, "click_60daysOptions_InVIPPage_MyPage_Male")
                    }
                    1 -> {
                        // svip
                        TitleBarUtil.reportEvent(this, "click_60daysOptions_InSVIPPage_MyPage_Male")
                    }
                }
            }
            2 -> {
                // 第三个
                when (mTagPosition) {
                    0 -> {
                        // vip
                        TitleBarUtil.reportEvent(this, "click_180daysOptions_InVIPPage_MyPage_Male")
                    }
                    1 -> {
                        // svip
                        TitleBarUtil.reportEvent(this, "click_180daysOptions_InSVIPPage_MyPage_Male")
                    }
                }
            }
        }
    }

    /**
     * 同意协议的完整的弹框
     */
    private fun showDialog() {
        // Not cancelable, so it closes only through its two buttons. Any exception while showing
        // it or looking up its views is caught and printed.
        val alertDialog = AlertDialog.Builder(this)
            .setContentView(R.layout.dialog_style_8_layout)
            .setCancelable(false)
            .fullWidth().create()
        try {
            alertDialog.show()
            val dialogTitle = alertDialog.findViewById<TextView>(R.id.dialogTitle)
            dialogTitle.text = ""
            val dialogContent = alertDialog.findViewById<TextView>(R.id.dialogContent)
            val dialogContentStr = "购买VIP会员前需要你阅读并同意《VIP会员服务协议》"
            dialogContent.text = dialogContentStr
            val specialStr = "《VIP会员服务协议》"
            AppUtils.setSpecialTextColor(dialogContent, dialogContentStr, specialStr, "#FF9500")
            val dialogConfirm = alertDialog.findViewById<Button>(R.id.dialogConfirm)
            dialogConfirm.text = "点击同意并继续"
            // Confirming dismisses the dialog, then places the order exactly as the open button
            // does. isAgree is left unchanged, so the next tap shows this dialog again.
            dialogConfirm.setOnClickListener {
                try {
                    alertDialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                when (payType) {
                    1 -> saveWxOrder() // 微信
                    2 -> saveAliPayOrder() // 支付宝
                }
                vipOpenButtonClickDot()
            }
            val dialogCancel = alertDialog.findViewById<TextView>(R.id.dialogCancel)
            dialogCancel.text = "取消"
            // Cancel only dismisses the dialog; no order is placed and no event is reported.
            dialogCancel.setOnClickListener {
                try {
                    alertDialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
