package zyxd.fish.live.utils

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.PersonaRespond
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.event.Beauty
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.RetrofitClient
import zyxd.fish.live.callback.CallBackObj
import zyxd.fish.live.callback.CallbackInt
import zyxd.fish.live.callback.MsgCallback

/**
 * Keeps one dialog in `dialog`. Every show method first calls resetDialog, so a new dialog
 * dismisses and replaces whatever this helper is still showing.
 */
class DialogHelper {
    val apiService: ApiService by lazy { RetrofitClient.create(ApiService::class.java) }
    private var isClickRecharge = false
    var dialog: AlertDialog? = null
        private set
    var dialog2: AlertDialog? = null
        private set



    /**
     * 显示亲密度提示
     */
    fun showintimacySoundVideoDialog(context: Activity, msg: String) {
        // If the activity is not running, this returns before resetDialog, so any dialog already
        // open is left alone.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_intimacy_view1)
            .setText(R.id.intimacy_txt, msg)
            .setOnClickListener(R.id.know_btn, object : OnClickListener {
                override fun onClick(view: View?) {
                    DialogManger.dismiss(dialog)

                }
            })
            .fromBottom(true)
            .show()
    }

    fun showCloseDialog(
        context: Activity,
        title: String,
        lifebtn: String,
        rightbtn: String,
        liveRoomListener: LiveRoomListener
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog, object : OnClickListener {
                override fun onClick(view: View?) {
                    DialogManger.dismiss(dialog)

                }

            })
            .setText(R.id.tv_title, title)
            .setOnClickListener(R.id.btn_cancel, object : OnClickListener {
                override fun onClick(view: View?) {
                    // The left button, labelled by lifebtn, maps to openLiveRed, and the right
                    // button maps to exitLiveRoom. The top close button only dismisses.
                    liveRoomListener.openLiveRed()
                    DialogManger.dismiss(dialog)

                }
            }).setText(R.id.btn_cancel, lifebtn)
            .setOnClickListener(R.id.btn_sure, object : OnClickListener {
                override fun onClick(view: View?) {
                    liveRoomListener.exitLiveRoom()
                    DialogManger.dismiss(dialog)

                }
            })
            .setText(R.id.btn_sure, rightbtn)
            .show()
    }

    fun showBeauty_CZ(context: Activity) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog, object : OnClickListener {
                override fun onClick(view: View?) {
                    DialogManger.dismiss(dialog)
                }
            })
            .setText(R.id.tv_title, "重置后，所有的美颜选项将\n恢复默认认值")
            .setOnClickListener(R.id.btn_cancel, object : OnClickListener {
                override fun onClick(view: View?) {
                    DialogManger.dismiss(dialog)
                }
            })
            .setOnClickListener(R.id.btn_sure, object : OnClickListener {
                override fun onClick(view: View?) {
                    // Posts a Beauty event for subscribers to reset beauty settings. This dialog
                    // never changes those values itself.
                    EventBus.getDefault().post(Beauty())
                    DialogManger.dismiss(dialog)
                }
            })
            .fromBottom(true)
            .show()
        // Runs after show has assigned `dialog`; before that the field is null and the safe call
        // would skip the rename of the confirm button.
        dialog?.getView<TextView>(R.id.btn_sure)?.text = "重置"
    }

    /**
     * 详情页面-----更多举报
     */
    fun showReportDialog(
        context: Activity,
        anchorId: Long,
        listener: CallBackObj,
        blackStatus: Int,
        userid: Long,
        remarkname: String,
        personaRespond: PersonaRespond
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()

        val blacklistText = AppUtils.getString(
            if (blackStatus == 0) R.string.tv_add_blacklist else R.string.tv_remove_blacklist
        )
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_report)
            .setCancelable(true)
            .fullWidth()
            .location()
            .setText(R.id.tv_black_status, blacklistText)
            .setOnClickListener(R.id.btn_remark, object : OnClickListener {
                override fun onClick(view: View?) {
                    DialogManger.dismiss(dialog)
                    AppUtil.trackEvent(context, "click_RemarkNickname_InHP")
                    MFGT.gotoRemarkActivity(
                        context,
                        userid.toString(),
                        personaRespond.a,
                        remarkname,
                        "1"
                    )
                }
            })
            .setOnClickListener(R.id.btn_report, object : OnClickListener {
                override fun onClick(view: View?) {
                    LogUtil.d("举报人链接：" + personaRespond.reportH5)
                    // With no report link the dialog stays open and only a toast is shown, so the
                    // user can cancel or pick another action.
                    if (!TextUtils.isEmpty(personaRespond.reportH5)) {
                        DialogManger.dismiss(dialog)
                        AppUtil.jumpToMyWebPage(
                            context,
                            personaRespond.reportH5,
                            "举报",
                            false
                        )
                        ShenCeTrackHelper.report("个人主页")
                        AppUtil.trackEvent(context, "click_Report_InHP")
                    } else {
                        showToast(context, context, "举报异常，退出页面重新进入试试")
                    }
                }


            })
            .setOnClickListener(R.id.btn_blacklist, object : OnClickListener {
                override fun onClick(view: View?) {
                    DialogManger.dismiss(dialog)
                    // Only status 1 removes without asking. Status 0, or any other value, asks for
                    // confirmation first, even though any non-zero status shows the "remove" label
                    // above.
                    if (blackStatus == 1) {
                        listener.back(anchorId)
                    } else {
                        // showCloseDialog reuses the same slot, so the confirm dialog replaces
                        // this one. Only its right button ("确定", wired to exitLiveRoom) triggers
                        // the callback.
                        showCloseDialog(
                            context,
                            "拉黑后ta将无法给你发消息 确认把ta拉黑吗？",
                            "取消",
                            "确定",
                            object : LiveRoomListener {
                                override fun exitLiveRoom() {
                                    listener.back(anchorId)
                                }

                                // The cancel button of the blacklist confirmation does nothing
                                // beyond closing.
                                override fun openLiveRed() {
                                }

                            })
                    }
                }
            })
            .setOnClickListener(R.id.btn_cancel, object : OnClickListener {
                override fun onClick(view: View?) {
                    DialogManger.dismiss(dialog)
                }
            })
            .fromBottom(true)
            .show()
        // These rows from the shared report layout are hidden on this page, leaving remark,
        // report, blacklist and cancel.
        dialog?.getView<RelativeLayout>(R.id.btn_personal)?.visibility = View.GONE
        dialog?.getView<RelativeLayout>(R.id.btn_like)?.visibility = View.GONE
        dialog?.getView<RelativeLayout>(R.id.btn_hide)?.visibility = View.GONE
    }

    /**
     * 公聊直播间分享弹框
     */
    fun showLiveShareDialog(
        context: Activity,
        showFamilyItem: Boolean,
        callback: CallbackInt
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_live_share)
            .setOnClickListener(R.id.dialog_share_friend, object : OnClickListener {
                override fun onClick(view: View?) {
                    callback.result(1)
                }
            })
            .setOnClickListener(R.id.dialog_share_wechat, object : OnClickListener {
                override fun onClick(view: View?) {
                    callback.result(2)
                }
            })
            .setOnClickListener(R.id.dialog_share_famliy, object : OnClickListener {
                override fun onClick(view: View?) {
                    // Family sharing reports 3 only through notLoginHint, not directly on tap.
                    notLoginHint(context) {
                        callback.result(3)
                    }
                }
            })
            .setCancelable(true)
            .location()
            .fullWidth()
            .create()
        dialog?.getView<LinearLayout>(R.id.dialog_share_famliy)?.let {//由各页面决定是否要邀请家族
            it.visibility = if (showFamilyItem) View.VISIBLE else View.GONE
        }
        dialog?.show()
    }


    // 充值未到账
    fun showRechargeQuestion(context: Activity) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.recharge_remind_dialog_view)
            .setOnClickListener(R.id.rechargeIKnow, object : OnClickListener {
                override fun onClick(view: View?) {
                    DialogManger.dismiss(dialog)
                }
            })
            .show()
    }

    /**
     * 重置弹框
     */
    private fun resetDialog() {
        // Dismisses only a dialog that is still showing, but always clears the reference so the
        // next builder starts from an empty slot.
        if (dialog != null) {
            if (dialog!!.isShowing)
                DialogManger.dismiss(dialog)
            dialog = null
        }
    }


    /**
     * 账号已被封禁
     */
    fun showForbidView(context: Activity, msg: String) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_forbid_view)
            .setText(R.id.forbidMsgTv, msg)
            .setOnClickListener(R.id.forbidBt, object : OnClickListener {
                override fun onClick(view: View?) {
                    DialogManger.dismiss(dialog)
                    // Avoids calling finish again on an activity that is already finishing.
                    if (!context.isFinishing) {
                        context.finish()
                    }
                }
            })
            .show()
    }

    /**
     * 删除动态弹框
     */
    fun deleteDynamic(context: Activity, callback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live)
            .setOnClickListener(R.id.btn_close_dialog, object : OnClickListener {
                override fun onClick(view: View?) {
                    DialogManger.dismiss(dialog)

                }
            })
            .setText(R.id.tv_title, "确认删除这条动态吗？")
            .setOnClickListener(R.id.btn_cancel, object : OnClickListener {
                // Cancel reports 0 and confirm reports 1. The close button reports nothing, so
                // callers must not wait for an answer.
                override fun onClick(view: View?) {
                    DialogManger.dismiss(dialog)
                    callback.onUpdate(0)
                }
            })
            .setOnClickListener(R.id.btn_sure, object : OnClickListener {
                override fun onClick(view: View?) {
                    DialogManger.dismiss(dialog)
                    callback.onUpdate(1)
                }
            })
            .fromBottom(true)
            .show()
    }

    fun showVisualLevelTip(context: Activity, callback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_visual_setting_view)
            .setText(
                R.id.visual_set_tip,
                "您的魅力等级不够，无法设置这个价格，已设置为可设定的最高价格"
            )
            .setText(R.id.tvVisualSetting, "我知道了")
            .setOnClickListener(R.id.tvVisualSetting, object : OnClickListener {
                override fun onClick(view: View?) {
                    // The callback runs before dismiss, so it sees the dialog still in the slot.
                    callback.onUpdate(1)
                    DialogManger.dismiss(dialog)
                }
            })
            .show()
    }

    fun showVideoLevelTip(context: Activity, callback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_visual_setting_view)
            .setText(
                R.id.visual_set_tip,
                "您的优质等级不够，无法设置这个价格，已设置为可设定的最高价格"
            )
            .setText(R.id.tvVisualSetting, "去成为优质女神")
            .setOnClickListener(R.id.tvVisualSetting, object : OnClickListener {
                override fun onClick(view: View?) {
                    // This uses the same layout as showVisualLevelTip; only the tip text and
                    // button label differ, and the tap still reports 1.
                    callback.onUpdate(1)
                    DialogManger.dismiss(dialog)
                }
            })
            .show()
    }

}
