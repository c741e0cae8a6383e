/*
 * Shows a centred reward dialog after WeChat authorisation, filled from a CashRedPackageRepo and a
 * BindWeiChatRepo passed in through the arguments bundle. In initView, initArgs reads both
 * parcelables back, then setRedInfo fills the nickname, avatar and amount and wires the close and
 * confirm buttons, reporting click events for each. Confirming asks the lazily created
 * GuideDialogPre to pay out, and the dialog closes only when its callback fires; GuideDialogPre is
 * released in onDestroy. Every exit goes through finishSelf, which dismisses the dialog and sends
 * 0 to the CallbackInt.
 */
package zyxd.fish.live.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.BindWeiChatRepo
import com.callenia.baselibrary.bean.CashRedPackageRepo
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.trakerpoint.EventReportEm
import com.callenia.baselibrary.trakerpoint.ServerReportUtil
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.round.RoundTextView
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle

import zyxd.fish.live.R as LiveR
import zyxd.fish.live.mvp.presenter.GuideDialogPre

class WxAuthSuccessDialog : BaseDialogFragment() {

    companion object {
        private const val TAG = "女用户_微信授权成功弹窗_"
        private const val KEY_RED_INFO = "red_info"
        private const val KEY_WX_AUTH_INFO = "wx_auth_info"

        fun newInstance(
            redInfo: CashRedPackageRepo?,
            wxAuthInfo: BindWeiChatRepo?,
            ci: CallbackInt?
        ): WxAuthSuccessDialog {
            val dialog = WxAuthSuccessDialog()
            val bundle = Bundle()
            bundle.putParcelable(KEY_RED_INFO, redInfo)
            bundle.putParcelable(KEY_WX_AUTH_INFO, wxAuthInfo)
            dialog.arguments = bundle
            dialog.mCallBackInt = ci
            val config =
                ConfigStyle.CENTER
            config.cancelable = false
            config.canceledOnTouchOutside = false
            config.dimAmount = 0.5f
            dialog.setConfig(config)
            return dialog
        }
    }


    /**
     * Created on first use, so if the confirm button was never tapped, the access in onDestroy is
     * what creates it.
     */
    private val guideDialogPre: GuideDialogPre by lazy {
        GuideDialogPre()
    }

    private var mCallBackInt: CallbackInt? = null
    private var mRedInfo: CashRedPackageRepo? = null
    private var mWxAuthInfo: BindWeiChatRepo? = null


    override fun onCreateContentView(): Any {
        return R.layout.dialog_guide_style4
    }

    override fun initData() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        setRedInfo()
    }

    override fun lazyLoad() {
    }

    override fun onDestroy() {
        super.onDestroy()
        guideDialogPre.onDestroy()
    }

    private fun initArgs() {
        arguments?.run {
            // The safe casts leave a field null when the stored object is missing or of another
            // type, and setRedInfo then treats that null as a reason to close.
            mRedInfo = getParcelable<Parcelable>(KEY_RED_INFO) as? CashRedPackageRepo
            mWxAuthInfo = getParcelable<Parcelable>(KEY_WX_AUTH_INFO) as? BindWeiChatRepo
        }
    }

    private fun setRedInfo() {
        // Each setOnClickListener returns Unit, so the inner elvis fires only when mRedInfo is
        // null, and the outer one only when mWxAuthInfo is null; either missing argument closes
        // the dialog at once with code 0.
        mWxAuthInfo?.run {
            // Falls back to a fixed nickname placeholder when b is empty; the avatar is loaded
            // only when a is non-empty and is otherwise left untouched.
            requireView().findViewById<TextView>(LiveR.id.guideWechatNameTxt).text = b.takeIf {
                it.isNoEmpty()
            } ?: "昵称"
            if (a.isNoEmpty()) {
                GlideUtilNew.loadCircleIcon(
                    requireView().findViewById<ImageView?>(LiveR.id.guideWechatHeadImg),
                    a
                )
            }

            mRedInfo?.run {
                // An empty d shows "0" as the amount.
                requireView().findViewById<TextView>(LiveR.id.guideRewardTxt).text = d.takeIf {
                    it.isNoEmpty()
                } ?: "0"
                requireView().findViewById<TextView>(LiveR.id.guideRewardUnitTxt).text = "元"
                requireView().findViewById<RoundTextView>(LiveR.id.guideBtn).text = "确认提现"
                requireView().findViewById<TextView>(LiveR.id.guideDescTxt).text =
                    "奖励将发放至您的微信钱包，请注意查收"

                requireView().findViewById<ImageView>(LiveR.id.guideCloseImg)
                    .setOnClickListener {
                        // Closing dismisses first, then reports both the pv and uv event ids for
                        // the close button.
                        finishSelf()
                        ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_vxsqPOP_guanbiBT_pv.eventID)
                        ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_vxsqPOP_guanbiBT_uv.eventID)
                    }
                requireView().findViewById<RoundTextView>(LiveR.id.guideBtn)
                    .setOnClickListener {
                        // The dialog stays open until rewardCashRedPackage invokes this block; the
                        // two report events below are sent once this call returns, whether or not
                        // the block has run yet.
                        guideDialogPre.rewardCashRedPackage(b) {
                            LogUtil.print("${TAG}确认提现，提现成功后关闭弹窗_回调")
                            finishSelf()
                        }

                        ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_vxsqPOP_querentixianBT_pv.eventID)
                        ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_vxsqPOP_querentixianBT_uv.eventID)

                    }
            } ?: finishSelf()
        } ?: finishSelf()
    }


    private fun finishSelf() {
        dismiss()
        if (mCallBackInt != null) {
            mCallBackInt!!.onBack(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
