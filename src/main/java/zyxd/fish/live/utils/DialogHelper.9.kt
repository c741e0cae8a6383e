package zyxd.fish.live.utils

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.FirstPayGiftCheckData
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.module_riches.bean.RechargeCategoryBean
import com.daltavia.module_riches.dialog.RechargeQuickPaymentDialog

import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.ui.activity.DailyRewardActivity
import zyxd.fish.live.ui.activity.VipMemberCenterActivity
import zyxd.fish.live.ui.view.RechargeDialogFirst

class DialogHelper {
    private var dialog: AlertDialog? = null

    private var isClickRecharge = false;

    fun showPayNew(context: Activity, data: FirstPayGiftCheckData, source: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Without category data nothing is shown.
        if (data.f == null) {
            return
        }
        // Cleared on each show so a tap from an earlier dialog does not suppress the dismiss
        // event.
        isClickRecharge = false
        // Registered for every shown dialog and unregistered only in the dismiss listener below,
        // so each show must end in a dismiss.
        EventBus.getDefault().register(this@DialogHelper)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_pay_new)
            .setText(R.id.newpay_title1, data.d)
            .setText(R.id.newpay_title2, data.e)
            .setText(R.id.newpay_btn1, data.b)
            .setOnClickListener(R.id.newpay_close) {
                // Closing opens the follow-up dialog before this one is dismissed.
                val rechargeDialogSecond = RechargeDialogFirst()
                rechargeDialogSecond.showSecondDialog(context, null)
                DialogManger.dismiss(dialog)
            }
            .location2()
            .setCancelable(true)
            .fullWidth2(AppUtils.dip2px(284f))
            .show()

        dialog?.setOnDismissListener {
            LogUtil.d("xx", "充值成功回调 关闭")
            EventBus.getDefault().unregister(this@DialogHelper)
            // The dismiss event is tracked only when the recharge button was not tapped during
            // this showing.
            if (!isClickRecharge) {
                ShenCeTrackHelper.recharge("${source}_新首充弹窗展示", false)
            }
        }
        ShenCeTrackHelper.recharge("${source}_新首充弹窗展示", false)

        val img: ImageView? = dialog?.getView(R.id.newpay_img)
        val subBtn: TextView? = dialog?.getView(R.id.newpay_btn1)
        val shuBtn: TextView? = dialog?.getView(R.id.newpay_btn2)
        val vipMemberBtn: TextView? = dialog?.getView(R.id.newpay_btn3)
        val signBtn: TextView? = dialog?.getView(R.id.newpay_btn4)

        // The cast requires a FragmentActivity, whose supportFragmentManager hosts the quick
        // payment dialog.
        val activity = context as FragmentActivity
        // Only the first category is offered; f is null-checked above but must also be non-empty.
        val rechargeCategoryBean2 = data.f!![0]
        // Null h and j become empty strings; the last argument is always true here.
        val xbRechargeCategoryBean = RechargeCategoryBean(
            rechargeCategoryBean2.a,
            rechargeCategoryBean2.b,
            rechargeCategoryBean2.c,
            rechargeCategoryBean2.d,
            rechargeCategoryBean2.e,
            rechargeCategoryBean2.f,
            rechargeCategoryBean2.g,
            rechargeCategoryBean2.h ?: "",
            rechargeCategoryBean2.i,
            rechargeCategoryBean2.j ?: "",
            rechargeCategoryBean2.k,
            rechargeCategoryBean2.l,
            rechargeCategoryBean2.m,
            rechargeCategoryBean2.n,
            rechargeCategoryBean2.o,
            true
        )
        subBtn?.setOnClickListener {
            isClickRecharge = true
            val rechargeQuickPaymentDialog = RechargeQuickPaymentDialog.newInstance(
                xbRechargeCategoryBean,
                "${source}_新首充弹窗展示"
            ) {
                // Only a result of 1 closes this dialog; any other result leaves it open.
                if (it == 1) {
                    DialogManger.dismiss(dialog)
                }
            }
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            rechargeQuickPaymentDialog.show(fragmentManager, "RechargeQuickPaymentDialog")
        }
        vipMemberBtn?.setOnClickListener {
            MFGT.gotoEtcActivity(source)
        }
        shuBtn?.setOnClickListener {
            AppUtils.startActivity(context, VipMemberCenterActivity::class.java, false)
        }

        signBtn?.setOnClickListener {
            AppUtils.startActivity(context, DailyRewardActivity::class.java, false)
        }

        //图片展示
        if (data.a != null && data.a != "") {
            if (img != null) {
                img.visibility = View.VISIBLE
            }
            GlideUtilNew.load(img, data.a)
        } else {
            img?.visibility = View.GONE
        }
        // The second button appears only with non-empty text and shows that text.
        if (data.c != null && data.c != "") {
            shuBtn?.visibility = View.VISIBLE
            shuBtn?.text = data.c
        } else {
            shuBtn?.visibility = View.GONE
        }

    }
}
