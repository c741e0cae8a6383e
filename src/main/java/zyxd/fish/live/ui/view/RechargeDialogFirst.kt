/*
 * Shows a bottom sheet for a first recharge and takes the user through to payment.
 * showRechargeFirstDialog asks RechargeTwoManager for data and refills goodList, the list behind
 * the grid adapter. It then picks a default item, builds the dialog and wires up the gift row,
 * price grid, payment toggles, pay button, tip text and top banner. The selected index mPosition
 * and the payment code payType are shared state: the grid and the payment rows write them, and the
 * pay button reads them for PayManager.request. The instance is registered on EventBus while the
 * dialog is open and unregistered on dismiss. Pressing close also opens a second, retention
 * dialog.
 */
package zyxd.fish.live.ui.view

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.GoodsInfo
import com.callenia.baselibrary.bean.RechargeInfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.event.EventGiftInfo
import com.callenia.baselibrary.event.RechargeSuccessEvent
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.decorate.SpaceItemDecoration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.imnewlib.chatpage.IMNChatActivity
import zyxd.fish.live.adapter.RechargeDialogAdapter
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.PayManager
import zyxd.fish.live.manager.RechargeDialogManager
import zyxd.fish.live.manager.RechargeTwoManager
import zyxd.fish.live.ui.activity.DailyRewardActivity
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import com.callenia.baselibrary.utils.ToastUtil

/**
 * 首充快捷充值弹框
 */
class RechargeDialogFirst {

    /**
     * Current quick-pay dialog. showRechargeView replaces it and resetDialog clears it;
     * loadTopContent dereferences it, so it must run after the dialog is built.
     */
    private var dialog: AlertDialog? = null
    /**
     * Payment code passed to PayManager. checkWXPay sets 11 for the WeChat row and checkAliPay
     * sets 15 for the Alipay row; each data load resets it from the server value.
     */
    private var payType = 11
    /**
     * Index into goodList of the selected item. It is kept across shows, so the old index stays
     * when RechargeDialogManager.getPos finds no default.
     */
    private var mPosition = 0
    private val TAG = "首充快捷充值弹框"
    /**
     * Backing list handed to rechargeDialogAdapter by reference. It is cleared and refilled in
     * place, so the adapter always sees the current goods.
     */
    private val goodList: MutableList<GoodsInfo> = mutableListOf()
    private var mContext: Activity? = null
    private var goodListInfo: RechargeInfo? = null
    private var source: String = ""
    /**
     * Set only after the pay button resolves a valid goods id. The dismiss listener reports a
     * non-recharge track event while it is still false.
     */
    private var isClickRecharge = false

    /**
     * Goes through DialogManger, and any dismissal also fires the listener set in
     * showRechargeView.
     */
    fun dismiss() {
        DialogManger.dismiss(dialog)
    }

    /**
     * Built once per instance on first access. The item layout is fixed by UI_TYPE at that moment,
     * and the adapter keeps the goodList reference.
     */
    private val rechargeDialogAdapter: RechargeDialogAdapter by lazy {
        val layoutId = if (InitConfig.UI_TYPE == AppUiType.UI11) {
            AppUtils.getLayoutId("eleven_recharge_view_two_item_tag2")
        } else {
            R.layout.recharge_view_two_item_tag2
        }
        RechargeDialogAdapter(
            goodList,
            1,
            layoutId
        )
    }

    /**
     * Closes and drops any earlier dialog and swallows errors from dismissing it. It returns
     * whether the activity still runs, so the caller can stop early.
     */
    private fun resetDialog(activity: Activity?): Boolean {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    DialogManger.dismiss(dialog)
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return AppUtil.isActivityRunning(activity)
    }

