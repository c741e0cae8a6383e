/*
 * Shows a bottom recharge dialog when the balance is too low. It first fetches a goods list, marks
 * one item as selected and picks a payment type, then builds the dialog with a three-column price
 * grid, two payment rows and a pay button. The fields hold state that the callbacks share:
 * goodList and mPosition hold the list and the selection, payType holds the chosen payment value,
 * and isClickRecharge tells the dismiss listener whether pay was pressed. Pressing pay finds an
 * order id and runs a server pre-check. It then either pays at once or asks for confirmation
 * first, and a successful payment closes the dialog and posts RechargeSuccessEvent.
 */
package zyxd.fish.live.ui.view

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.GoodsInfo
import com.callenia.baselibrary.bean.RechargeInfo
import com.callenia.baselibrary.bean.payPreCheckData
import com.callenia.baselibrary.bean.payPreCheckReq
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.dialog.CommonTipsDialog
import com.callenia.baselibrary.dialog.CommonTipsDialogConfig
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.event.RechargeSuccessEvent
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.decorate.SpaceItemDecoration
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.adapter.RechargeDialogAdapter
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.RetrofitHelper
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.PayManager
import zyxd.fish.live.manager.RechargeDialogManager
import zyxd.fish.live.manager.RechargeTwoManager
import zyxd.fish.live.ui.activity.DailyRewardActivity
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import com.callenia.baselibrary.utils.ToastUtil

/*
 * 余额不足快捷充值弹框
 */
class RechargeDialogNew {

    /**
     * Used as the prefix of every log line written in this class.
     */
    private val TAG = "余额不足快捷充值弹框"
    /**
     * Shared by dismiss, resetDialog and every view setup method, which all find their views
     * through it. It is set to null before each new show and assigned again in showRechargeView.
     */
    private var dialog: AlertDialog? = null

    /**
     * The last loaded recharge data. The pay button passes it with mPosition to
     * RechargeDialogManager.getOrderId, so it is always set before the dialog that holds the
     * button exists.
     */
    private var goodListInfo: RechargeInfo? = null

    /**
     * Cleared when the dialog is built and set when pay is pressed, so the dismiss listener logs
     * an unpaid close only when pay was never pressed. It is cleared again when no order id is
     * found.
     */
    private var isClickRecharge = false

    private var mContext: Activity? = null

    /**
     * Kept across shows of the same instance. When getPos returns -1, the earlier selection stays,
     * which is 0 on the first show.
     */
    private var mPosition = 0//选中商品位置
    private var source: String? = null//埋点参数
    /**
     * Holds 11 after checkWXPay and 15 after checkAliPay. It is overwritten from the server's f
     * field when f is positive, and initPayView applies a row selection only for these two values.
     */
    private var payType = 11    //根据是否拉起相应支付方式,初始化默认是微信支付

    /**
     * Backing list for the adapter. It is cleared and refilled in place, so the lazily created
     * adapter keeps pointing at the same list.
     */
    private val goodList: MutableList<GoodsInfo> = ArrayList()

    /**
     * Created on first use. After that, the item layout chosen here by UI type stays fixed for
     * this instance.
     */
    private val rechargeDialogAdapter: RechargeDialogAdapter by lazy {
        RechargeDialogAdapter(goodList, 0,
                if (InitConfig.UI_TYPE === AppUiType.UI11) AppUtils.getLayoutId("eleven_recharge_view_two_item_tag2")
                else R.layout.recharge_view_two_item_tag2)
    }

    private val apiService: ApiService by lazy {
        RetrofitHelper.service
    }

    fun dismiss() {
        DialogManger.dismiss(dialog)
    }

