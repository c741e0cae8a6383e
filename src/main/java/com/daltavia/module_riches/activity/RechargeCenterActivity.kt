/*
 * Runs the recharge screen: it shows coin balances, a grid of goods, a banner and a choice between
 * two pay methods, and starts a payment. initData attaches the observers and asks the view model
 * for recharge info, which handleRechargeInfo renders; selection state is kept in both the adapter
 * and the view model. Tapping pay runs a pre-check through the view model, whose result either
 * goes straight to confirmPayment or first shows a confirm dialog. confirmPayment hands the order
 * to the pay manager service and refreshes the page on success. isClickRecharge links
 * confirmPayment and onDestroy so that only one of the two tracking reports is sent.
 */
package com.daltavia.module_riches.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.blankj.utilcode.util.SpanUtils
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.dialog.CommonTipsDialog
import com.callenia.baselibrary.dialog.CommonTipsDialogConfig
import com.callenia.baselibrary.event.NoOrderEve
import com.callenia.baselibrary.event.RechargeSuccessEvent
import com.callenia.baselibrary.eventbus.EventRechargeSuccess
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.trakerpoint.EventReportEm
import com.callenia.baselibrary.trakerpoint.ServerReportUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.view.MyDrawableIndicator
import com.daltavia.frame.utils.StatusBarUtils
import com.daltavia.module_riches.R
import com.daltavia.module_riches.adapter.RechargeBannerAdapter
import com.daltavia.module_riches.adapter.RechargeCategoryAdapter
import com.daltavia.module_riches.bean.RechargeInfoBean
import com.daltavia.module_riches.bean.RechargePreCheckBean
import com.daltavia.module_riches.bean.RechargeUnPaidOrderBean
import com.daltavia.module_riches.databinding.RichesActivityRechargeCenterBinding
import com.daltavia.module_riches.dialog.RechargeOrderRetentionDialog
import com.daltavia.module_riches.dialog.RechargeQuestionDialog
import com.daltavia.module_riches.viewmodel.RechargeCenterViewModel
import com.daltavia.pins_account.helper.AppAccountHelper
import com.daltavia.pins_appconfig.helper.GlobalHtmlHelper
import com.daltavia.pins_appconfig.livedata.AppBannerLiveData
import com.daltavia.pins_common.base.BaseActivity
import com.daltavia.pins_common.helper.CommonPageStatusViewHelper
import com.daltavia.pins_common.router.service.IAppService
import com.daltavia.pins_common.router.service.IPayManagerService
import com.therouter.TheRouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechargeCenterActivity : BaseActivity() {

    private lateinit var mBinding: RichesActivityRechargeCenterBinding
    private val mViewModel: RechargeCenterViewModel by viewModels()
    /**
     * Lazily created goods adapter; it holds the visual checked state, while the view model holds
     * the selected position used for payment.
     */
    private val mGoodsAdapter: RechargeCategoryAdapter by lazy { RechargeCategoryAdapter() }
    private val mBannerAdapter: RechargeBannerAdapter by lazy { RechargeBannerAdapter() }
    /**
     * Both router services are nullable, and every call below uses ?., so when no implementation
     * is returned the action is skipped with no error.
     */
    private val appModuleRouter: IAppService? by lazy {
        TheRouter.get(IAppService::class.java)
    }
    private val payManagerService: IPayManagerService? by lazy {
        TheRouter.get(IPayManagerService::class.java)
    }

    /**
     * Exposed as a plain field and passed to both ShenCeTrackHelper.recharge calls; stays empty
     * unless set from outside this class.
     */
    @JvmField
    var mSource: String = ""
    /**
     * Set by confirmPayment before the goods check, so even an aborted payment attempt stops
     * onDestroy from sending the "not recharged" report.
     */
    private var isClickRecharge: Boolean = false

    override fun onCreateContentView(): Any {
        mBinding = RichesActivityRechargeCenterBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        payManagerService?.onRechargePageCreate()
        initTitleBar()
        initPageState()
        registerViewClick()
        initPayType()
        initRecycler()
    }

    private fun initPayType() {
        mBinding.rbWeChat.text = SpanUtils()
            .append(" ")
            .appendImage(R.mipmap.riches_pay_wechat_ic, SpanUtils.ALIGN_CENTER)
            .append(" 微信支付 ")
            .create()
        mBinding.rbAlipay.text = SpanUtils()
            .append(" ")
            .appendImage(R.mipmap.riches_pay_alipay_ic, SpanUtils.ALIGN_CENTER)
            .append(" 支付宝支付 ")
            .create()
    }

    private fun initRecycler() {
        mBinding.rvRechargeCategory.animation = null
        mBinding.rvRechargeCategory.adapter = mGoodsAdapter

        // Taps on the item that is already checked are ignored, so single choice is not rerun for
        // the same position.
        mGoodsAdapter.setOnGoodsItemClickLister { _, pos ->

            val item = mGoodsAdapter.getItem(pos)
            if (!item.checkState) {
                onItemClick(pos)
            }
        }
    }

    /**
     * Adapter and view model must get the same position, because confirmPayment asks the view
     * model, not the adapter, for the goods to buy.
     */
    private fun onItemClick(pos: Int) {
        mGoodsAdapter.onItemSingleChoice(pos)
        mViewModel.onItemSingleChoice(pos)
    }

    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.titleBar)
    }

    /**
     * Returning true opts this activity into event bus delivery, which onNoOrderEveEvent at the
     * end of the class needs.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun initData() {
        // Observers are attached before the first request so its results reach handleRechargeInfo
        // and the page status views.
        observeLiveDataChange()
        // Only the first load passes isInit = true. Retry and post-payment refreshes use the
        // default.
        mViewModel.requestRechargeInfo(isInit = true)
    }

    override fun onResume() {
        super.onResume()
        payManagerService?.onRechargePageResume()
    }

    private fun registerViewClick() {
        // 返回事件
        mBinding.titleBar.setOnBackClickListener {
            backEvent()
            finish()
        }
        // 跳转收支明细
        mBinding.titleBar.setOnMenuTitleClickListener {
            val url: String = GlobalHtmlHelper.getPayRecordUrl(AppAccountHelper.getUserId())
            // A blank record URL means the menu tap does nothing.
            if (url.isNotBlank()) {
                appModuleRouter?.startMyWebPageActivity(this, url, "收支明细")
            }
        }
        // 打开充值问题对话框
        mBinding.rechargeQuestions.setOnClickListener {
            showRechargeQuestionDialog()
        }
        // 打开订单挽留对话框
        mBinding.ivNonPaymentOrder.setOnClickListener {
            mViewModel.requestUnPaidOrderData()
        }
        // 充值协议
        mBinding.userRechargeAgreement.setOnClickListener {
            appModuleRouter?.startWebAgentActivity(this, 7)
        }
        // 充值客服
        mBinding.rechargeCustomer.setOnClickListener {
            appModuleRouter?.startCustomerWebActivity()
        }
        // 立即充值
        mBinding.btnGotoPay.setOnClickListener {
            // The pre-check only starts when AppUtils.updateViewTime(2000) returns true, which
            // gates repeated taps on the pay button.
            if (AppUtils.updateViewTime(2000)) {
                payPreCheck()
            }
        }
    }

    private fun initPageState() {
        mViewModel.mLiveData4PageStatus.observe(this) {
            mBinding.pageStatusView.showViewByStatus(it)
        }
        // The pair carries an error code first and a message second, both forwarded to the error
        // view setup.
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) {
            handleErrorView(it.first, it.second)
        }
    }

    private fun handleNonPayOrder(hasNonPayOrder: Boolean) {
        mBinding.ivNonPaymentOrder.isVisible = hasNonPayOrder
    }

    private fun updateBannerInfo(rechargeBanner: List<banner>?) {
        // A null or empty list hides the banner, but setDatas below is still called with it in
        // both branches.
        if (!rechargeBanner.isNullOrEmpty()) {
            val indicator = MyDrawableIndicator(
                this,
                R.drawable.theme_shape_dot_banner_normal,
                R.drawable.theme_shape_dot_banner_selected
            )
            // Auto loop only for more than one banner: one banner stays still, three rotate every
            // 6000 ms.
            mBinding.topBanner.isAutoLoop(rechargeBanner.size > 1)
                .setLoopTime(6000)
                .setIndicator(indicator)
                .setBannerRound(AppUtils.dip2px(5f).toFloat())
                .setIndicatorGravity(2) // 指示器位置
                .addBannerLifecycleObserver(this)
            // Each banner click sends both the uv and the pv report events, then routes the jump;
            // a null URL is passed as an empty string.
            mBannerAdapter.setBannerClickListener { pager, _ ->
                ServerReportUtil.getInstance()
                    .setReportEvent(EventReportEm.click_package_inRechargePage_uv.eventID)
                ServerReportUtil.getInstance()
                    .setReportEvent(EventReportEm.click_package_inRechargePage_pv.eventID)
                appModuleRouter?.handleBannerJumpPage(
                    pager.jumpType, pager.url ?: "",
                    pager.page
                )
            }
            // 添加适配器
            mBinding.topBanner.setAdapter(mBannerAdapter)
            mBinding.topBanner.visibility = View.VISIBLE
        } else {
            mBinding.topBanner.visibility = View.GONE
        }
        mBannerAdapter.setDatas(rechargeBanner)
    }


    private fun observeLiveDataChange() {
        // App-wide banner data; a null value is treated like an empty list and hides the banner.
        AppBannerLiveData.INSTANCE.observe(this) {
            updateBannerInfo(it?.rechargeBanner)
        }
        mViewModel.mLiveData4RechargeInfo.observe(this) {
            it ?: return@observe
            handleRechargeInfo(it)
        }
        mViewModel.mLiveData4PreCheckResult.observe(this) {
            // A null result or a blank title means there is nothing to warn about, so payment goes
            // ahead directly; otherwise the dialog decides.
            if (it == null || it.title.isNullOrBlank()) {
                confirmPayment()
            } else {
                showPreCheckResultDialog(it)
            }
        }
        mViewModel.mLiveData4PayOrderResult.observe(this) { pair ->
            payManagerService?.continueToPay(this, pair.first, pair.second)
        }
        // Non-null unpaid order data always opens the retention dialog, whether it came from the
        // icon tap or from onNoOrderEveEvent.
        mViewModel.mLiveData4UnPaidOrder.observe(this) { unPaidOrderBean ->
            unPaidOrderBean ?: return@observe
            showRechargeOrderRetentionDialog(unPaidOrderBean)
        }
    }

    private fun handleRechargeInfo(rechargeInfo: RechargeInfoBean) {
        mBinding.tvMyCoins.text = rechargeInfo.myCoins
        mBinding.tvPresentCoins.text = rechargeInfo.presentCoins
        mBinding.tvVideoExperience.text = rechargeInfo.videoExperience
        // Each goods item gets a third of the list's current height, e.g. 900 px gives 300 px per
        // row.
        mGoodsAdapter.updateItemHeight(mBinding.rvRechargeCategory.height / 3)
        mGoodsAdapter.setNewInstance(rechargeInfo.goodsList)
        // Initial selection goes through onItemClick directly, bypassing the checked-state guard
        // in the item click listener, so adapter and view model agree after every load.
        initGoodsSelectPose(mViewModel.getGoodsSelectedPosition(rechargeInfo.goodsList))
        handlePaymentType(rechargeInfo.lastPayType)
        handleNonPayOrder(rechargeInfo.hasNonPayOrder)
    }

    private fun initGoodsSelectPose(goodsSelectedPosition: Int) {
        onItemClick(goodsSelectedPosition)
    }

    private fun handlePaymentType(lastPayType: Int) {
        // Zero or negative falls back to 11; then only 11 checks the WeChat button, and any other
        // value, e.g. 15, checks Alipay.
        val payWay = if (lastPayType <= 0) {
            11
        } else {
            lastPayType
        }
        when (payWay) {
            11 -> mBinding.rbWeChat.isChecked = true
            else -> mBinding.rbAlipay.isChecked = true
        }
    }

    private fun handleErrorView(errorCode: Int, errorMsg: String) {
        // If the status view has no error view, no error details or retry hook are set.
        mBinding.pageStatusView.errorView?.let { errorView ->
            CommonPageStatusViewHelper.setCommonErrorViewDetails(
                errorView,
                errorCode,
                errorMsg,
                onRetry = ::onRetryButtonClick
            )
        }
    }

    /**
     * The error code is ignored; retries call requestRechargeInfo without isInit.
     */
    private fun onRetryButtonClick(errorCode: Int) {
        mViewModel.requestRechargeInfo()
    }

    /**
     * 充值问题对话框
     */
    private fun showRechargeQuestionDialog() {
        val rechargeQuestionDialog = RechargeQuestionDialog.newInstance(title = "充值中心")
        rechargeQuestionDialog.show(supportFragmentManager, "RechargeQuestionDialog")
    }


    /**
     * show 预检弹窗
     */
    private fun showPreCheckResultDialog(checkResult: RechargePreCheckBean) {
        val config = CommonTipsDialogConfig(
            title = checkResult.title,
            content = checkResult.content,
            cancelText = "取消",
            sureText = "继续充值",
            getDialogParam = checkResult.params
        )

        // Only a true result (the continue button) proceeds to payment; cancelling does nothing
        // more.
        val rechargePreCheckDialog = CommonTipsDialog.newInstance(config, "充值中心") {
            if (it) {
                confirmPayment()
            }
        }
        rechargePreCheckDialog.show(supportFragmentManager, "PreCheckResultDialog")
    }

    /**
     * 充值挽留对话框
     */
    private fun showRechargeOrderRetentionDialog(unPaidOrderBean: RechargeUnPaidOrderBean) {
        val rechargeOrderRetentionDialog =
            RechargeOrderRetentionDialog.newInstance(unPaidOrderBean, "充值中心")
        rechargeOrderRetentionDialog.show(supportFragmentManager, "RechargeQuestionDialog")
    }

    /**
     * 充值预检
     */
    private fun payPreCheck() {
        // Same radio-to-code mapping as confirmPayment: WeChat checked gives 11, anything else 15.
        val payWay = if (mBinding.rbWeChat.isChecked) {
            11
        } else {
            15
        }
        mViewModel.payPreCheck(payWay)
    }

    /**
     * 确认支付
     */
    private fun confirmPayment() {
        //上报商品购买事件
        isClickRecharge = true
        ShenCeTrackHelper.recharge(mSource, true)

        val payType = if (mBinding.rbWeChat.isChecked) {
            11
        } else {
            15
        }
        // With no selected goods the user is asked to reselect and no order is placed, though the
        // flag and the report above have already been set.
        val payGoodsInfo = mViewModel.getPayGoodsInfo()
        if (payGoodsInfo == null) {
            ToastUtil.showToast("充值异常，请重新选择")
            return
        }
        // A result of 1 counts as success: the page reloads its info, RechargeSuccessEvent(2) is
        // posted, and EventRechargeSuccess is posted only when Constants.isFirstToRecharge is set.
        payManagerService?.paymentOrder(this, payGoodsInfo.goodsId, payType, "", "充值页面") { payResult ->
            if (payResult == 1) {// 交易成功
                mViewModel.requestRechargeInfo()
                EventBus.getDefault().post(RechargeSuccessEvent(2))
                if (Constants.isFirstToRecharge) {
                    EventBus.getDefault().post(EventRechargeSuccess())
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // super runs first, so the back event is reported after the default back handling has
        // started.
        super.onBackPressed()
        backEvent()
    }

    private fun backEvent() {
        payManagerService?.onRechargePageBack(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The false report is sent only when confirmPayment never ran during this screen's life.
        if (!isClickRecharge) {
            ShenCeTrackHelper.recharge(mSource, false)
        }
        payManagerService?.onRechargePageDestroy()
    }



    /**
     * Delivered on the main thread; it reloads unpaid order data, which the observer turns into
     * the retention dialog when it is non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoOrderEveEvent(event: NoOrderEve) {
        // 重新请求未支付订单数据
        mViewModel.requestUnPaidOrderData()
    }

}
