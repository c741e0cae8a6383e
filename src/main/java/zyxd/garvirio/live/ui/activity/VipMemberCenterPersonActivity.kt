/*
 * Runs the VIP/SVIP purchase page: two tabs in a ViewPager2 pick the membership kind, and each tab
 * change stores mTagPosition and reloads that kind's price list through RechargeRequest. Each
 * price response refills goodList in place, which is the same list the price grid adapter shows,
 * then finds the preselected price, rebinds the grid and re-registers the open-button listener.
 * The open button may first require agreement, then pays through PayHelper with the chosen channel
 * and an order id built from mPosition and goodListInfo. A successful payment marks the user VIP
 * and calls requestUserInfo, which shows a success dialog and refreshes the page. PayHelper is
 * started and stopped with the activity lifecycle, and leaving the page goes through a
 * confirmation dialog.
 */
package zyxd.garvirio.live.ui.activity

import android.annotation.SuppressLint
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
import com.garvirio.baselibrary.utils.LogUtil
import com.garvirio.baselibrary.utils.http.RequestBack
import zyxd.garvirio.live.R
import zyxd.garvirio.live.a.VipPagerAdapter
import zyxd.garvirio.live.a.VipPriceAdapter
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.d.UserManagerHolder
import zyxd.garvirio.live.g.ActivityHelper
import zyxd.garvirio.live.g.PayHelper
import zyxd.garvirio.live.g.RechargeRequest
import zyxd.garvirio.live.g.CancelDialog
import zyxd.garvirio.live.ui.a.SvipFragmentFactory
import zyxd.garvirio.live.ui.a.VipFragmentFactory
import zyxd.garvirio.live.utils.Navigator
import zyxd.garvirio.live.utils.RequestManager
import zyxd.garvirio.live.utils.TitleBarUtil

class VipMemberCenterPersonActivity : BaseActivity() {

    private val TAG = "个人主页会员中心："
    /**
     * Set by the agreement checkbox and read only when ActivityHelper.isShowAgreement() is true.
     * When it is false, purchases go ahead without looking at this flag.
     */
    private var isAgree = false
    /**
     * 1 means WeChat (saveWxOrder, pay channel 11) and 2 means Alipay (saveAliPayOrder, channel
     * 15). It starts at 1, so WeChat is used unless the Alipay button is tapped.
     */
    private var payType = 1
    /**
     * Index into goodList of the selected price, passed to getOrderId. It starts at 2 and is
     * replaced by forGoodsListGetPosition when an item carries flag 1, or by a tap in the grid.
     */
    private var mPosition = 2
    /**
     * The lazy price adapter is built over this exact list, so it must be changed in place
     * (clear/addAll). Reassigning it would leave the adapter showing the old items.
     */
    private var goodList = mutableListOf<GoodsInfo>()
    /**
     * Last price response, used by getOrderId. It stays null until the first RechargeRequest
     * callback arrives.
     */
    private var goodListInfo: RechargeInfo? = null
    private var mFragments = mutableListOf<Fragment>()
    private lateinit var mAdapter: VipPagerAdapter
    /**
     * Drives the request type (0 gives 4, 1 gives 5), the button texts and the tracking events. It
     * starts at 1 to match currentItem = 1 in mFragmentListAdd.
     */
    private var mTagPosition = 1 // VIP-0--SVIP-1

    private val mVipOpenPriceAdapter by lazy { VipPriceAdapter(goodList) }
    /**
     * Both fragments are created once, added to the pager in mFragmentListAdd, and the same
     * instances get setTabPosition on page changes.
     */
    private val mVipFragment by lazy { VipFragmentFactory.newInstance(0, "person") }
    private val mSvipFragment by lazy { SvipFragmentFactory.newInstance(1, "person") }


    override fun attachLayoutRes(): Int {
        return R.layout.activity_vip_member_center_person_layout
    }

    override fun start() {
    }

    override fun initData() {
        // isDiffTab is false here, so this response does not rewrite the button texts. Those texts
        // are set by initVipMemberCenterView inside initTabLayout.
        requestVipRecharge(false)
    }

    override fun initView() {
        initTabLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // PayHelper.init runs here, and its onResume/onDestroy calls are placed in the matching
        // lifecycle methods below.
        PayHelper.init()
        initBackView()
    }