    /**
     * Dismisses and drops any dialog left from an earlier show, then reports whether the activity
     * is still running. An error while dismissing is printed and ignored, so the running check
     * still happens.
     */
    private fun resetDialog(activity: Activity?): Boolean {
        try {
            dialog?.let {
                if (it.isShowing) {
                    DialogManger.dismiss(dialog)
                }
            }
            dialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return if (!AppUtil.isActivityRunning(activity)) false
        else true
    }

    fun showRechargeDialog(mContext: Activity?, source: String) {
        // Stops here when the activity is not running, before any request is made or any field is
        // stored.
        if (!resetDialog(mContext)) return

        this.source = source
        this.mContext = mContext
        //需要先判断服务器返回是否为空，再加载view
        RechargeTwoManager.getRechargeData({ data ->
            if (data == null) {
                ToastUtil.showToast("网络异常，请重试！")
                return@getRechargeData
            }
            // The cast expects a RechargeInfo. Its a list becomes the grid contents.
            goodListInfo = data as RechargeInfo
            goodList.clear()
            goodList.addAll(goodListInfo!!.a)
            rechargeDialogAdapter.notifyDataSetChanged()
            LogUtil.d(this.TAG, "充值数据不为空-" + goodList)

            // 设置默认选中的商品
            var pos: Int = RechargeDialogManager.getPos(goodList)
            LogUtil.logLogic("${TAG}默认选中的商品= $pos")
            // Example: getPos returning 2 selects the third item, while -1 keeps whatever
            // mPosition already held.
            if (pos != -1) {
                mPosition = pos
            }

            // Sets the i flag of exactly one item to 1, or of none if mPosition is out of range,
            // before the adapter is bound in showRechargeView.
            updateCheck(mPosition)

            // Example: f = 15 gives 15, the value checkAliPay uses. Any f of 0 or less falls back
            // to 11.
            payType = if (goodListInfo?.f!! > 0) { // 根据配置项动态切换支付
                goodListInfo?.f!!
            } else {
                11
            }

            // The activity may have finished while the request was running, so the check is
            // repeated before the dialog is built.
            if (!AppUtil.isActivityRunning(mContext)) return@getRechargeData
            showRechargeView(mContext)
        }, 13, 2)
    }

    /**
     * Builds the dialog first, because the three setup calls below find their views through the
     * dialog field and do nothing while it is null.
     */
    private fun showRechargeView(activity: Activity?) {
        val layoutId = when (InitConfig.UI_TYPE) {
            AppUiType.UI11 -> AppUtils.getLayoutId("eleven_dialog_recharge")
            AppUiType.UI5 -> R.layout.eview_dialog_recharge
            else -> R.layout.dialog_recharge
        }
        // Reset on each show so the dismiss listener starts from the not-pressed state.
        isClickRecharge = false
        dialog = AlertDialog.Builder(activity)
                .setContentView(layoutId)
                .setOnClickListener(R.id.rechargeClose) {
                    // Closes this dialog, then offers the retention dialog.
                    dismiss()

                    showSecondDialog(activity, null)
                    AppUtils.trackEvent(activity, "click_close_yebztk_pay")
                }
                .setOnClickListener(R.id.rechargeMore) {

                    activity?.let {
                        // Opens another screen with the same source and leaves this dialog open.
                        MFGT.gotoEtcActivity(source)
                        AppUtils.trackEvent(it, "click_jt_yebztk_pay")
                    }
                }
                .setCancelable(false)
                .fromBottom(true)
                .fullWidth()
                .location()
                .show()

        val parentLayout = dialog?.findViewById<LinearLayout>(AppUtils.getViewId("rechargePayBgLlBg"))

        parentLayout?.setBackgroundColor(Color.WHITE)

        AppUtils.trackEvent(activity, "pop_yebztk_pay")

        // Grid, payment rows and pay button are wired only after show, because each one needs the
        // inflated views.
        priceAdapterView()
        initPayView()
        rechargeView()

        // Set after show, so it covers later dismissals. A close after a successful payment finds
        // isClickRecharge true and logs nothing.
        dialog?.setOnDismissListener {
            if (!isClickRecharge){
                ShenCeTrackHelper.recharge(source, false)
            }
        }
    }

    /**
     * Retention dialog with two exits, and each one dismisses the dialog first. Confirm opens the
     * same screen as the more link, and cancel opens DailyRewardActivity.
     */
    private fun showSecondDialog(activity: Activity?, callback: MsgCallback?) {
        if (!AppUtil.isActivityRunning(activity)) {
            LogUtil.d(this.TAG + "二次挽留弹框不显示--")
            return
        }
        LogUtil.logLogic("${TAG}二次挽留弹框--")

        // This local val hides the field, so the handlers below dismiss this dialog through their
        // own reference and leave the field alone.
        val dialog = AlertDialog.Builder(activity)
                .setContentView(R.layout.dialog_charge_tip)
                .fullWidth()
                .setCancelable(false)
                .show()
        AppUtils.trackEvent(activity, "pop_yebzwltk_pay")

        dialog?.getView<TextView>(R.id.dialogSure)?.setOnClickListener {
            DialogManger.dismiss(dialog)

            activity?.let {
                LogUtil.logLogic("${TAG}立即充值点击")
                MFGT.gotoEtcActivity(source)

            }

            AppUtils.trackEvent(activity, "click_ljcz_yebzwltk_pay")
        }

        dialog?.getView<TextView>(R.id.dialogCancel)?.setOnClickListener {
            DialogManger.dismiss(dialog)
            AppUtils.startActivity(activity, DailyRewardActivity::class.java, false)
            AppUtils.trackEvent(activity, "click_mfzb_yebzwltk_pay")
        }
    }

    /**
     * Uses a vertical grid of three columns. The spacing decoration is added only when none is
     * present, so repeated setup does not stack the spacing.
     */
    private fun priceAdapterView() {
        val recyclerView: RecyclerView? = dialog?.getView(R.id.rechargeDialogRl)
        recyclerView?.let {
            it.isNestedScrollingEnabled = true
            it.layoutManager = GridLayoutManager(it.context, 3, GridLayoutManager.VERTICAL, false)
            it.adapter = rechargeDialogAdapter
            it.setHasFixedSize(true)
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(SpaceItemDecoration(AppUtil.dip2px(it.context, 5f), 0))
            }
        }

        // A tap stores the index in mPosition before the refresh, so a later pay press uses the
        // tapped item.
        rechargeDialogAdapter.setOnItemClickListener { adapter, view, position ->
            mPosition = position //点击位置
            LogUtil.d(TAG, "选中价格pos- " + position + "-mPos- " + mPosition + "--data= " + adapter.data + "--数据= ")
            updateCheck(position)
            rechargeDialogAdapter.notifyDataSetChanged()
            ItemDot(position)
            AppUtils.trackEvent(mContext, "click_item_yebztk_pay")

        }
    }

