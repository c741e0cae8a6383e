/*
 * Shows a centered, dimmed new-user red packet dialog built from a CashRedPackageRepo, and sends
 * the main button to a direct cash-out, to WeChat authorization or to login, depending on that
 * repo's flags. newInstance puts the repo in the arguments and keeps the callback in a field.
 * initView reads the repo back and renders it. EventBus events can replace the data and render it
 * again, or deliver a WeChat auth code that is bound through GuideDialogPre, after which this
 * dialog is replaced by WxAuthSuccessDialog.
 */
package zyxd.fish.live.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.bbk.garvirio.R as LayoutR
import com.callenia.baselibrary.bean.BindWeiChatRepo
import com.callenia.baselibrary.bean.CashRedPackageRepo
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.event.EventNewUserDialogData
import com.callenia.baselibrary.event.WxAuthSuccessNewDialog
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.trakerpoint.EventReportEm
import com.callenia.baselibrary.trakerpoint.ServerReportUtil
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.widget.round.RoundLinearLayout
import com.callenia.baselibrary.widget.round.RoundTextView
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.manager.WxAgent
import zyxd.fish.live.mvp.presenter.GuideDialogPre

/**
 * 女用户新人红包弹框
 */
class RedPackageDialog : BaseDialogFragment() {
    /**
     * Held only in memory, not in the arguments. finishSelf invokes it with 0, and it is passed on
     * to WxAuthSuccessDialog after a successful bind.
     */
    private var mCallBackInt: CallbackInt? = null
    /**
     * Filled from the arguments by initArgs and replaced by eventNewUserDialogData. When it is
     * null, setRedInfo closes the dialog.
     */
    private var mRedInfo: CashRedPackageRepo? = null
    /**
     * Created on first use by a click or an event. If neither happened, the call in onDestroy
     * creates it there.
     */
    private val guideDialogPre: GuideDialogPre by lazy { GuideDialogPre() }

    companion object {
        private const val TAG = "女用户新人红包弹框_新人红包_弹窗_"
        private const val KEY_RED_INFO = "red_info"
        /**
         * The style is set to non-cancelable with no outside-touch dismissal and a 0.5 dim, so the
         * dialog's own controls are the way to leave it.
         */
        fun newInstance(redInfo: CashRedPackageRepo?, callback: CallbackInt?): RedPackageDialog {
            return RedPackageDialog().apply {
                arguments = Bundle().apply {
                    // redInfo may be null. initArgs then yields null, and setRedInfo closes the
                    // dialog straight away.
                    putParcelable(KEY_RED_INFO, redInfo)
                }
                mCallBackInt = callback
                setConfig(ConfigStyle.CENTER.apply {
                    cancelable = false
                    canceledOnTouchOutside = false
                    dimAmount = 0.5f
                })
            }
        }
    }

    override fun onCreateContentView(): Any {
        return LayoutR.layout.dialog_guide_style5
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The order matters, because setRedInfo reads the mRedInfo that initArgs fills.
        initArgs()
        setRedInfo()

    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }

    private fun initArgs() {
        arguments?.apply {
            // as? turns a missing entry, or one of another type, into null instead of throwing.
            mRedInfo = getParcelable<Parcelable>(KEY_RED_INFO) as? CashRedPackageRepo
        }
    }

    /**
     * Writes mRedInfo into the layout and binds the click listeners. It runs from initView and
     * again for each data event, and each run replaces the earlier listeners.
     */
    private fun setRedInfo() {
        mRedInfo?.apply {
            // Shows d when isNoEmpty holds, otherwise "0". For example, an empty d shows "0"
            // followed by the unit text.
            requireView().findViewById<TextView>(R.id.guideRewardTxt).text = d.let {
                if (d.isNoEmpty()) {
                    it
                } else {
                    "0"
                }
            }
            requireView().findViewById<TextView>(R.id.guideRewardUnitTxt).text = "元"
            // The title falls back to a fixed default when c is empty.
            requireView().findViewById<TextView>(R.id.guideTitleTxt).text = c.let {
                if (c.isNoEmpty()) {
                    it
                } else {
                    "新人红包"
                }
            }
            requireView().findViewById<TextView>(R.id.guideRewardDescTxt).text = "提现秒到账"
            requireView().findViewById<TextView>(R.id.guideBtnTxt).text = "微信提奖"
            requireView().findViewById<RoundTextView>(R.id.guideCloseImg).text = "我不要钱，关闭弹窗"
            // Closing dismisses and fires the callback first, then reports the pv and uv
            // close-click events.
            requireView().findViewById<RoundTextView>(R.id.guideCloseImg).setOnClickListener {
                finishSelf()
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_xrhbPOP_guanbiBT_pv.eventID)
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_xrhbPOP_guanbiBT_uv.eventID)
            }
            // 去微信兑换/提现
            requireView().findViewById<RoundLinearLayout>(R.id.guideBtn).setOnClickListener {
                // this@apply is the non-null mRedInfo as it was at bind time. A later data event
                // rebinds the listener with the new object.
                handleGuideJump(this@apply)
            }