    override fun onResume() {
        super.onResume()
        PayHelper.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (goodListInfo != null) {
            goodListInfo = null
        }
        PayHelper.onDestroy()
    }

    private fun initBackView() {
        // Sizes the top placeholder to the status bar height so the content sits below the
        // translucent status bar.
        AppUtils.setTransBg(this)
        val vipCenterTopState: LinearLayout = findViewById(R.id.vip_center_top_statues_bar)
        val layoutParams: LinearLayout.LayoutParams =
            vipCenterTopState.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = AppUtils.getStatusBarHeight(this)
        vipCenterTopState.layoutParams = layoutParams
        TitleBarUtil.setTitleBar(
            this, "VIP会员中心",
            0, false, false,
            "#FFFFFF", "#2A2C2C"
        ) {
            // The title-bar back action uses the same confirmation dialog as the hardware back
            // key.
            backLastActivity()
        }
    }


    @SuppressLint("CutPasteId", "SetTextI18n", "NotifyDataSetChanged")
    private fun initVipMemberCenterView() {
        LogUtil.d(TAG, "初始化 Vip---特权位置-$mTagPosition")
        initOtherView()
    }

    /**
     * Texts come from CancelDialog with true for the VIP tab (0) and false for SVIP (1). Any other
     * mTagPosition leaves both texts unchanged.
     */
    private fun initOtherView() {
        val cancel = CancelDialog()
        when (mTagPosition) {
            0 -> {
                findViewById<TextView>(R.id.open_vip_txt).text =
                    cancel.getOpenVipDes(true)
                findViewById<TextView>(R.id.vip_center_tag_tip).text =
                    cancel.getVipNumDes(true)
            }
            1 -> {
                findViewById<TextView>(R.id.open_vip_txt).text =
                    cancel.getOpenVipDes(false)
                findViewById<TextView>(R.id.vip_center_tag_tip).text =
                    cancel.getVipNumDes(false)
            }
        }
    }