    /**
     * Example: with 4 items and i = 2, the flags become 0, 0, 1, 0. An index outside 0 until size
     * leaves every flag at 0.
     */
    private fun updateCheck(i: Int) {
        val count: Int = goodList.size
        for (index in 0 until count) {
            LogUtil.d(TAG, "遍历下更改设置选中的-index-" + index + "-pos-" + i + "-mPos- " + mPosition)
            if (index == i) {
                goodList[index].i = 1
            } else {
                goodList[index].i = 0
            }
        }
    }

    /**
     * First gives both rows their starting look, with the first row highlighted, then applies the
     * selection that matches payType. In UI11 the check icons show the selection. Otherwise
     * checkRes and unCheckRes stay 0, so the click handlers skip the icon swap.
     */
    private fun initPayView() {
        val wxPay: LinearLayout? = dialog?.getView(R.id.rechargeWX)
        val wxPayLayout: LinearLayout? = wxPay?.findViewById(R.id.rechargePayBtnBg)
        wxPayLayout?.setBackgroundResource(R.drawable.bg_pay_chose)

        val aliPay: LinearLayout? = dialog?.getView(R.id.rechargeAli)
        val aliPayLayout: LinearLayout? = aliPay?.findViewById(R.id.rechargePayBtnBg)

        var wxCheckIcon: ImageView? = wxPay?.findViewById(AppUtils.getViewId("rechargeCheckIcon"))
        var aliCheckIcon: ImageView? = aliPay?.findViewById(AppUtils.getViewId("rechargeCheckIcon"))

        var checkRes: Int = 0
        var unCheckRes: Int = 0

        aliPayLayout?.setBackgroundResource(R.drawable.bg_pay_unchose)
        aliPay?.findViewById<ImageView>(R.id.rechargePayIcon)?.setBackgroundResource(R.mipmap.alipay_icon)
        aliPay?.findViewById<TextView>(R.id.rechargePayName)?.text = "支付宝支付"

        if (InitConfig.UI_TYPE === AppUiType.UI11) {//修改图标和文字
            checkRes = AppUtils.getImageId("eleven_balance_check_icon")
            unCheckRes = AppUtils.getImageId("eleven_balance_uncheck_icon")
            aliPay?.findViewById<TextView>(R.id.rechargePayName)?.text = "支付宝"
            wxCheckIcon?.setBackgroundResource(checkRes)
            aliCheckIcon?.setBackgroundResource(unCheckRes)
        }

        wxPay?.let {
            it.setOnClickListener {
                checkWXPay(wxPayLayout, aliPayLayout)
                if (checkRes != 0 && unCheckRes != 0) {
                    wxCheckIcon?.setBackgroundResource(checkRes)
                    aliCheckIcon?.setBackgroundResource(unCheckRes)
                }
                AppUtils.trackEvent(mContext, "click_wxpay_yebztk_pay")
            }
        }

        aliPay?.let {
            it.setOnClickListener {
                checkAliPay(wxPayLayout, aliPayLayout)
                if (checkRes != 0 && unCheckRes != 0) {
                    aliCheckIcon?.setBackgroundResource(checkRes)
                    wxCheckIcon?.setBackgroundResource(unCheckRes)
                }
                AppUtils.trackEvent(mContext, "click_alipay_yebztk_pay")
            }
        }

        // Any other payType keeps the starting look and its own value.
        when(payType){
            11 -> {
                checkWXPay(wxPayLayout, aliPayLayout)
            }
            15 -> {
                checkAliPay(wxPayLayout, aliPayLayout)
            }
        }
    }