    /**
     * Delivered on the main thread only while registered, that is between showRechargeView and
     * dismissal. Any EventGiftInfo closes the dialog, and that still fires the dismiss listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRechargeCallback(event: EventGiftInfo) {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    /**
     * 充值服务器请求
     */
    fun showRechargeFirstDialog(mContext: Activity?, source: String) {
        // When the activity is gone the call stops here, but any earlier dialog has already been
        // closed.
        if (!resetDialog(mContext)) {
            return
        }
        this.mContext = mContext
        this.source = source
        // The callback gets null when the request fails; the arguments 12 and 2 are passed through
        // unchanged.
        RechargeTwoManager.getRechargeData(
            { any ->
                if (any == null) {
                    ToastUtil.showToast("网络异常，请重试！")
                } else {
                    val rechargeInfo = any as RechargeInfo
                    goodListInfo = rechargeInfo
                    // The data is refreshed before the dialog exists; the adapter is attached to a
                    // RecyclerView later, in priceAdapterView.
                    goodList.clear()
                    goodList.addAll(rechargeInfo.a)
                    rechargeDialogAdapter.notifyDataSetChanged()
                    LogUtil.d(TAG, "充值数据不为空-$goodList")
                    val position: Int = RechargeDialogManager.getPos(goodList)
                    LogUtil.logLogic("${TAG}默认选中的商品= $position")
                    // For example, with mPosition 2 and getPos returning -1, item 2 stays
                    // selected. If the new list has only two items, updateCheck marks none.
                    if (position != -1) {
                        mPosition = position
                    }
                    updateCheck(mPosition)
                    // A non-positive server value falls back to 11, the WeChat code.
                    payType = if (rechargeInfo.f!! > 0) rechargeInfo.f!! else 11
                    // Checked again because the response is asynchronous and the activity may have
                    // finished while waiting.
                    if (!AppUtil.isActivityRunning(mContext)) return@getRechargeData
                    showRechargeView(mContext)
                    // Runs after showRechargeView because it adds views into the dialog just
                    // built.
                    loadTopContent(rechargeInfo)
                }
            },
            12,
            2
        )
    }

    /**
     * Chooses the banner layout from the size of h.e: 3 entries use type_2, 4 use type_3, and any
     * other non-empty count uses type_1. It inflates with the application context and adds the
     * result to rechargeFirstTopContainer.
     */
    private fun loadTopContent(goodListInfo: RechargeInfo) {
        if (goodListInfo.h != null) {
            val list = goodListInfo.h?.e
            if (list?.isNotEmpty() == true) {
                var topContent: View?
                when (list.size) {
                    3 -> {
                        topContent = LayoutInflater.from(KBaseAgent.application)
                            .inflate(R.layout.recharge_first_top_content_type_2, null, false)
                    }

                    4 -> {
                        topContent = LayoutInflater.from(KBaseAgent.application)
                            .inflate(R.layout.recharge_first_top_content_type_3, null, false)
                    }

                    else -> {
                        topContent = LayoutInflater.from(KBaseAgent.application)
                            .inflate(R.layout.recharge_first_top_content_type_1, null, false)
                    }
                }

                val topContentContainer =
                    dialog!!.findViewById<LinearLayout>(R.id.rechargeFirstTopContainer)
                topContentContainer.addView(topContent)
                val countLayout =
                    topContentContainer.findViewById<LinearLayout>(R.id.chargeFirstParentView)
                // Items are filled only when the layout's child count equals the list size. For
                // example, five entries get the type_1 layout, and if it has a different number of
                // children the template is left unfilled.
                if (countLayout.childCount == list.size) {
                    list.forEachIndexed { i, data ->
                        val icon = countLayout.getChildAt(i)
                            .findViewById<ImageView>(R.id.rechargeFirstTopItemIcon)
                        countLayout.getChildAt(i)
                            .findViewById<TextView>(R.id.rechargeFirstTopItemDesc).text = data.g
                        GlideUtilNew.load(icon, data.f)
                    }
                }

            }
        }
    }

    /**
     * Each init step after show() looks up views inside the new dialog, so the order build →
     * register → init must hold.
     */
    private fun showRechargeView(activity: Activity?) {
        val layout = when (InitConfig.UI_TYPE) {
            AppUiType.UI5 -> {
                R.layout.eview_dialog_recharge_first
            }

            AppUiType.UI11 -> {
                AppUtils.getLayoutId("eleven_dialog_recharge_first")
            }

            else -> {
                R.layout.dialog_recharge_first
            }
        }
        // Reset on every show so the dismiss tracking reflects only this dialog's pay clicks.
        isClickRecharge = false
        dialog = AlertDialog.Builder(activity)
            .setContentView(layout)
            .setOnClickListener(
                R.id.rechargeClose
            ) { _ ->
                dismiss()
                // Closing always leads to the retention dialog, with no callback passed.
                showSecondDialog(activity, null)
                AppUtils.trackEvent(activity, "click_close_sctk_pay")
            }
            .setOnClickListener(R.id.rechargeMore, View.OnClickListener {
                if (activity != null) {
                    MFGT.gotoEtcActivity(source)
                    AppUtils.trackEvent(activity, "click_jt_sctk_pay")
                }
            })
            .setCancelable(false)
            .fromBottom(true)
            .fullWidth()
            .location()
            .show()
        // The guard keeps EventBus from registering the same instance twice when the dialog is
        // shown again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        AppUtils.trackEvent(activity, "pop_sctk_pay")

        initGiftItem()
        priceAdapterView()
        initPayView()
        rechargeView()
        initRechargeFirstTip()
        // Runs for every dismissal path: close button, successful payment or gift event.
        // Unregistering here stops a closed dialog from reacting to later events.
        dialog?.setOnDismissListener { _ ->
            EventBus.getDefault().unregister(this)
            if (!isClickRecharge) {
                ShenCeTrackHelper.recharge(source, false)
            }
        }
    }

