package zyxd.fish.live.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.executeFamilySignData
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.event.EventGiftInfo
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.widget.round.RoundTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.callback.CallbackInt
import zyxd.fish.live.callback.MsgCallback

/**
 * 对话框帮助类，统一管理各种对话框的显示
 */
class DialogHelper {

    /**
     * Holds only the dialog from the latest show call. Each show method overwrites it, and the
     * click handlers and receiveRechargeCallback act on whatever it holds at that moment.
     */
    private var dialog: AlertDialog? = null




    /**
     * 显示家族签到对话框
     *
     * @param context 上下文
     * @param data 签到数据
     * @param callback 回调
     */
    fun showFamilySign(
        context: Activity,
        data: executeFamilySignData,
        callback: MsgCallback
    ) {
        // Returns without building a dialog when the activity is not running, so the callback is
        // never invoked in that case.
        if (!AppUtil.isActivityRunning(context)) return
        // Runs before the field is reassigned, so it acts on the dialog left by the previous show
        // call.
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_family_sign)
            .setText(R.id.sign_dialog_text1, data.a)
            .setText(R.id.sign_dialog_text3, data.b)
            .setOnClickListener(R.id.sign_dialog_close) {
                // The lambda reads the field when clicked rather than capturing the builder
                // result. The field is assigned right after show() returns, before any click can
                // occur.
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.sign_dialog_btn) {
                // The button and sign_dialog_text2 both report 1. The callback runs before the
                // dismiss, so the dialog is still up while it executes.
                callback.onUpdate(1)
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.sign_dialog_text2) {
                callback.onUpdate(1)
                DialogManger.dismiss(dialog)
            }.location2().fullWidth2(AppUtils.dip2px(284f)).setHeight(325).show()
    }

    /**
     * 显示家族公告对话框
     *
     * @param context 上下文
     * @param str 公告内容
     */
    fun showFamilyNotice(
        context: Activity,
        str: String
    ) {
        if (!AppUtil.isActivityRunning(context)) return

        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_family_notice)
            .setText(R.id.notice_content, str)
            .setOnClickListener(R.id.notice_close) {
                DialogManger.dismiss(dialog)
            }
            .location2()
            .setCancelable(true)
            .fullWidth2(AppUtils.dip2px(270f))
            .show()
    }

    /**
     * 显示会话列表底部对话框
     *
     * @param context 上下文
     * @param type 当前会话类型
     * @param sviptype 当前VIP类型
     * @param callbackInt 回调
     */
    fun showConversationDialog(
        context: Activity,
        type: Int,
        sviptype: Int,
        callbackInt: CallbackInt
    ) {
        // An inactive activity gets no bottom sheet and no callback.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.conversation_bottom_adapter)
            .setOnClickListener(R.id.conversation_sort1) {
                // Codes 1 to 5 map to conversation_sort1 to conversation_sort5. Codes 6 to 10 map
                // to con_more_lin1 to con_more_lin5, so con_more_lin3 reports 8.
                callbackInt.onCallback(1)
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.conversation_sort2) {
                callbackInt.onCallback(2)
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.conversation_sort3) {
                callbackInt.onCallback(3)
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.conversation_sort4) {
                callbackInt.onCallback(4)
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.conversation_sort5) {
                callbackInt.onCallback(5)
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.con_more_lin1) {
                callbackInt.onCallback(6)
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.con_more_lin2) {
                callbackInt.onCallback(7)
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.con_more_lin3) {
                callbackInt.onCallback(8)
                DialogManger.dismiss(dialog)
            }.setOnClickListener(R.id.con_more_lin4) {
                callbackInt.onCallback(9)
                DialogManger.dismiss(dialog)
            }.setOnClickListener(R.id.con_more_lin5) {
                callbackInt.onCallback(10)
                DialogManger.dismiss(dialog)
            }
            .location().fromBottom(true).setCancelable(true).show()

        // These lookups run after show(), so the content view has been inflated. A missing view
        // yields null, and the safe calls below skip it.
        var sort1 = dialog?.getView<RoundTextView>(R.id.conversation_sort1)
        var sort2 = dialog?.getView<RoundTextView>(R.id.conversation_sort2)
        var sort3 = dialog?.getView<RoundTextView>(R.id.conversation_sort3)
        var sort4 = dialog?.getView<RoundTextView>(R.id.conversation_sort4)
        var sort5 = dialog?.getView<RoundTextView>(R.id.conversation_sort5)

        var tv = dialog?.getView<TextView>(R.id.con_more_wurao)

        // Values 1 and 2 reveal kong_lin and con_more_lin3, and 2 adds the "已开启" suffix to the
        // label. Any other value hides both, so code 8 cannot be clicked, and the label keeps its
        // layout text.
        when (sviptype) {
            1 -> {
                dialog?.getView<LinearLayout>(R.id.kong_lin)?.setVisibility(View.VISIBLE)
                dialog?.getView<LinearLayout>(R.id.con_more_lin3)?.setVisibility(View.VISIBLE)
                tv?.setText("勿扰模式")

            }

            2 -> {
                dialog?.getView<LinearLayout>(R.id.kong_lin)?.setVisibility(View.VISIBLE)
                dialog?.getView<LinearLayout>(R.id.con_more_lin3)?.setVisibility(View.VISIBLE)
                tv?.setText("勿扰模式 (已开启)")
            }

            else -> {
                dialog?.getView<LinearLayout>(R.id.kong_lin)?.setVisibility(View.GONE)
                dialog?.getView<LinearLayout>(R.id.con_more_lin3)?.setVisibility(View.GONE)
            }

        }
        // Highlights the chip that matches the current type with the pink gradient and white text,
        // and greys the other four with black text. For example, type 3 highlights sort3 only.
        // Values outside 1 to 5 leave every chip as the layout defines it.
        when (type) {
            1 -> {
                sort1?.delegate?.setBackgroundColors(intArrayOf(Color.parseColor("#FF8AB9"), Color.parseColor("#FF005A")))
                sort2?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort3?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort4?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))

                sort5?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))

                sort1?.setTextColor(Color.WHITE)
                sort2?.setTextColor(Color.BLACK)
                sort3?.setTextColor(Color.BLACK)
                sort4?.setTextColor(Color.BLACK)
                sort5?.setTextColor(Color.BLACK)
            }

            2 -> {
                sort2?.delegate?.setBackgroundColors(intArrayOf(Color.parseColor("#FF8AB9"), Color.parseColor("#FF005A")))
                sort1?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort3?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort4?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort5?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))

                sort2?.setTextColor(Color.WHITE)
                sort1?.setTextColor(Color.BLACK)
                sort3?.setTextColor(Color.BLACK)
                sort4?.setTextColor(Color.BLACK)
                sort5?.setTextColor(Color.BLACK)
            }

            3 -> {
                sort3?.delegate?.setBackgroundColors(intArrayOf(Color.parseColor("#FF8AB9"), Color.parseColor("#FF005A")))
                sort1?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort2?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort4?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort5?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))

                sort3?.setTextColor(Color.WHITE)
                sort1?.setTextColor(Color.BLACK)
                sort2?.setTextColor(Color.BLACK)
                sort4?.setTextColor(Color.BLACK)
                sort5?.setTextColor(Color.BLACK)
            }

            4 -> {
                sort4?.delegate?.setBackgroundColors(intArrayOf(Color.parseColor("#FF8AB9"), Color.parseColor("#FF005A")))
                sort1?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort2?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort3?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort5?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))

                sort4?.setTextColor(Color.WHITE)
                sort1?.setTextColor(Color.BLACK)
                sort2?.setTextColor(Color.BLACK)
                sort3?.setTextColor(Color.BLACK)
                sort5?.setTextColor(Color.BLACK)
            }

            5 -> {
                sort5?.delegate?.setBackgroundColors(intArrayOf(Color.parseColor("#FF8AB9"), Color.parseColor("#FF005A")))
                sort1?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort2?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort3?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))
                sort4?.delegate?.setBackgroundColor(Color.parseColor("#F2F2F7"))

                sort5?.setTextColor(Color.WHITE)
                sort1?.setTextColor(Color.BLACK)
                sort2?.setTextColor(Color.BLACK)
                sort3?.setTextColor(Color.BLACK)
                sort4?.setTextColor(Color.BLACK)
            }
        }

    }


    /**
     * Delivered on the main thread, so the window is dismissed from the UI thread. It does nothing
     * when no dialog is held or it is already hidden, and the field keeps its reference
     * afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRechargeCallback(event: EventGiftInfo) {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