    private fun initTabLayout() {
        // The pager must have its adapter before TabLayoutMediator.attach(), which throws if the
        // ViewPager2 has no adapter.
        mFragmentListAdd()
        initVipMemberCenterView()
        TabLayoutMediator(findViewById(R.id.vip_tab_layout), findViewById(R.id.vip_view_pager),
            { tab, po ->
                LogUtil.d(TAG, "tab--TabLayoutMediator--$po")
                // Tab 0 is labelled VIP, and every other position is labelled SVIP.
                tab.text = if (po == 0) {
                    "VIP"
                } else {
                    "SVIP"
                }
            }).attach()

        findViewById<ViewPager2>(R.id.vip_view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtil.d(TAG, "vp2--registerOnPageChangeCallback--$position")
                when (position) {
                    0 -> {
                        mVipFragment.setTabPosition(position)
                    }
                    1 -> {
                        mSvipFragment.setTabPosition(position)
                    }
                }
                // This must be stored before requestVipRecharge, which reads mTagPosition to pick
                // the request type. It must also be set before the callback refreshes the texts.
                mTagPosition = position
                requestVipRecharge(true)
            }
        })
        // These three listeners are registered once. The open-button listener is registered
        // separately in openVipClick after each price response.
        vipAgreementClick()
        vipPriceRechargeWxClick()
        vipPriceRechargeAliClick()
    }

    private fun mFragmentListAdd() {
        mFragments.add(mVipFragment)
        mFragments.add(mSvipFragment)
        mAdapter = VipPagerAdapter(this, mFragments)
        findViewById<ViewPager2>(R.id.vip_view_pager).adapter = mAdapter
        // Opens on the SVIP page, consistent with the initial mTagPosition of 1.
        findViewById<ViewPager2>(R.id.vip_view_pager).currentItem = 1
    }


    /**
     * Called after every price response and after requestUserInfo; setOnClickListener keeps only
     * the latest listener. When agreement is required and not yet given, the tap shows showDialog.
     * Otherwise it pays by payType and sends the open-button tracking event. A payType other than
     * 1 or 2 starts no payment but still tracks.
     */
    private fun openVipClick() {
        LogUtil.d(TAG, "点击开通会员-${goodList.size}")
        findViewById<TextView>(R.id.open_vip_txt).setOnClickListener {
            if (ActivityHelper.isShowAgreement()) {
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
     * Agreement prompt. Confirming pays with the current payType just for this tap, because
     * isAgree is not set, so the next tap prompts again while the checkbox stays unchecked.
     * Exceptions from show or view lookup are caught and printed.
     */
    private fun showDialog() {
        val dialog = AlertDialog.Builder(this)
            .setContentView(R.layout.dialog_style_8_layout)
            .setCancelable(false)
            .fullWidth()
            .create()
        try {
            dialog.show()
            dialog.findViewById<TextView>(R.id.dialogTitle).text = ""
            dialog.findViewById<TextView>(R.id.dialogContent).text = "购买VIP会员前需要你阅读并同意《VIP会员服务协议》"
            val dialogConfirm = dialog.findViewById<Button>(R.id.dialogConfirm)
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
     * Request type is 4 for the VIP tab and 5 otherwise; for example, mTagPosition 1 sends 5. The
     * callback stores the RechargeInfo and copies its list into goodList. It then notifies the
     * adapter, derives mPosition, rebinds the grid and re-registers the open button. Only when
     * isDiffTab is true does it also rewrite the tab texts.
     */
    private fun requestVipRecharge(isDiffTab: Boolean) {
        LogUtil.d(TAG, "requestVipRecharge--$mTagPosition")
        val processType = if (mTagPosition == 0) {
            4
        } else {
            5
        }

        RechargeRequest.request({ config ->
            goodListInfo = config as RechargeInfo
            goodList.clear()
            goodList.addAll(goodListInfo!!.a)
            mVipOpenPriceAdapter.notifyDataSetChanged()
            LogUtil.d(TAG, "点击开通会员-$goodList")
            forGoodsListGetPosition(goodList)
            priceAdapterView()
            openVipClick()
            if (isDiffTab) {
                initVipMemberCenterView()
            }
        }, processType)
    }

    /**
     * Called from both payment success callbacks. On success it shows the success dialog and
     * repeats the same refresh as a price response, using the goodList already held rather than
     * fetching prices again. It always rewrites the texts.
     */
    fun requestUserInfo() {
        RequestManager.getInstance().send(object : RequestBack<Any?>() {
            override fun onSuccess(obj: Any, msg: String, code: Int, type: Int) {
                super.onSuccess(obj, msg, code, type)
                val showOpenSuccessDialog = CancelDialog()
                showOpenSuccessDialog.showOpenSuccessDialog(this@VipMemberCenterPersonActivity)

                forGoodsListGetPosition(goodList)
                priceAdapterView()
                openVipClick()
                initVipMemberCenterView()
            }
        })
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun priceAdapterView() {
        val vipPrictRl: RecyclerView = findViewById(R.id.vip_price_rl)
        vipPrictRl.isNestedScrollingEnabled = true
        vipPrictRl.layoutManager = GridLayoutManager(vipPrictRl.context, 3, 1, false)
        vipPrictRl.adapter = mVipOpenPriceAdapter
        vipPrictRl.setHasFixedSize(true)
        if (findViewById<RecyclerView>(R.id.vip_price_rl).itemDecorationCount == 0) {
            vipPrictRl.addItemDecoration(
                com.g.a.b.a(
                    TitleBarUtil.dp2px(
                        vipPrictRl.context,
                        5f
                    ), 0
                )
            )
        }
        // 子布局点击
        mVipOpenPriceAdapter.setOnItemChildClickListener { adapter, view, position ->
            mPosition = position
            LogUtil.d(TAG, "选中价格position- $position-mPosition- $mPosition")
            val size = goodList.size
            if (size > 0) {
                for (index in 0 until size) {
                    LogUtil.d(
                        TAG,
                        "更改设置-index-$index-position-$position-mPosition- $mPosition"
                    )
                    goodList[index].setI(if (index == position) {
                        1
                    } else {
                        0
                    })
                }
            }
            mVipOpenPriceAdapter.notifyDataSetChanged()
            if (UserManagerHolder.getSex() == 1) {
                vipPriceItemClickDot(position)
            }
        }
    }

    /**
     * The last item whose flag equals 1 wins; for flags 0,1,0, mPosition becomes 1. With no
     * flagged item or an empty list, mPosition keeps its previous value (2 at first).
     */
    private fun forGoodsListGetPosition(goodList: MutableList<GoodsInfo>) {
        LogUtil.d(TAG, "遍历获取默认选中值-$goodList")
        val size = goodList.size
        if (size > 0) {
            for (index in 0 until size) {
                if (goodList[index].getI() == 1) {
                    mPosition = index
                }
            }
        }
    }


    /**
     * Selects WeChat and swaps both icons to show it as checked. It sends no tracking event.
     */
    private fun vipPriceRechargeWxClick() {
        findViewById<ImageView>(R.id.vip_price_recharge_wx).setOnClickListener {
            payType = 1
            findViewById<ImageView>(R.id.vip_price_recharge_ali)
                .setBackgroundResource(R.mipmap.e_ali_uncheck_bg)
            findViewById<ImageView>(R.id.vip_price_recharge_wx)
                .setBackgroundResource(R.mipmap.e_wx_check_bg)
        }
    }


    private fun vipPriceRechargeAliClick() {
        findViewById<ImageView>(R.id.vip_price_recharge_ali).setOnClickListener {
            payType = 2
            findViewById<ImageView>(R.id.vip_price_recharge_ali)
                .setBackgroundResource(R.mipmap.e_ali_check_bg)
            findViewById<ImageView>(R.id.vip_price_recharge_wx)
                .setBackgroundResource(R.mipmap.e_wx_uncheck_bg)
        }
    }

    /**
     * The order id comes from the selected index and the last response. PayHelper.pay uses channel
     * 11, and its callback sets the user's VIP flag to true on either tab before requestUserInfo
     * refreshes the page.
     */
    private fun saveWxOrder() {
        LogUtil.d(TAG, "保存微信订单-用户-${UserManagerHolder.getUserId()}-选中-$mPosition")
        val ordersId =
            CancelDialog().getOrderId(mPosition, goodListInfo)
        PayHelper.pay(
            this@VipMemberCenterPersonActivity,
            ordersId,
            11
        ) {
            UserManagerHolder.setVip(true)
            requestUserInfo()
        }
    }

    /**
     * Same flow as saveWxOrder, but with pay channel 15.
     */
    private fun saveAliPayOrder() {
        val cancel = CancelDialog()
        LogUtil.d(TAG, "保存支付宝订单-用户-${UserManagerHolder.getUserId()}-选中-$mPosition")
        val ordersId = cancel.getOrderId(mPosition, goodListInfo)
        PayHelper.pay(
            this@VipMemberCenterPersonActivity,
            ordersId,
            15
        ) {
            UserManagerHolder.setVip(true)
            requestUserInfo()
        }
    }


    /**
     * In agreement mode the checkbox is shown and toggles isAgree along with its image. Otherwise
     * the text states that tapping the button means agreement, and the checkbox is hidden. Either
     * way the agreement title is coloured inside the text, and tapping the text opens page 8 and
     * sends a tracking event.
     */
    private fun vipAgreementClick() {
        val agreeText: String
        val textColorContent: String
        if (ActivityHelper.isShowAgreement()) {
            agreeText = "同意《VIP会员服务协议》"
            textColorContent = "《VIP会员服务协议》"
            findViewById<ImageView>(R.id.vip_price_agree_check).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.vip_price_agree_check).setOnClickListener {
                if (isAgree) {
                    isAgree = false
                    findViewById<ImageView>(R.id.vip_price_agree_check)
                        .setBackgroundResource(R.mipmap.bs_check_bg_empty_1)
                } else {
                    isAgree = true
                    findViewById<ImageView>(R.id.vip_price_agree_check)
                        .setBackgroundResource(R.mipmap.bs_check_bg_1)
                }
            }
        } else {
            agreeText = "点击按钮即同意《“VIP会员”服务协议》"
            textColorContent = "《“VIP会员”服务协议》"
        }
        findViewById<TextView>(R.id.vip_price_agree_txt).text = agreeText
        if (!ActivityHelper.isShowAgreement()) {
            findViewById<ImageView>(R.id.vip_price_agree_check).visibility = View.GONE
        }
        AppUtils.setSpecialTextColor(
            findViewById(R.id.vip_price_agree_txt), agreeText, textColorContent, "#E1BB7C"
        )
        findViewById<TextView>(R.id.vip_price_agree_txt).setOnClickListener {
            Navigator.openPage(this@VipMemberCenterPersonActivity, 8)
            TitleBarUtil.trackClick(this@VipMemberCenterPersonActivity, "click_VIPServiceAgreement_InVIPBox_InHP")
        }
    }


    /***
     * 退出会员中心
     */
    private fun backLastActivity() {
        // The callback calls super.onBackPressed() so that the superclass handles the back action.
        // Calling this class's override would only show the dialog again. finish() then closes the
        // page.
        val showBackDialog = CancelDialog()
        showBackDialog.showBackVipDialog(this) {
            LogUtil.d(TAG + "退出页面")
            super.onBackPressed()
            finish()
        }
    }

    /**
     * 返回键拦截
     */
    override fun onBackPressed() {
        // Every back press goes through the confirmation dialog instead of closing right away.
        backLastActivity()
    }

    /**
     * 点击 微信 or 支付宝
     */
    private fun vipAliClickOrWxClickDot(type: Int) {
        // Type 0 tracks WeChat, 1 tracks Alipay, and any other value sends nothing.
        if (type == 0) {
            TitleBarUtil.trackClick(
                this,
                "click_Wechat_InVIPBox_InHP"
            )
        } else if (type == 1) {
            TitleBarUtil.trackClick(this, "click_AliPay_InVIPBox_InHP")
        }
    }

    /**
     * 开通会员
     */
    @SuppressLint("SwitchIntDef")
    private fun vipOpenButtonClickDot() {
        // The event is chosen by tab and by getSex() value 0 or 1. Any other tab or sex value
        // sends nothing.
        when (mTagPosition) {
            0 -> {
                when (UserManagerHolder.getSex()) {
                    0 -> TitleBarUtil.trackClick(
                        this,
                        "click_BecameVIPBT_InVIPPage_HP_Female"
                    )
                    1 -> TitleBarUtil.trackClick(
                        this,
                        "click_BecameVIPBT_InVIPPage_HP_Male"
                    )
                }
            }
            1 -> {
                when (UserManagerHolder.getSex()) {
                    0 -> TitleBarUtil.trackClick(
                        this,
                        "click_BecameSVIPBT_InSVIPPage_HP_Female"
                    )
                    1 -> TitleBarUtil.trackClick(
                        this,
                        "click_BecameSVIPBT_InSVIPPage_HP_Male"
                    )
                }
            }
        }
    }

    /**
     * 价格点击
     */
    @SuppressLint("SwitchIntDef")
    private fun vipPriceItemClickDot(pos: Int) {
        // Only positions 0 to 2 map to events, each split by tab, so a fourth or later price sends
        // nothing. The caller invokes this only when getSex() is 1.
        when (pos) {
            0 -> {
                when (mTagPosition) {
                    0 -> {
                        TitleBarUtil.trackClick(
                            this,
                            "click_30daysOptions_InVIPPage_HP_Male"
                        )
                    }
                    1 -> {
                        TitleBarUtil.trackClick(
                            this,
                            "click_30daysOptions_InSVIPBox_InHP"
                        )
                    }
                }
            }
            1 -> {
                when (mTagPosition) {
                    0 -> {
                        TitleBarUtil.trackClick(
                            this,
                            "click_60daysOptions_InVIPPage_HP_Male"
                        )
                    }
                    1 -> {
                        TitleBarUtil.trackClick(
                            this,
                            "click_60daysOptions_InSVIPBox_InHP"
                        )
                    }
                }
            }
            2 -> {
                when (mTagPosition) {
                    0 -> {
                        TitleBarUtil.trackClick(
                            this,
                            "click_180daysOptions_InVIPPage_HP_Male"
                        )
                    }
                    1 -> {
                        TitleBarUtil.trackClick(
                            this,
                            "click_180daysOptions_InSVIPBox_InHP"
                        )
                    }
                }
            }
        }
    }

}