    /**
     * In UI11 only payType changes here. The icon swap is done by the click handler.
     */
    private fun checkWXPay(wxPayLayout: LinearLayout?, aliPayLayout: LinearLayout?) {
        LogUtil.logLogic("${TAG}选中微信支付")
        payType = 11

        if (InitConfig.UI_TYPE !== AppUiType.UI11){
            wxPayLayout?.setBackgroundResource(R.drawable.bg_pay_chose)
            aliPayLayout?.setBackgroundResource(R.drawable.bg_pay_unchose)
        }
    }

    private fun checkAliPay(wxPayLayout: LinearLayout?, aliPayLayout: LinearLayout?) {
        LogUtil.logLogic("${TAG}选中支付宝支付")
        payType = 15

        if (InitConfig.UI_TYPE !== AppUiType.UI11){
            wxPayLayout?.setBackgroundResource(R.drawable.bg_pay_unchose)
            aliPayLayout?.setBackgroundResource(R.drawable.bg_pay_chose)
        }
    }

    /**
     * Wires the pay button. Each press sets the flag, logs the attempt, finds the order id and
     * sends the pre-check.
     */
    private fun rechargeView() {
        dialog?.getView<TextView>(R.id.rechargeGotoPay)?.setOnClickListener {
            LogUtil.logLogic("${TAG}立即支付点击事件")
            isClickRecharge = true

            //接口打点
            ShenCeTrackHelper.recharge(source, true)
            // A result of -1 means no order id could be found for the selection. The flag is
            // cleared so a later close still logs as unpaid.
            val id = RechargeDialogManager.getOrderId(goodListInfo, mPosition)
            LogUtil.logLogic("${TAG}商品ID= $id")
            if (id == -1) {
                ToastUtil.showToast("充值异常，请重新选择")
                isClickRecharge = false
                return@setOnClickListener
            }

            // Code 0 with an empty a pays at once, and code 0 with a set shows a tips dialog built
            // from a, b and c. Any other code, or a request that still fails after the retries,
            // also pays at once.
            apiService.payPreCheck(payPreCheckReq(
                    CacheData.mUserId, id, payType, 2))
                    .compose(SchedulerUtils.ioToMain())
                    .retryWhen(RetryWithDelay())
                    .subscribe({
                        if (it.code == 0) {
                            //当code = 0 时，如果字段为空，走正常支付流程
                            if ((it.data as payPreCheckData).a == null || (it.data as payPreCheckData).a == "") {
                                //充值
                                LogUtil.logLogic("${TAG}开始支付 1")
                                mContext?.let { it ->
                                    LogUtil.logLogic("${TAG}开始支付 2--支付类型= $payType")
                                    // Set to true before every PayManager.request in this class;
                                    // nothing here sets it back.
                                    Constants.isClickRechargeDialog = true
                                    // Only result code 1 closes the dialog and posts the event.
                                    // Any other code leaves the dialog open for another try.
                                    PayManager.request(it, id, payType, "") { msg, code ->
                                        if (code == 1) {
                                            LogUtil.logLogic("${TAG}充值成功--关闭弹框")
                                            dismiss()
                                            EventBus.getDefault().post(RechargeSuccessEvent(0))
                                        }
                                    }
                                }


                            } else {
                                //显示相应的交互弹窗
                                showCommonTipsDialog((it.data as payPreCheckData).a, (it.data as payPreCheckData).b, (it.data as payPreCheckData).c, id)
                            }
                        } else {
                            //充值
                            LogUtil.logLogic("${TAG}开始支付 1")
                            mContext?.let { it ->
                                LogUtil.logLogic("${TAG}开始支付 2--支付类型= $payType")
                                Constants.isClickRechargeDialog = true
                                PayManager.request(it, id, payType, "") { msg, code ->
                                    if (code == 1) {
                                        LogUtil.logLogic("${TAG}充值成功--关闭弹框")
                                        dismiss()
                                        EventBus.getDefault().post(RechargeSuccessEvent(0))
                                    }
                                }
                            }
                        }
                    }, {
                        //充值
                        LogUtil.logLogic("${TAG}开始支付 1")
                        mContext?.let { it ->
                            LogUtil.logLogic("${TAG}开始支付 2--支付类型= $payType")
                            Constants.isClickRechargeDialog = true
                            PayManager.request(it, id, payType, "") { msg, code ->
                                if (code == 1) {
                                    LogUtil.logLogic("${TAG}充值成功--关闭弹框")
                                    dismiss()
                                    EventBus.getDefault().post(RechargeSuccessEvent(0))
                                }
                            }
                        }
                    })
            // Runs as soon as the request is subscribed, before its result arrives. It is skipped
            // when no order id was found.
            AppUtils.trackEvent(mContext, "click_ljczpay_yebztk_pay")

        }
    }