    fun ItemDot(position: Int) {

    }

    /**
     * 显示二次提醒窗口
     */
    fun showSecondDialog(activity: Activity?, callback: MsgCallback?) {
        // The retention dialog is a local instance, separate from the dialog field, and is skipped
        // when the activity is no longer running.
        if (!AppUtil.isActivityRunning(activity)) {
            LogUtil.d("${TAG}二次挽留弹框不显示--")
            return
        }
        //快捷充值二次弹框
        val layoutId =
            if (InitConfig.UI_TYPE == AppUiType.UI5) R.layout.eview_dialog_charge_first_tip
            else R.layout.dialog_charge_first_tip
        LogUtil.logLogic("${TAG}二次挽留弹框--")
        val dialog: AlertDialog? = AlertDialog.Builder(activity)
            .setContentView(layoutId)
            .fullWidth()
            .setCancelable(false)
            .show()
        AppUtils.trackEvent(activity, "pop_scwltk_pay")
        // Confirm opens DailyRewardActivity. Cancel, and on UI5 also the extra close view, only
        // dismiss, and both send the same abandon event.
        dialog?.getView<TextView>(R.id.dialogSure)?.setOnClickListener {
            DialogManger.dismiss(dialog)
            LogUtil.logLogic("${TAG}领金币点击")
            AppUtils.startActivity(activity, DailyRewardActivity::class.java, false)

            AppUtils.trackEvent(activity, "click_ljb_scwltk_pay")
        }
        dialog?.getView<TextView>(R.id.dialogCancel)?.setOnClickListener {
            DialogManger.dismiss(dialog)
            AppUtils.trackEvent(activity, "click_abandon_scwltk_pay")
        }
        if (InitConfig.UI_TYPE == AppUiType.UI5) {
            dialog?.getView<View>(AppUtils.getViewId("rechargeDialogTipsClose"))?.setOnClickListener {
                DialogManger.dismiss(dialog)
                AppUtils.trackEvent(activity, "click_abandon_scwltk_pay")
            }
        }
    }

    /**
     * 设置赠送礼包价格
     */
    private fun initGiftItem() {
        // Views are looked up before the null check, so a missing h leaves the layout's default
        // gift content as it is.
        val giftIconItemOne = dialog?.getView<TextView>(R.id.chargeFirstBag1)
        val giftIconItemTwo = dialog?.getView<TextView>(R.id.chargeFirstBag2)
        val giftIconOne = dialog?.getView<ImageView>(R.id.chargeFirstBagIcon1)
        val giftIconTwo = dialog?.getView<ImageView>(R.id.chargeFirstBagIcon2)
        if (goodListInfo?.h == null) {
            return
        }

        val goodsStr = goodListInfo?.h?.b

        // h.b holds "#"-separated entries, each with two ":"-separated parts. Only the first two
        // entries are used, and each is formatted by getRechargeUnit2 from its two parts; fewer
        // than two entries leaves both texts unchanged.
        val goodsList = AppUtils.split(goodsStr, "#")
        LogUtil.logLogic(TAG + "首充礼包内容= " + goodListInfo?.h)
        if (goodsList!!.size > 1) {
            val itemOne = AppUtils.split(goodsList[0], ":")
            val itemTwo = AppUtils.split(goodsList[1], ":")
            if (itemOne!!.size > 1) {
                LogUtil.logLogic(TAG + "首充礼包内容1= " + itemOne.size)
                giftIconItemOne?.text = RechargeDialogManager.getRechargeUnit2(itemOne[0], itemOne[1])
            }
            if (itemTwo!!.size > 1) {
                LogUtil.logLogic(TAG + "首充礼包内容2= " + itemTwo.size)
                giftIconItemTwo?.text = RechargeDialogManager.getRechargeUnit2(itemTwo[0], itemTwo[1])
            }
        }

        // h.d feeds the first icon and h.c the second; an empty value skips loading, so the layout
        // image stays.
        val icon1 = goodListInfo?.h?.d
        if (!TextUtils.isEmpty(icon1)) {
            GlideUtilNew.loadNoBg(giftIconOne, icon1)
        }
        val icon2 = goodListInfo?.h?.c
        if (!TextUtils.isEmpty(icon2)) {
            GlideUtilNew.loadNoBg(giftIconTwo, icon2)
        }
    }