            // 提审服状态下显示活动规则
            LogUtil.d(TAG, "提审服_显示活动规则_状态= ${ConfigValue.isCheckServer()}")
            // The rule text is visible only when ConfigValue.isCheckServer() is true. Otherwise it
            // is gone, so it takes no space.
            if (ConfigValue.isCheckServer()) {
                LogUtil.d(TAG, "提审服_显示活动规则")
                requireView().findViewById<TextView>(R.id.guideBottomRuleTxt).visible()
            } else {
                LogUtil.d(TAG, "提审服_不显示活动规则")
                requireView().findViewById<TextView>(R.id.guideBottomRuleTxt).gone()
            }
            requireView().findViewById<TextView>(R.id.guideBottomRuleTxt).setOnClickListener {
                LogUtil.d(TAG, "跳转到规则弹窗页面")
                // Opens the rule dialog with no callback, on top of this dialog, which stays open.
                RedPackageRuleDialog.newInstance(null).show(
                    requireActivity().supportFragmentManager,
                    "RedPackageRuleDialog"
                )
            }
        } ?: run {
            // Reached only when mRedInfo is null.
            finishSelf()
        }
    }

    /**
     * When f and e are both true, it calls rewardCashRedPackage with b and closes when that
     * callback runs. When f is true and e is false, it starts WeChat authorization, whose code
     * comes back through wxAuthSuccessNewDialog. When f is false, it opens login. The button pv/uv
     * events are reported in each case except the early return below.
     */
    private fun handleGuideJump(redInfo: CashRedPackageRepo) {
        if (redInfo.f) {
            if (redInfo.e) {
                guideDialogPre.rewardCashRedPackage(redInfo.b) {
                    // 后端提现成功通知，弹框被动关闭
                    LogUtil.print(TAG + "直接提现，提现成功后关闭弹窗_回调")
                    finishSelf()
                }
            } else {
                if (!WxAgent.isWXAppInstalled(requireActivity())) {
                    LogUtil.print(TAG + "未安装微信")
                    ToastUtil.showToast("您还未安装微信客户端！")
                    // Returning here skips the click reporting at the end of the method.
                    return
                } else {
                    LogUtil.print(TAG + "已安装微信_跳转微信授权")
                    Constants.isWxAuthNewDialog = true
                    WxAgent.login(requireActivity())
                }
            }
        } else {
            // 去登录
            LoginManger.startActivity(requireActivity(), 1, false, false, "HomeGetRedPacketDialog")
        }

        ServerReportUtil.getInstance()
            .setReportEvent(EventReportEm.click_xrhbPOP_weixintijiangBT_pv.eventID)
        ServerReportUtil.getInstance()
            .setReportEvent(EventReportEm.click_xrhbPOP_weixintijiangBT_uv.eventID)

    }

    /**
     * Every close except the auth-success swap goes through here, and the callback receives 0
     * after dismiss.
     */
    private fun finishSelf() {
        dismiss()
        mCallBackInt?.onBack(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventNewUserDialogData(event: EventNewUserDialogData?) {
        LogUtil.print(TAG + "eventNewUserDialogData")
        event?.let {
            it.redData?.let {
                LogUtil.print(TAG + "更新数据")
                mRedInfo = it
                setRedInfo()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxAuthSuccessNewDialog(event: WxAuthSuccessNewDialog?) {
        LogUtil.print(TAG + "授权成功通知_wxAuthSuccessNewDialog")
        event?.let {
            it.wxCode?.apply {
                LogUtil.print(TAG + "授权成功通知_code= $this")
                guideDialogPre.bindWeiChat(this, object : CallBackAny {
                    override fun onBack(code: Int, msg: String?, data: Any?) {
                        LogUtil.print(TAG + "授权成功通知_后端接口绑定微信成功_code= $code")
                        data?.let {
                            val wxAuthInfo = data as? BindWeiChatRepo

                            if (wxAuthInfo == null) {
                                LogUtil.print(TAG + "授权成功通知_后端接口绑定微信成功_wxAuthInfo数据为空")
                                // Because let is inline, this return leaves onBack.
                                return
                            }
                            // 跳转授权成功弹窗
                            WxAuthSuccessDialog.newInstance(mRedInfo, wxAuthInfo, mCallBackInt)
                                .show(
                                    requireActivity().supportFragmentManager,
                                    "WxAuthSuccessDialog"
                                )
                            // 销毁自己
                            dismiss()
                        } ?: run {
                            LogUtil.print(TAG + "授权成功通知_后端接口绑定微信成功_data数据为空")
                        }

                    }
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter once the fragment itself is destroyed.
        guideDialogPre.onDestroy()
    }
}