    /**
     * Shows the tips on the activity that ZyBaseAgent returns, which can differ from mContext,
     * while payment still uses mContext. Only confirm pays, using the order id checked earlier and
     * the current payType, and nothing is shown when no activity is returned.
     */
    private fun showCommonTipsDialog(title: String?, callback: String?, reminderDesc: Map<String, String>?, orderId:Int) {
        val activity = ZyBaseAgent.getActivity()
        activity?.let {
            val dialog = CommonTipsDialog.newInstance(
                CommonTipsDialogConfig(title, callback, "取消", "继续充值", false, 0, false, false, reminderDesc),
                "",
                { isConfirm ->
                    //充值
                    if (isConfirm) {
                        LogUtil.logLogic("${TAG}开始支付 1")
                        mContext?.let { it ->
                            LogUtil.logLogic("${TAG}开始支付 2--支付类型= $payType")
                            Constants.isClickRechargeDialog = true
                            PayManager.request(it, orderId, payType, "") { msg, code ->
                                if (code == 1) {
                                    LogUtil.logLogic("${TAG}充值成功--关闭弹框")
                                    dismiss()
                                    EventBus.getDefault().post(RechargeSuccessEvent(0))
                                }
                            }
                        }
                    }
                }
            )
            dialog.show(it.supportFragmentManager, "")
        }
    }


    // item点击

    fun ItemDot(pos: Int) {
    }

}