    /**
     * Sets up a three-column vertical grid. Spacing is added only when no decoration exists yet,
     * so the 6dp gaps don't stack.
     */
    private fun priceAdapterView() {
        val rechargeDialogRl = dialog?.getView<RecyclerView>(R.id.rechargeDialogRl)
        rechargeDialogRl?.run {
            isNestedScrollingEnabled = true
            layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            adapter = rechargeDialogAdapter
            setHasFixedSize(true)
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    SpaceItemDecoration(
                        AppUtil.dip2px(
                            context,
                            6f
                        ), 0
                    )
                )
            }
        }
        // A click stores the position, rewrites every item's i flag and redraws the whole grid.
        rechargeDialogAdapter.setOnItemClickListener { adapter, view, position ->
            mPosition = position
            LogUtil.d(TAG, "选中价格pos- $position-mPos- $mPosition--data= ${adapter.data}--数据= ")
            updateCheck(position)
            rechargeDialogAdapter.notifyDataSetChanged()
            ItemDot(position)
            AppUtils.trackEvent(mContext, "click_item_sctk_pay")
        }
    }

    /**
     * Sets i to 1 for pos and 0 for all others; a pos outside the list clears every flag. For
     * example, pos 1 with three items gives 0, 1, 0.
     */
    private fun updateCheck(pos: Int) {
        goodList.let { data ->
            for (index in 0 until data.size) {
                LogUtil.d(TAG, "遍历下更改设置选中的-index-$index-pos-$pos-mPos- $mPosition")
                if (index == pos) {
                    data[index].i = 1
                } else {
                    data[index].i = 0
                }
            }
        }
    }

    /**
     * Both payment rows reuse the same inner view ids, so each child is found inside its own row.
     * WeChat starts highlighted and Alipay not.
     */
    private fun initPayView() {
        val wxPayLayout = dialog?.getView<LinearLayout>(R.id.rechargeWX)
        val wxBg = wxPayLayout?.findViewById<LinearLayout>(R.id.rechargePayBtnBg)
        wxBg?.setBackgroundResource(R.drawable.bg_pay_chose)
        val aliPayLayout = dialog?.getView<LinearLayout>(R.id.rechargeAli)
        val aliBg = aliPayLayout?.findViewById<LinearLayout>(R.id.rechargePayBtnBg)
        aliBg?.setBackgroundResource(R.drawable.bg_pay_unchose)
        val aliIcon = aliPayLayout?.findViewById<ImageView>(R.id.rechargePayIcon)
        aliIcon?.setBackgroundResource(R.mipmap.alipay_icon)
        val payName2 = aliPayLayout?.findViewById<TextView>(R.id.rechargePayName)
        payName2?.text = "支付宝支付"
        val chek1 = wxPayLayout?.findViewById<ImageView>(AppUtils.getViewId("rechargeCheckIcon"))
        val chek2 = aliPayLayout?.findViewById<ImageView>(AppUtils.getViewId("rechargeCheckIcon"))
        // Zero stands for "no UI11 icons", so the click handlers swap the check icons only under
        // UI11.
        var checkChoseIconId: Int = 0
        var checkIconId: Int = 0
        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            checkChoseIconId = AppUtils.getImageId("eleven_balance_check_icon")
            checkIconId = AppUtils.getImageId("eleven_balance_uncheck_icon")
            // 修改名称
            payName2?.text = "支付宝"
            // 选中icon
            chek1?.setBackgroundResource(checkChoseIconId)
            chek2?.setBackgroundResource(checkIconId)
        }
        wxPayLayout?.setOnClickListener {
            checkWXPay(wxBg, aliBg)
            AppUtils.trackEvent(mContext, "click_wxpay_sctk_pay")
            if (checkChoseIconId != 0 && checkIconId != 0) {
                chek1?.setBackgroundResource(checkChoseIconId)
                chek2?.setBackgroundResource(checkIconId)
            }
        }
        aliPayLayout?.setOnClickListener {
            checkAliPay(wxBg, aliBg)
            AppUtils.trackEvent(mContext, "click_alipay_sctk_pay")
            if (checkChoseIconId != 0 && checkIconId != 0) {
                chek2?.setBackgroundResource(checkChoseIconId)
                chek1?.setBackgroundResource(checkIconId)
            }
        }
        // Applies the server default. Any code other than 11 or 15 keeps WeChat highlighted while
        // payType still holds that code.
        when (payType) {
            11 -> {
                // 默认微信
                checkWXPay(wxBg, aliBg)
            }
            15 -> {
                // 默认支付宝
                checkAliPay(wxBg, aliBg)
            }
        }
    }

    /**
     * Under UI11 the backgrounds are left alone, because the check icons swapped in the click
     * handler show the choice.
     */
    private fun checkWXPay(tvOne: LinearLayout?, tvTwo: LinearLayout?) {
        LogUtil.logLogic(TAG + "选中微信支付")
        payType = 11
        if (InitConfig.UI_TYPE != AppUiType.UI11) {
            tvOne?.setBackgroundResource(R.drawable.bg_pay_chose)
            tvTwo?.setBackgroundResource(R.drawable.bg_pay_unchose)
        }
    }

    private fun checkAliPay(tvOne: LinearLayout?, tvTwo: LinearLayout?) {
        LogUtil.logLogic(TAG + "选中支付宝支付")
        payType = 15
        if (InitConfig.UI_TYPE != AppUiType.UI11) {
            tvOne?.setBackgroundResource(R.drawable.bg_pay_unchose)
            tvTwo?.setBackgroundResource(R.drawable.bg_pay_chose)
        }
    }

    /**
     * Gets the goods id from goodListInfo and mPosition. A result of -1 shows a toast and returns
     * before the click is tracked.
     */
    private fun rechargeView() {
        dialog?.getView<TextView>(R.id.rechargeGotoPay)?.setOnClickListener {
            LogUtil.logLogic("${TAG}立即支付点击事件")
            ShenCeTrackHelper.recharge(source, true)
            val goodsId: Int = RechargeDialogManager.getOrderId(goodListInfo, mPosition)
            LogUtil.logLogic("${TAG}商品ID= " + goodsId)
            if (goodsId == -1) {
                ToastUtil.showToast("充值异常，请重新选择")
                return@setOnClickListener
            } else {
                isClickRecharge = true
                LogUtil.logLogic("${TAG}开始支付 1")
                val at = mContext
                if (at != null) {
                    val target: String = ""
                    LogUtil.logLogic("${TAG}开始支付 2--支付类型= $payType")
                    // The global flag is set just before the request leaves, on every valid pay
                    // click.
                    Constants.isClickRechargeDialog = true
                    PayManager.request(
                        mContext,
                        goodsId,
                        payType,
                        target
                    ) { msg, code ->
                        LogUtil.logLogic("支付类型= $at")
                        // Only code 1 closes the dialog and posts RechargeSuccessEvent; other
                        // codes leave it open for another try. Because isClickRecharge is already
                        // true, this dismissal skips the non-recharge track.
                        if (code == 1) {
                            LogUtil.logLogic("${TAG}充值成功--关闭弹框")
                            dismiss()
                            EventBus.getDefault().post(RechargeSuccessEvent(1))
                        }
                    }
                }
            }
            // Reached for every valid goods id, including when mContext is null and no request was
            // sent.
            AppUtils.trackEvent(mContext, "click_ljczpay_sctk_pay")
        }
    }

    /**
     * When the host activity is IMNChatActivity, the tip shows charge_first_tip1; any other
     * activity gets charge_first_tip2.
     */
    private fun initRechargeFirstTip() {
        if (mContext == null) {
            return
        }
        val firstTipTxt = dialog?.getView<TextView>(R.id.rechargeFirstTip)
        if (mContext is IMNChatActivity) {
            firstTipTxt?.text = mContext?.getString(R.string.charge_first_tip1)
        } else {
            firstTipTxt?.text = mContext?.getString(R.string.charge_first_tip2)
        }
    }



}
