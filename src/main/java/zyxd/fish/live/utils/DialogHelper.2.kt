package zyxd.fish.live.utils

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import zyxd.fish.live.callback.CallbackInt
import zyxd.fish.live.callback.MsgCallback

/**
 * Each show method first checks that the activity is running, then calls resetDialog before it
 * builds and stores a new dialog in the dialog field.
 */
class DialogHelper {
    /**
     * The only dialog reference, shared by every show method. Click lambdas read this property
     * when clicked, not when built, so they act on whichever dialog is stored at that moment.
     */
    var dialog: AlertDialog? = null

    //存在不适合内容弹框
    fun showSendPictureWarring(context: Activity, playUrl: String, tag: String, liveRoomListener: CallbackInt) {
        // When the activity isn't running, this returns before resetDialog, so any earlier dialog
        // is left as it was and nothing new is shown.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.input_zpts_xml)
            .setOnClickListener(R.id.btn_close_dialog) { v: View? ->
                DialogManger.dismiss(dialog)
                // Every handler records the click for analytics after its own action runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setText(R.id.tv_title, playUrl)
            .setOnClickListener(R.id.btn_surec) { v: View? ->
                liveRoomListener.onCallback(0)
                DialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .fromBottom(true)
            .show()
        // This runs after show() because dialog is only assigned once the builder chain returns.
        // Before that, getView would run on null and do nothing.
        if (tag == "1") {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.VISIBLE
        } else {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.GONE
        }
        // tag is fixed when the dialog is built, so every tap on lin_ts sends the same code: 2
        // with the chat_tsic2 icon when tag is "1", otherwise 1 with chat_tsic. The confirm button
        // sends 0.
        dialog?.getView<LinearLayout>(R.id.lin_ts)?.setOnClickListener { v: View? ->
            if (tag == "1") {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.mipmap.chat_tsic2)
                liveRoomListener.onCallback(2)
            } else {
                dialog?.getView<ImageView>(R.id.img_ts)?.setImageResource(R.mipmap.chat_tsic)
                liveRoomListener.onCallback(1)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    fun showSendPictureIntimacyTips(context: Activity, title:String, lifebtn:String, rightbtn:String, callbackInt: CallbackInt) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_intimacy_view)
            .setText(R.id.intimacy_txt, title)
            .setText(R.id.cancel_btn, lifebtn)
            .setText(R.id.sure_btn, rightbtn)
            .setOnClickListener(R.id.cancel_btn) { v ->
                DialogManger.dismiss(dialog)
                LogUtil.logLogic("送礼物 2")
                // The left button reports 2. The right button only dismisses and logs.
                callbackInt.onCallback(2)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setOnClickListener(R.id.sure_btn) { v ->
                DialogManger.dismiss(dialog)
                LogUtil.logLogic("送礼物 1--去聊天")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .fromBottom(true)
            .show()
        // Applied to the dialog after it is shown, not through the builder.
        dialog?.setCancelable(true)
    }


    //个人主播页未开播 无视频弹框提示
    fun showPersonalNoGetDialog(context: Activity, callback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live4)
            .setOnClickListener(R.id.btn_cancel) { v ->
                callback.onUpdate(1)
                DialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setOnClickListener(R.id.btn_sure) { v ->
                DialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .show()
    }

    fun changePhoneSameDialog(context: Activity, msg: String) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live3)
            .setText(R.id.tv_title, msg)
            .setText(
                R.id.btn_cancel,
                AppUtils.getString(R.string.change_phone_dialog_sure)
            )
            .setOnClickListener(
                R.id.btn_cancel
            ) { v ->
                DialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .show()
    }

    //提示弹框，确认后退出直播间
    fun showTipsDialog(
        context: Activity, msg: String, liveRoomListener: LiveRoomListener
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live3)
            .setText(R.id.tv_title, msg)
            .setText(
                R.id.btn_cancel,
                AppUtils.getString(R.string.change_phone_dialog_sure)
            )
            .setOnClickListener(
                R.id.btn_cancel
            ) { v ->
                liveRoomListener.exitLiveRoom()
                DialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .show()

    }

    //带标题的提示弹框，确认后退出直播间
    fun showTipsDialog2(
        context: Activity, title: String, msg: String, liveRoomListener: LiveRoomListener
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live7)
            .setText(R.id.tv_title, title)
            .setText(R.id.tv_content, msg)
            .setText(
                R.id.btn_cancel,
                AppUtils.getString(R.string.change_phone_dialog_sure)
            )
            .setOnClickListener(
                R.id.btn_cancel
            ) { v ->
                liveRoomListener.exitLiveRoom()
                DialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .show()

        if (TextUtils.isEmpty(title)) {
            dialog?.getView<TextView>(R.id.tv_title)?.visibility = View.GONE
        } else {
            dialog?.getView<TextView>(R.id.tv_title)?.visibility = View.GONE
        }
    }

    //真人认证弹框
    fun showLiveRealPersonDialog(
        context: Activity, msg: String, liveRoomListener: LiveRoomListener
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_live_realverify)
            .setOnClickListener(
                R.id.dialog_close
            ) { v ->
                DialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setOnClickListener(
                R.id.btn_cancel
            ) { v ->
                liveRoomListener.exitLiveRoom()
                DialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .show()

    }

    //注销挽留弹框
    fun loginOutRetentionDialog(
        context: Activity, callback: MsgCallback
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live)
            .setText(
                R.id.tv_title,
                AppUtils.getString(R.string.set_login_out_tip)
            )
            .setText(
                R.id.btn_cancel,
                AppUtils.getString(R.string.set_login_out_leave)
            )
            .setText(
                R.id.btn_sure,
                AppUtils.getString(R.string.set_login_out_stay)
            )
            .setOnClickListener(
                R.id.btn_sure
            ) { v ->
                DialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setOnClickListener(
                R.id.btn_cancel
            ) { v ->
                callback.onUpdate(1)
                DialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setCancelable(true)
            .show()
    }

    /**
     * 评论弹框
     * @param comment_type 评论类型，0 选中第一项，其他选中第二项
     */
    fun showSendCommentDialog(
        context: Activity, comment_type: Int, callback: MsgCallback
    ) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        // Captured by the click lambdas below and updated on each choice, so confirming reports
        // the last selection. Any comment_type other than 0 maps to 1; for example, 5 starts on
        // the second item.
        var select_type: Int = if (comment_type == 0) 0 else 1
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_send_comment)
            .setOnClickListener(
                R.id.comment_select1
            ) { v ->
                select_type = 0;
                dialog?.getView<ImageView>(R.id.comment_select_img1)?.visibility = View.VISIBLE
                dialog?.getView<ImageView>(R.id.comment_select_img2)?.visibility = View.GONE
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setOnClickListener(
                R.id.comment_select2
            ) { v ->
                select_type = 1;
                dialog?.getView<ImageView>(R.id.comment_select_img1)?.visibility = View.GONE
                dialog?.getView<ImageView>(R.id.comment_select_img2)?.visibility = View.VISIBLE
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setOnClickListener(
                R.id.comment_cancel
            ) { v ->
                DialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setOnClickListener(
                R.id.comment_sure
            ) { v ->
                callback.onUpdate(select_type)
                DialogManger.dismiss(dialog)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setCancelable(false)
            .location()
            .fullWidth()
            .show()
        // The starting indicators are set after show() for the same reason: dialog is still null
        // inside the builder chain.
        if (comment_type == 0) {
            dialog?.getView<ImageView>(R.id.comment_select_img1)?.visibility = View.VISIBLE
            dialog?.getView<ImageView>(R.id.comment_select_img2)?.visibility = View.GONE
        } else {
            dialog?.getView<ImageView>(R.id.comment_select_img1)?.visibility = View.GONE
            dialog?.getView<ImageView>(R.id.comment_select_img2)?.visibility = View.VISIBLE
        }
    }

}
