/*
 * Builds and shows the app's pop-up dialogs through the library AlertDialog.Builder, one show
 * method per situation, with callers passing an Activity and a callback. Click handlers report the
 * user's choice as small integer codes, ids or lists through MsgCallback, CallbackInt,
 * LiveRoomListener and similar interfaces, or they act directly by calling apiService, a presenter
 * or a navigation helper. Several methods open a showCloseDialog confirmation from inside their
 * own handlers; that confirmation takes over the shared dialog slot from the panel that opened it.
 * Incoming-call dialogs live in a second slot that resetDialog leaves alone. showPayNew keeps this
 * object registered on the default EventBus while its dialog is open, so receiveRechargeCallback
 * can close it.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.utils.ToastUtil
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.FamilyRedPackageInfoData
import com.callenia.baselibrary.bean.FirstPayGiftCheckData
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.PersonaRespond
import com.callenia.baselibrary.bean.TopicListdata
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.callDisplayBean
import com.callenia.baselibrary.bean.executeFamilySignData
import com.callenia.baselibrary.bean.getLiveRoomAdminListBean
import com.callenia.baselibrary.bean.getLiveRoomAdminListData
import com.callenia.baselibrary.bean.getLiveRoomUserInfoData
import com.callenia.baselibrary.bean.invitePanelListBean
import com.callenia.baselibrary.bean.invitePanelListData
import com.callenia.baselibrary.bean.invitePanelListReq
import com.callenia.baselibrary.bean.muteLiveRoomUserReq
import com.callenia.baselibrary.bean.queryUnPaidOrderData
import com.callenia.baselibrary.bean.setLiveRoomAdminReq
import com.callenia.baselibrary.bean.superUserRecommendBean
import com.callenia.baselibrary.bean.superUserRecommendReq
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.event.Beauty
import com.callenia.baselibrary.event.EventGiftInfo
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.manager.MediaVoiceManager
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.callenia.baselibrary.widget.round.RoundTextView
import com.daltavia.module_riches.bean.RechargeCategoryBean
import com.daltavia.module_riches.dialog.RechargeQuickPaymentDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.adapter.FamilyInviteAdapter
import zyxd.fish.live.adapter.GoodGirlAdapter
import zyxd.fish.live.adapter.LiveManageAdapter
import zyxd.fish.live.adapter.send_topicAdapter
import zyxd.fish.live.api.ApiService
import com.callenia.baselibrary.utils.http.RetrofitHelper
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.callback.CallBackObj
import zyxd.fish.live.callback.CallbackInt
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.callback.MsgCallback2
import zyxd.fish.live.constant.Constant
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.dialog.UserUpRemindDialog
import zyxd.fish.live.event.RedpackgeHistoryEve
import zyxd.fish.live.imlib.call.CallAgent
import zyxd.fish.live.ui.activity.DailyRewardActivity
import zyxd.fish.live.ui.activity.VipMemberCenterActivity
import zyxd.fish.live.ui.family.FamilyChatPresenter
import zyxd.fish.live.ui.family.FamilyHomePresenter
import zyxd.fish.live.ui.view.RechargeDialogFirst

/**
 * 对话框帮助类，统一管理各种对话框的显示
 *
 * Keeps one dialog in `dialog`. Every show method first checks that the activity is running, then
 * calls resetDialog, so a new dialog dismisses and replaces whatever this helper is still showing.
 */
class DialogHelper {
    /**
     * Created on first access through RetrofitHelper and then reused by every request in this
     * helper. Each call here is composed with SchedulerUtils.ioToMain and RetryWithDelay before
     * subscribing, so replies reach the handlers on the main thread and can touch dialog views
     * directly.
     */
    val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }
    /**
     * showPayNew sets this to false when it opens and to true when its recharge button is tapped.
     * The pay dialog's dismiss listener reads it to decide whether to send a second recharge
     * tracking call.
     */
    private var isClickRecharge = false

    /**
     * The only dialog reference, shared by every show method. Click lambdas, late network replies
     * and receiveRechargeCallback read it when they fire, not when they are built, so they act on
     * whichever dialog is current at that moment.
     */
    var dialog: AlertDialog? = null
        private set
    /**
     * Only showAnswerVideoDialg writes this slot, and resetDialog never touches it. An
     * incoming-call dialog therefore stays up while other show methods replace whatever is in
     * dialog.
     */
    var dialog2: AlertDialog? = null
        private set

    /**
     * 显示亲密度提示
     */
    fun showintimacySoundVideoDialog(context: Activity, msg: String) {
        // Single-button notice. msg fills intimacy_txt, and know_btn only dismisses, with no
        // callback to the caller.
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

    /**
     * 已登录时执行 block，未登录时去登录页
     */
    private fun notLoginHint(context: Activity, block: () -> Unit) {
        // The only caller here is the family row of showLiveShareDialog. When CacheData.isLogin is
        // false the block is dropped rather than queued, and the login screen opens instead, so
        // the user has to tap the row again after logging in.
        if (CacheData.isLogin) {
            block()
        } else {
            AppUtil.startLoginActivity(context, null, false, 0)
        }
    }

    /**
     * Generic two-button confirmation on dialog_close_live. btn_cancel, labelled lifebtn, calls
     * openLiveRed, and btn_sure, labelled rightbtn, calls exitLiveRoom, each before dismissing;
     * the close icon only dismisses. Other methods here use it as a yes/no prompt by putting their
     * confirm action in exitLiveRoom and leaving openLiveRed empty. Because it starts with
     * resetDialog, it closes and replaces the dialog that opened it.
     */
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
                    liveRoomListener.openLiveRed()
                    DialogManger.dismiss(dialog)

                }
            }).setText(R.id.btn_cancel, lifebtn)
            .setOnClickListener(R.id.btn_sure, object : OnClickListener {
                override fun onClick(view: View?) {
                    // Reached from the right-hand button. Callers such as the blacklist and kick
                    // prompts rely on this being the only path to their confirm action.
                    liveRoomListener.exitLiveRoom()
                    DialogManger.dismiss(dialog)

                }
            })
            .setText(R.id.btn_sure, rightbtn)
            .show()
    }

    /**
     * Beauty reset prompt on the same layout as showCloseDialog. Only btn_sure does anything
     * beyond closing: it posts a Beauty event on the default EventBus for whichever subscriber
     * handles the reset. The cancel and close buttons just dismiss.
     */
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
                    // The event is posted before the dismiss, so subscribers receive it even
                    // though the dialog is closing.
                    EventBus.getDefault().post(Beauty())
                    DialogManger.dismiss(dialog)
                }
            })
            .fromBottom(true)
            .show()
        // This runs after show() because views can only be looked up on the built dialog. It
        // overrides the layout's default text of btn_sure; the ?. chain skips it if the view is
        // absent.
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
        // Bottom sheet of profile actions. blackStatus decides both the blacklist label and what
        // the tap does, and the two rules differ. For the label, 0 means add and any other value
        // means remove. For the tap, 1 calls back at once and any other value asks for
        // confirmation first.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()

        // 0 maps to tv_add_blacklist, and every other value maps to tv_remove_blacklist.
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
                    // The sheet is dismissed first. The remark screen then receives the user id as
                    // a string, personaRespond.a, the current remark name and the fixed flag "1".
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
                    // TextUtils.isEmpty treats null and "" alike. In either case the sheet stays
                    // open and only a toast explains the failure. Otherwise the sheet closes, the
                    // link opens in the in-app web page titled 举报, and two tracking calls follow.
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
                    // Status 1 calls listener.back(anchorId) immediately. Any other status opens
                    // the showCloseDialog confirmation, which replaces this sheet. Only that
                    // prompt's btn_sure, through exitLiveRoom, reaches listener.back; its cancel
                    // button does nothing.
                    if (blackStatus == 1) {
                        listener.back(anchorId)
                    } else {
                        showCloseDialog(
                            context,
                            "拉黑后ta将无法给你发消息 确认把ta拉黑吗？",
                            "取消",
                            "确定",
                            object : LiveRoomListener {
                                override fun exitLiveRoom() {
                                    listener.back(anchorId)
                                }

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
        // dialog_report also holds these three rows, but this screen hides them. The lookups must
        // follow show(), because the builder returns the dialog only then.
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
        // Each share target maps to a fixed code for the caller: 1 for dialog_share_friend, 2 for
        // dialog_share_wechat and 3 for the family row. The family row goes through notLoginHint
        // first. None of the three handlers dismisses the dialog itself.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_live_share)
            .setOnClickListener(R.id.dialog_share_friend, object : OnClickListener {
                override fun onClick(view: View?) {
                    callback.onCallback(1)
                }
            })
            .setOnClickListener(R.id.dialog_share_wechat, object : OnClickListener {
                override fun onClick(view: View?) {
                    callback.onCallback(2)
                }
            })
            .setOnClickListener(R.id.dialog_share_famliy, object : OnClickListener {
                override fun onClick(view: View?) {
                    notLoginHint(context) {
                        callback.onCallback(3)
                    }
                }
            })
            .setCancelable(true)
            .location()
            .fullWidth()
            .create()
        // The dialog is built with create() rather than show(), so the family row's visibility is
        // settled before the dialog first appears. show() is then called explicitly below.
        dialog?.getView<LinearLayout>(R.id.dialog_share_famliy)?.let {//由各页面决定是否要邀请家族
            it.visibility = if (showFamilyItem) View.VISIBLE else View.GONE
        }
        dialog?.show()
    }


    // 充值未到账
    fun showRechargeQuestion(context: Activity) {
        // Single acknowledgement dialog; rechargeIKnow only dismisses.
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
        // Nothing happens when dialog is already null. A held dialog is dismissed only while it is
        // still showing, and the reference is cleared in both cases. Handlers of the old dialog
        // that read dialog later will then see null or the next dialog.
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
        // Blocking notice. forbidBt dismisses and then finishes the hosting Activity unless it is
        // already finishing, so the screen behind the dialog closes as well.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_forbid_view)
            .setText(R.id.forbidMsgTv, msg)
            .setOnClickListener(R.id.forbidBt, object : OnClickListener {
                override fun onClick(view: View?) {
                    DialogManger.dismiss(dialog)
                    // The isFinishing check avoids a second finish() when the Activity is already
                    // on its way out.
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
        // The choice is reported as an int: btn_cancel gives 0 and btn_sure gives 1. The close
        // icon dismisses without calling back, so callers cannot tell it apart from never
        // deciding.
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

    /**
     * Shares dialog_visual_setting_view with showVideoLevelTip. The two differ only in the message
     * and the button label, and both report 1 before dismissing.
     */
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
                    callback.onUpdate(1)
                    DialogManger.dismiss(dialog)
                }
            })
            .show()
    }

    /**
     * Same flow as showVisualLevelTip with different texts. The caller's onUpdate(1) decides what
     * the 去成为优质女神 button leads to.
     */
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
                    callback.onUpdate(1)
                    DialogManger.dismiss(dialog)
                }
            })
            .show()
    }

    //存在不适合内容弹框
    fun showSendPictureWarring(context: Activity, playUrl: String, tag: String, liveRoomListener: CallbackInt) {
        // playUrl fills the title. btn_surec reports 0 before dismissing, and the close icon only
        // dismisses. tag is captured as passed in, so the lin_ts row reacts the same way on every
        // tap during this dialog's life.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.input_zpts_xml)
            .setOnClickListener(R.id.btn_close_dialog) { v: View? ->
                DialogManger.dismiss(dialog)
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
        // Only tag "1" shows the lin_ts row; any other value hides it.
        if (tag == "1") {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.VISIBLE
        } else {
            dialog?.getView<LinearLayout>(R.id.lin_ts)?.visibility = View.GONE
        }
        // With tag "1", a tap on the row switches img_ts to chat_tsic2 and reports 2. With any
        // other tag it sets chat_tsic and reports 1. The row never dismisses the dialog.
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

    /**
     * Two-button prompt on dialog_intimacy_view with texts supplied by the caller. cancel_btn
     * dismisses, logs and reports 2. sure_btn dismisses and logs without calling back.
     * setCancelable(true) is applied after show(), so the back key can also close it with no
     * callback.
     */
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
        dialog?.setCancelable(true)
    }


    //个人主播页未开播 无视频弹框提示
    fun showPersonalNoGetDialog(context: Activity, callback: MsgCallback) {
        // btn_cancel reports 1 and then dismisses; btn_sure only dismisses.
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

    /**
     * One-button notice on dialog_close_live3. msg fills the title, and the only button,
     * relabelled from change_phone_dialog_sure, just dismisses.
     */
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
        // Same layout and label as changePhoneSameDialog, but the button calls exitLiveRoom before
        // dismissing.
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
        // dialog_close_live7 adds a separate title above msg. The title view's visibility is
        // decided after show(), once the view exists.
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

        // An empty title is set to GONE, so it takes no layout space and the content moves up. A
        // non-empty title is forced VISIBLE.
        if (TextUtils.isEmpty(title)) {
            dialog?.getView<TextView>(R.id.tv_title)?.visibility = View.GONE
        } else {
            dialog?.getView<TextView>(R.id.tv_title)?.visibility = View.VISIBLE
        }
    }

    //真人认证弹框
    fun showLiveRealPersonDialog(
        context: Activity, msg: String, liveRoomListener: LiveRoomListener
    ) {
        // dialog_close only dismisses, while btn_cancel calls exitLiveRoom first.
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
        // The button roles follow the string resources, not the ids. btn_sure carries
        // set_login_out_stay and only dismisses. btn_cancel carries set_login_out_leave and
        // reports 1.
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
        // select_type is captured by the row handlers, so comment_sure reports the row tapped
        // last. It starts at 0 only when comment_type is 0 and at 1 for any other value. Example:
        // comment_type 5 starts at 1, and a tap on comment_select1 then makes comment_sure report
        // 0.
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
        // The check marks for the starting selection are set here, after show(). From then on the
        // row handlers keep them in step with select_type.
        if (comment_type == 0) {
            dialog?.getView<ImageView>(R.id.comment_select_img1)?.visibility = View.VISIBLE
            dialog?.getView<ImageView>(R.id.comment_select_img2)?.visibility = View.GONE
        } else {
            dialog?.getView<ImageView>(R.id.comment_select_img1)?.visibility = View.GONE
            dialog?.getView<ImageView>(R.id.comment_select_img2)?.visibility = View.VISIBLE
        }
    }

    /**
     * Multi-select topic picker that allows at most two. selectlist holds the .a values of items
     * whose .d is true; it is seeded before the dialog opens and rebuilt on each tap. mdata is the
     * same list object as data, so toggling .d changes the caller's items. topic_sure passes
     * selectlist to the callback. topic_cancel only dismisses, and flags toggled before it stay
     * changed in the caller's list.
     */
    fun showSendTopicDialog(
        context: Activity,
        data: MutableList<TopicListdata>,
        callback: MsgCallback2
    ) {
        val selectlist = mutableListOf<Long>()
        for (listdata in data) {
            if (listdata.d) {
                selectlist.add(listdata.a)
            }
        }
        var mdata: MutableList<TopicListdata> = data
        // The seed list is built before this check, but nothing is shown or changed when the
        // Activity is not running.
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_send_topic)                //设置弹窗布局
            .setOnClickListener(
                R.id.topic_cancel
            ) {
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.topic_sure) {
                callback.onUpdate(selectlist)
                DialogManger.dismiss(dialog)
            }
            .setCancelable(true)                        //设置是否可以取消
            .location()
            .fullWidth()
            .show()
        // The adapter is attached after show() because the RecyclerView is looked up on the built
        // dialog.
        val madapter = send_topicAdapter(mdata)
        val recyclerView = dialog?.getView<RecyclerView>(R.id.send_topic_list)
        if (recyclerView != null) {
            recyclerView.adapter = madapter
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
        // Taps are throttled by updateViewTime(500), so quick repeats inside that window are
        // ignored. Each accepted tap flips the tapped item's .d and rebuilds selectlist from every
        // item in order.
        madapter.setOnItemClickListener { adapter, view, i ->
            if(AppUtils.updateViewTime(500)){
                selectlist.clear()
                if (mdata[i].d) {
                    mdata[i].d = false
                } else {
                    mdata[i].d = true
                }
                for (listdata in mdata) {
                    if (listdata.d) {
                        selectlist.add(listdata.a)
                    }
                }
                // Example: A and B are selected and C is tapped, so selectlist briefly holds three
                // values. C's .d is reset, its .a is removed and a toast is shown. The adapter is
                // refreshed only when the count stays at two or fewer, because the reverted item
                // looks unchanged.
                if (selectlist.size > 2) {
                    mdata[i].d = false
                    selectlist.remove(mdata[i].a)
                    showToast(context,context,"最多只能选择两个话题哦~")
                } else {
                    madapter.notifyDataSetChanged()
                }
            }

        }
    }

    /**
     * Confirmation with an optional callback. btn_cancel reports 1 and btn_sure reports 0, the
     * reverse of deleteDynamic. When msgBack is null the buttons just dismiss.
     */
    fun showCloseDialog2(
        context: Activity,
        title: String,
        cancel: String,
        sure: String,
        msgBack: MsgCallback?
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live)                //设置弹窗布局
            .setText(
                R.id.tv_title
                , title
            )
            .setOnClickListener(R.id.btn_cancel) {         //点击事件监听
                DialogManger.dismiss(dialog)
                if (msgBack != null) {
                    msgBack.onUpdate(1)
                }
            }
            .setText(R.id.btn_cancel, cancel)
            .setOnClickListener(R.id.btn_sure) {         //点击事件监听
                DialogManger.dismiss(dialog)
                if (msgBack != null) {
                    msgBack.onUpdate(0)
                }
            }
            .setText(R.id.btn_sure, sure)
            .show();

    }

    /*
    * 播播拉管理
    */
    fun showLiveManageDialog(context: Activity, data: getLiveRoomAdminListData, type: Int, callback: MsgCallback) {
        // Two-list management panel on dialog_live_manage. The first tab is fed from data.a and
        // the second from data.b. The tab handlers only act when type is 1, so with any other type
        // the panel stays on the second list.
        if (!AppUtil.isActivityRunning(context )) {
            return
        }
        resetDialog()
        // flag is captured by both tab handlers and the row handler. 1 routes row taps to
        // setLiveRoomAdmin and 2 routes them to muteLiveRoomUser. It is set again in the initial
        // setup below.
        var flag = 0
        // This is the adapter's backing list. Tab switches clear and refill it in place, so the
        // adapter keeps pointing at the same object.
        val listData: MutableList<getLiveRoomAdminListBean> = ArrayList()
        val madapter = LiveManageAdapter(listData)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_live_manage)                //设置弹窗布局
            .setOnClickListener(R.id.item_lin1) {           //点击事件监听
                if (type == 1) {
                    // CacheData.liveMangerTitle is rewritten on every switch, so anything that
                    // reads it sees the active tab's label: 撤销房管 here and 取消禁言 on the second tab.
                    CacheData.liveMangerTitle = "撤销房管"
                    flag = 1
                    dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)
                        ?.setVisibility(View.VISIBLE)
                    listData.clear()
                    listData.addAll(data.a)
                    madapter.notifyDataSetChanged()
                    dialog?.getView<TextView>(R.id.item_text1)?.setTextColor(Color.parseColor("#000000"))
                    dialog?.getView<TextView>(R.id.item_text2)?.setTextColor(Color.parseColor("#AEAEB2"))
                    dialog?.getView<TextView>(R.id.item_line1)?.setVisibility(View.VISIBLE)
                    dialog?.getView<TextView>(R.id.item_line2)?.setVisibility(View.GONE)
                    // The header shows data.c over data.d, so c 3 and d 5 gives 房管 (3/5). After a
                    // successful removal it is rebuilt from data.a.size instead.
                    dialog?.getView<TextView>(R.id.item_text1)?.setText("房管 (" + data.c + "/" + data.d + ")")
                }
            }
            .setOnClickListener(R.id.item_lin2) {           //点击事件监听
                if (type == 1) {
                    CacheData.liveMangerTitle = "取消禁言"
                    // Switching to the second tab leaves item_text1's count as it was, and the
                    // header text is not changed.
                    flag = 2
                    dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)
                        ?.setVisibility(View.VISIBLE)
                    listData.clear()
                    listData.addAll(data.b)
                    madapter.notifyDataSetChanged()
                    dialog?.getView<TextView>(R.id.item_text2)?.setTextColor(Color.parseColor("#000000"))
                    dialog?.getView<TextView>(R.id.item_text1)?.setTextColor(Color.parseColor("#AEAEB2"))
                    dialog?.getView<TextView>(R.id.item_line2)?.setVisibility(View.VISIBLE)
                    dialog?.getView<TextView>(R.id.item_line1)?.setVisibility(View.GONE)
                }

            }
            .setCancelable(true)                        //设置是否可以取消
            .location()
            .fullWidth()
            .show()
        // The adapter and layout manager are attached after show(), once the RecyclerView exists
        // on the built dialog.
        val recyclerView = dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)
        if (recyclerView != null) {
            recyclerView.adapter = madapter
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
        // The row handler looks up index i in data.a or data.b, not in listData. It therefore
        // relies on listData matching that source list position for position, which the paired
        // removals on success keep true.
        madapter.setOnItemChildClickListener { adapter, view, i ->
            if (flag == 1) {
                // On the first tab it sends setLiveRoomAdminReq with the row's .a and 2.
                apiService
                    .setLiveRoomAdmin(
                        setLiveRoomAdminReq(
                            CacheData.mUserId,
                            (data.a[i] as getLiveRoomAdminListBean).a, 2
                        )
                    )
                    .compose(SchedulerUtils.ioToMain<Any>())
                    .retryWhen(RetryWithDelay())
                    .subscribe({ result ->
                        Log.e("setLiveRoomAdmin", result.toString());
                        // A success removes index i from both lists so they stay aligned for the
                        // next tap. The header count is then recomputed, so 3 rows with d 5
                        // becomes 房管 (2/5). Any other code only shows result.msg.
                        if ((result as HttpResult<*>).code == 0) {
                            listData.removeAt(i)
                            data.a.removeAt(i)
                            madapter.notifyDataSetChanged()
                            ToastUtil.showToast(result.msg)
                            dialog?.getView<TextView>(R.id.item_text1)?.setText("房管 (" + data.a.size + "/" + data.d + ")")
                        } else {
                            ToastUtil.showToast(result.msg)
                        }
                    }, { e ->
                        ToastUtil.showToast(e.message)
                    })
            } else {
                // On the second tab it sends muteLiveRoomUserReq with CacheData.anchorId, the
                // row's .a and 0. A success removes the row from listData and data.b and shows a
                // fixed toast.
                apiService
                    .muteLiveRoomUser(
                        muteLiveRoomUserReq(
                            CacheData.mUserId,
                            CacheData.anchorId,
                            (data.b[i] as getLiveRoomAdminListBean).a,
                            0
                        )
                    )
                    .compose(SchedulerUtils.ioToMain<Any>())
                    .retryWhen(RetryWithDelay())
                    .subscribe({ result ->
                        if ((result as HttpResult<*>)?.code == 0) {
                            listData.removeAt(i)
                            data.b.removeAt(i)
                            madapter.notifyDataSetChanged()
                            ToastUtil.showToast("取消禁言")
                        } else {
                            ToastUtil.showToast(result.msg)
                        }
                    }, { e ->
                        ToastUtil.showToast(e.message)
                    })
            }
        }
        // The initial state follows type. Type 1 opens on the first tab with both headers visible.
        // Any other value hides item_lin1 and opens on the second list. listData is filled here,
        // after the adapter was created on that same list object.
        if (type == 1) {
            CacheData.liveMangerTitle = "撤销房管"
            flag = 1
            listData.addAll(data.a)
            dialog?.getView<TextView>(R.id.item_text1)?.setText("房管 (" + data.c + "/" + data.d + ")")
            dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)?.setVisibility(View.VISIBLE)
            dialog?.getView<LinearLayout>(R.id.item_lin1)?.setVisibility(View.VISIBLE)
            dialog?.getView<LinearLayout>(R.id.item_lin2)?.setVisibility(View.VISIBLE)
            dialog?.getView<TextView>(R.id.item_text1)?.setTextColor(Color.parseColor("#000000"))
            dialog?.getView<TextView>(R.id.item_text2)?.setTextColor(Color.parseColor("#AEAEB2"))
            dialog?.getView<TextView>(R.id.item_line1)?.setVisibility(View.VISIBLE)
            dialog?.getView<TextView>(R.id.item_line2)?.setVisibility(View.GONE)
        } else {
            CacheData.liveMangerTitle = "取消禁言"
            flag = 2
            listData.addAll(data.b)
            dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)?.setVisibility(View.VISIBLE)
            dialog?.getView<LinearLayout>(R.id.item_lin1)?.setVisibility(View.GONE)
            dialog?.getView<LinearLayout>(R.id.item_lin2)?.setVisibility(View.VISIBLE)
            dialog?.getView<TextView>(R.id.item_text2)?.setTextColor(Color.parseColor("#000000"))
            dialog?.getView<TextView>(R.id.item_line2)?.setVisibility(View.GONE)
        }
    }

    /**
     * 直播房内管理
     */
    fun showLiveManageDialog2(otherid: Long, anchorId: Long, data: getLiveRoomUserInfoData, context: Context, callback: MsgCallback) {
        // This overload takes a plain Context and goes straight to resetDialog. type and isMute
        // are locals captured by the handlers. They are set from data after show() and read only
        // when a button is tapped, so each request matches the labels on screen.
        resetDialog()
        var type = 1
        var isMute = false
        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_live_manage2)
                .setCancelable(true)
                .location2()
                .setOnClickListener(R.id.item_btn1) { v ->
                    apiService.setLiveRoomAdmin(setLiveRoomAdminReq(CacheData.mUserId, otherid, type))
                            .compose(SchedulerUtils.ioToMain())
                            .retryWhen(RetryWithDelay())
                            .subscribe({ result ->
                                Log.e("setLiveRoomAdmin", result.toString())
                                if (result.code == 0) {
                                    if (type == 1) {
                                        callback.onUpdate(1)
                                    } else {
                                        callback.onUpdate(2)
                                    }
                                    ToastUtil.showToast(result.msg)
                                    // The panel is closed with dialog!!.dismiss() on the field as
                                    // it is when the reply arrives, not through DialogManger.
                                    if (dialog != null) {
                                        dialog!!.dismiss()
                                    }
                                } else {
                                    ToastUtil.showToast(result.msg)
                                }
                            }) { e -> ToastUtil.showToast(e.message) }
                }
                .setOnClickListener(R.id.item_btn2) { v ->
                    if (isMute) {
                        apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, anchorId, otherid, 0))
                                .compose(SchedulerUtils.ioToMain())
                                .retryWhen(RetryWithDelay())
                                .subscribe({ result ->
                                    Log.e("muteLiveRoomUser", result.toString())
                                    if (result.code == 0) {
                                        callback.onUpdate(3)
                                        ToastUtil.showToast(result.msg)
                                        if (dialog != null) {
                                            dialog!!.dismiss()
                                        }
                                    } else {
                                        ToastUtil.showToast(result.msg)
                                    }
                                }) { e -> ToastUtil.showToast(e.message) }
                    } else {
                        apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, anchorId, otherid, -1))
                                .compose(SchedulerUtils.ioToMain())
                                .retryWhen(RetryWithDelay())
                                .subscribe({ result ->
                                    Log.e("muteLiveRoomUser", result.toString())
                                    if (result.code == 0) {
                                        callback.onUpdate(4)
                                        ToastUtil.showToast(result.msg)
                                        if (dialog != null) {
                                            dialog!!.dismiss()
                                        }
                                    } else {
                                        ToastUtil.showToast(result.msg)
                                    }
                                }) { e -> ToastUtil.showToast(e.message) }
                    }
                }
                .setOnClickListener(R.id.item_btn3) { v ->
                    showCloseDialog(ZyBaseAgent.getActivity(), "确定要把ta踢出直播间吗？", "取消", "确定", object : LiveRoomListener {
                        override fun exitLiveRoom() {
                            apiService.kickRoomUser(muteLiveRoomUserReq(CacheData.mUserId, anchorId, otherid, 0))
                                    .compose(SchedulerUtils.ioToMain())
                                    .retryWhen(RetryWithDelay())
                                    .subscribe({ result ->
                                        Log.e("kickRoomUser", result.toString())
                                        if (result.code == 0) {
                                            ToastUtil.showToast(result.msg)
                                            if (dialog != null) {
                                                dialog!!.dismiss()
                                            }
                                        } else {
                                            ToastUtil.showToast(result.msg)
                                        }
                                    }) { e -> ToastUtil.showToast(e.message) }
                        }

                        override fun openLiveRed() {
                        }
                    })
                }.show()
        // Only q values 0 and 2 relabel item_text1, setting type to 1 and 2 respectively. Any
        // other value leaves type at 1 and keeps the layout's label.
        if (data.q == 0) {
            type = 1
            if (dialog != null) {
                val tv = dialog!!.getView<TextView>(R.id.item_text1)
                if (tv != null) {
                    tv.text = "设为房管"
                }
            }
        } else if (data.q == 2) {
            type = 2
            if (dialog != null) {
                val tv = dialog!!.getView<TextView>(R.id.item_text1)
                if (tv != null) {
                    tv.text = "撤销房管"
                }
            }
        }
        // p sets both the item_text2 label and isMute, so when p is true item_btn2 sends the 0
        // request.
        if (data.p) {
            isMute = true
            if (dialog != null) {
                val tv = dialog!!.getView<TextView>(R.id.item_text2)
                if (tv != null) {
                    tv.text = "撤销禁言"
                }
            }
        } else {
            isMute = false
            if (dialog != null) {
                val tv = dialog!!.getView<TextView>(R.id.item_text2)
                if (tv != null) {
                    tv.text = "禁止发言"
                }
            }
        }
    }

    /**
     * 直播间房管列表弹窗
     */
    fun showLiveManageDialog(context: Context, data: getLiveRoomAdminListData) {
        // Single-list overload on a Context, with no running check. It always works on a copy of
        // data.b and has no tab switching.
        resetDialog()
        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_live_manage)
                .setCancelable(true)
                .fromBottom(true)
                .fullWidth()
                .show()
        val recyclerView = dialog!!.getView<RecyclerView>(R.id.live_manage_dialog_recycler)
        // This is a new ArrayList holding the same items in the same order as data.b. A successful
        // row action removes the same position from both, so they stay aligned.
        var listData = ArrayList(data.b)
        if (listData.size > 0) {
            // The empty background is chosen once, from the copy's size when the dialog opens.
            dialog!!.getView<View>(R.id.live_manage_dialog_nullbg_layout)?.visibility = View.GONE
        } else {
            dialog!!.getView<View>(R.id.live_manage_dialog_nullbg_layout)?.visibility = View.VISIBLE
        }
        var madapter1 = LiveManageAdapter(listData)
        if (recyclerView != null) {
            recyclerView.adapter = madapter1
            // The layout manager is built on ZyBaseAgent.getActivity() rather than on context.
            recyclerView.layoutManager = LinearLayoutManager(ZyBaseAgent.getActivity(), RecyclerView.VERTICAL, false)
        }
        madapter1.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.item_btn) {
                val item = listData[position]
                // Only taps on item_btn count. Each one sends muteLiveRoomUserReq with
                // CacheData.anchorId, the row's .a and -1.
                apiService.muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, CacheData.anchorId, item.a, -1))
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({ result ->
                            Log.e("muteLiveRoomUser", result.toString())
                            // On success the position is removed from both the copy and data.b
                            // before the adapter refresh. Other codes only show result.msg.
                            if (result.code == 0) {
                                listData.removeAt(position)
                                data.b.removeAt(position)
                                madapter1.notifyDataSetChanged()
                                ToastUtil.showToast(result.msg)
                            } else {
                                ToastUtil.showToast(result.msg)
                            }
                        }) { e -> ToastUtil.showToast(e.message) }
            }
        }
    }

    /**
     * 显示自我介绍挽留对话框
     */
    fun selfIntroductionRetain(context: Activity, callback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context)) return

        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live)
            .setText(R.id.tv_title, AppUtils.getString(R.string.self_retain_title))
            .setOnClickListener(R.id.btn_sure) {
                DialogManger.dismiss(dialog)
                callback.onUpdate(1) // 1表示点击确定
            }
            .setOnClickListener(R.id.btn_cancel) {
                DialogManger.dismiss(dialog)
                // 点击取消，仅关闭弹窗
            }
            .show()
    }

    /**
     * 直播间分享弹窗
     */
    fun showLiveShareDialog(context: Activity, callback: CallbackInt) {
        // Overload with no running check. Its three handlers are attached through the dialog after
        // show() rather than through the builder. Codes 1 and 2 report the first two icons and
        // leave the dialog open.
        resetDialog()
        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_close_share)
                .setCancelable(true)
                .fromBottom(true)
                .fullWidth()
                .show()
        dialog?.setOnClickListener(R.id.live_share_shareroom_icon) {
            callback.onCallback(1)
        }
        dialog?.setOnClickListener(R.id.zhibo_closefamilymsg) {
            callback.onCallback(2)
        }
        dialog?.setOnClickListener(R.id.zhibo_startmsg) {
            // updateViewTime(1500) drops repeated taps inside that window, so one tap sends one
            // sendStartLiveFamilyMsg.
            if (AppUtils.updateViewTime(1500)) {
                apiService.sendStartLiveFamilyMsg(UserId(CacheData.mUserId))
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({ result ->
                            Log.e("sendStartLiveFamilyMsg", result.toString())
                            // Success reports 3 and shows result.msg, and other codes go to
                            // SettingUtil.dealWithError. In both cases, and on error, the dialog
                            // then closes.
                            if (result.code == 0) {
                                callback.onCallback(3)
                                ToastUtil.showToast(result.msg)
                            } else {
                                SettingUtil.dealWithError(result.code, result.msgCode, context, result.msg)
                            }
                            DialogManger.dismiss(dialog)
                        }) { e ->
                            Log.e("sendStartLiveFamilyMsg", "" + e.message)
                            DialogManger.dismiss(dialog)
                        }
            }
        }
    }

    /**
     * Recommendation list. mdata is the caller's list itself, so the flag changes and page
     * replacements below also show up in the caller's data. The empty view and the adapter are set
     * up after show().
     */
    fun showGoodGirl(context: Activity, title: String, data: MutableList<superUserRecommendBean>, pre: HelloPaiPaiPre, callback: MsgCallback?) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        var mdata = data
        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.good_girl)
                .setText(R.id.goodgirl_text, title)
                .location()
                .fromBottom(true)
                .fullWidth()
                .setCancelable(true)
                .setHeight(418)
                .show()
        // goodgirl_nullbg is the empty-state view, shown only when the list starts empty.
        if (mdata.size > 0) {
            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility = View.GONE
        } else {
            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility = View.VISIBLE
        }
        var madapter = GoodGirlAdapter(mdata)
        val recyclerView = dialog?.findViewById<RecyclerView>(R.id.goodgirl_list)
        recyclerView?.adapter = madapter
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Rows whose .j is true go through pre.paiPaiBack with the row's .a and .b. Code 0 clears
        // .j and refreshes the list, so the next tap on that row opens a chat instead. Rows whose
        // .j is false open the chat screen at once.
        madapter.setOnItemChildClickListener { adapter, view, position ->
            if (mdata[position].j) {
                pre.paiPaiBack(mdata[position].a, mdata[position].b, "优质对象推荐弹窗", object : CallBackAny {
                    override fun onBack(code: Int, msg: String?, data: Any?) {
                        LogUtil.print("interact_code:$code")
                        if (code == 0) {
                            mdata[position].j = false
                            madapter.notifyDataSetChanged()
                        }
                    }
                })
            } else {
                AppUtil.startChatActivity(mdata[position].a, mdata[position].b, mdata[position].c, "优质女神推荐弹窗")
            }
        }
        // goodgirl_next is throttled to once per 1000 ms. It sends the .a of every row now listed,
        // together with 2, to superUserRecommend.
        dialog?.setOnClickListener(R.id.goodgirl_next) {
            if (AppUtils.updateViewTime(1000)) {
                val uidlist = ArrayList<Long>()
                for (user in mdata) {
                    uidlist.add(user.a)
                }
                apiService.superUserRecommend(superUserRecommendReq(CacheData.mUserId, uidlist, 2))
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({ result ->
                            Log.e("superUserRecommend", result.toString())
                            if (result.code == 0) {
                                // A non-empty result.data.b replaces the rows in place and hides
                                // the empty view. An empty one keeps the current rows and only
                                // rechecks the empty view. A null one changes nothing, and a
                                // non-zero code shows result.msg.
                                if (result.data.b != null) {
                                    if (result.data.b.size > 0) {
                                        mdata.clear()
                                        mdata.addAll(result.data.b)
                                        madapter.notifyDataSetChanged()
                                        dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility = View.GONE
                                    } else {
                                        if (mdata.size > 0) {
                                            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility = View.GONE
                                        } else {
                                            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.showToast(result.msg)
                            }
                        }) { e ->
                            LogUtil.print("superUserRecommend_error:" + e.message)
                        }
            }
        }
    }

	/**
	 * Unpaid-order panel. rechargeGotoPay reports 1 and dismisses. order_close opens a
	 * showCloseDialog retention prompt, and that prompt replaces this panel in dialog. With
	 * ticketId 5 and worth 10 the prompt reads 该笔订单已优惠了10元,确认放弃吗?; with ticketId 0 it uses the
	 * generic text. The prompt reaches the caller through OrderRetentionCallback, which wraps
	 * callback and this helper.
	 */
	fun OrderRetention(context: Activity, querydata: queryUnPaidOrderData, callback: MsgCallback) {
		if (!AppUtil.isActivityRunning(context)) return
		resetDialog()
		dialog = AlertDialog.Builder(context).setContentView(R.layout.order_adapter)
			.setText(R.id.order_text1, querydata.itemNum)
			.setText(R.id.order_text2, querydata.giveItemDesc)
			.setText(R.id.order_text3, querydata.priceType + querydata.originalPrice)
			.setText(R.id.order_text4, "-" + querydata.worth)
			.setText(R.id.order_text5, querydata.worth)
			.setText(R.id.order_text6, "订单号：" + querydata.no)
			.setOnClickListener(R.id.rechargeGotoPay) { view ->
				callback.onUpdate(1)
				dialog?.dismiss()
				SensorsDataAutoTrackHelper.trackViewOnClick(view)
			}
			.setOnClickListener(R.id.order_close) { v ->
				showCloseDialog(
					context,
					if (querydata.ticketId > 0) "该笔订单已优惠了" + querydata.worth + "元,确认放弃吗?" else "充值后将更容易获得小姐姐的青睐,确认放弃吗",
					"狠心放弃",
					"继续付款",
					OrderRetentionCallback(callback, this)
				)
				SensorsDataAutoTrackHelper.trackViewOnClick(v)
			}.location()
			.fromBottom(true).fullWidth().setCancelable(false).setHeight(350).show()
		// ScrollingMovementMethod lets a long giveItemDesc scroll inside order_text2 instead of
		// being cut off.
		val viewG2 = dialog?.findViewById<TextView>(R.id.order_text2)
		viewG2?.movementMethod = ScrollingMovementMethod.getInstance()
		// A ticketId above 0 shows the ticket name, order_lin2 and the -worth line, and uses the
		// longer suffix after the countdown. Otherwise those views are hidden and the shorter
		// suffix is used.
		if (querydata.ticketId > 0) {
			dialog?.findViewById<TextView>(R.id.order_name)?.setVisibility(View.VISIBLE)
			dialog?.findViewById<TextView>(R.id.order_name2)?.setText("后自动取消订单并返还")
			dialog?.findViewById<TextView>(R.id.order_name)?.setText(querydata.ticketName)
			dialog?.findViewById<LinearLayout>(R.id.order_lin2)?.setVisibility(View.VISIBLE)
			dialog?.findViewById<TextView>(R.id.order_text4)?.setVisibility(View.VISIBLE)
		} else {
			dialog?.findViewById<TextView>(R.id.order_name2)?.setText("后自动取消订单")
			dialog?.findViewById<TextView>(R.id.order_name)?.setVisibility(View.GONE)
			dialog?.findViewById<LinearLayout>(R.id.order_lin2)?.setVisibility(View.GONE)
			dialog?.findViewById<TextView>(R.id.order_text4)?.setVisibility(View.GONE)
		}

		//倒计时
		val count = Ref.IntRef()
		// count starts at expireSeconds, and the timer length is the same time in milliseconds, so
		// 900 seconds becomes 900000 ms. Both values, plus this helper, go to OrderRetentionTimer.
		count.element = querydata.expireSeconds //设置时间
		val timer = Ref.ObjectRef<CountDownTimer>()
		// Ref.ObjectRef boxes the timer so the dismiss listener below can reach and cancel it.
		timer.element = OrderRetentionTimer(count, this, querydata.expireSeconds * 1000L)
		timer.element?.start() //开始倒计时
		// Cancelling on dismiss stops the countdown whenever this panel is dismissed, so it does
		// not keep running once the panel is gone.
		dialog?.setOnDismissListener {
			timer.element?.cancel()
		}
	}

	/**
	 * 女神保底持绿
	 */
	fun goodgirl_Retain(context: Activity, str: String) {
		// str fills goodgirl_text. goodgirl_btn opens the screen of MFGT.gotoGoddessSubsidyCenter
		// and then dismisses, and goodgirl_close only dismisses.
		if (!AppUtil.isActivityRunning(context)) return
		resetDialog()
		dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_girl_retain)
			.setText(R.id.goodgirl_text, str)
			.setOnClickListener(R.id.goodgirl_btn) { view ->
				MFGT.gotoGoddessSubsidyCenter(context)
				DialogManger.dismiss(dialog)
				SensorsDataAutoTrackHelper.trackViewOnClick(view)
			}
			.setOnClickListener(R.id.goodgirl_close) { v ->
				DialogManger.dismiss(dialog)
				SensorsDataAutoTrackHelper.trackViewOnClick(v)
			}.show()
	}

	/**
	 *
	 * 语音电话 视频电话，
	 */
	fun showAnswerVideoDialg(context: Activity, callBean: callDisplayBean, callbackInt: CallbackInt) {
		// Incoming-call dialog kept in dialog2. resetDialog clears the ordinary dialog first. Each
		// button reports a code and closes dialog2: 1 for btn_accept, 2 for btn_reject, 3 for
		// btn_noface. Accept dismisses before reporting, while the other two report first.
		if (!AppUtil.isActivityRunning(context)) return
		resetDialog()
		// Each UserUpRemindDialog() here is a new instance; whatever its getDialog() returns is
		// dismissed before the call dialog opens.
		if (UserUpRemindDialog().getDialog() != null) {
			UserUpRemindDialog().getDialog()?.dismiss()
		}
		dialog2 = AlertDialog.Builder(context).setContentView(R.layout.dialog_answer_video)
			.setText(R.id.dialog_video_name, callBean.b)
			.setText(R.id.dialog_video_sex, "" + callBean.f)
			.setText(R.id.dialog_video_text, callBean.j)
			.setOnClickListener(R.id.btn_accept) { v ->
				dialog2?.dismiss()
				callbackInt.onCallback(1) //接听
				SensorsDataAutoTrackHelper.trackViewOnClick(v)
			}
			.setOnClickListener(R.id.btn_reject) { v ->
				callbackInt.onCallback(2) //拒绝
				dialog2?.dismiss()
				SensorsDataAutoTrackHelper.trackViewOnClick(v)
			}
			.setOnClickListener(R.id.btn_noface) { v ->
				callbackInt.onCallback(3)
				dialog2?.dismiss()
				SensorsDataAutoTrackHelper.trackViewOnClick(v)
			}.setHeight(196).fullWidth2(AppUtils.dip2px(315f)).location3().show()

		// A 30-second timer that ticks every second. Each tick checks CallAgent.isVideoDialog;
		// once it is false, dialog2 closes and the timer stops itself. Otherwise dialog2 closes
		// when the 30 seconds run out.
		val timer = Ref.ObjectRef<CountDownTimer>()
		timer.element = object : CountDownTimer(30000L, 1000L) {
			override fun onTick(millisUntilFinished: Long) {
				if (!CallAgent.isVideoDialog) {
					dialog2?.dismiss()
					this.cancel()
				}
			}

			override fun onFinish() {
				dialog2?.dismiss()
			}
		}.start()
		// OnCancelListener runs when the dialog is cancelled, for example by the back key, and not
		// on the dismiss() calls above. On that path the ringing is stopped through
		// MediaVoiceManager.stopCalling and the timer is cancelled.
		dialog2?.setOnCancelListener {
			Log.e("callagent_log", "OnCancelListener")
			MediaVoiceManager.stopCalling()
			timer.element?.cancel()
		}
		// .d toggles dialog_video_youzhi. .i, .h and .g each show their view only when they are
		// neither null nor empty: .i is loaded as an image, and .h and .g become texts.
		if (callBean.d) {
			dialog2?.getView<ImageView>(R.id.dialog_video_youzhi)?.setVisibility(View.VISIBLE)
		} else {
			dialog2?.getView<ImageView>(R.id.dialog_video_youzhi)?.setVisibility(View.GONE)
		}
		if (callBean.i != null && callBean.i != "") {
			dialog2?.getView<ImageView>(R.id.dialog_video_near)?.setVisibility(View.VISIBLE)
			GlideUtilNew.load(dialog2?.getView<ImageView>(R.id.dialog_video_near), callBean.i)
		} else {
			dialog2?.getView<ImageView>(R.id.dialog_video_near)?.setVisibility(View.GONE)
		}
		if (callBean.h != null && callBean.h != "") {
			dialog2?.getView<RoundTextView>(R.id.dialog_video_location)?.setVisibility(View.VISIBLE)
			dialog2?.getView<RoundTextView>(R.id.dialog_video_location)?.setText(callBean.h)
		} else {
			dialog2?.getView<RoundTextView>(R.id.dialog_video_location)?.setVisibility(View.GONE)
		}
		if (callBean.g != null && callBean.g != "") {
			dialog2?.getView<RoundTextView>(R.id.dialog_video_location2)?.setVisibility(View.VISIBLE)
			dialog2?.getView<RoundTextView>(R.id.dialog_video_location2)?.setText(callBean.g)
		} else {
			dialog2?.getView<RoundTextView>(R.id.dialog_video_location2)?.setVisibility(View.GONE)
		}
		dialog2?.getView<TextView>(R.id.dialog_video_text)?.setText(callBean.j)
		// The avatar loads callBean.c through GlideUtilNew with GlideEnum.ALL and a rounding
		// argument of 3.
		GlideUtilNew.loadRound(
			dialog2?.getView<ImageView>(R.id.dialog_video_img),
			callBean.c,
			GlideEnum.ALL,
			3
		)
	}

	/**
	 * 显示红包弹窗
	 */
	fun showFamilyRed2(context: Activity,logid: String, v2Msg: V2TIMMessage, madapter: MessageRecyclerView, bean: FamilyRedPackageInfoData, pre: FamilyChatPresenter?, obj: CallBackAny) {
		if (!AppUtil.isActivityRunning(context)) {
			return
		}
		// Family red-packet dialog. open_red_next opens the detail screen for logid with "2" and
		// leaves this dialog open. open_red_btn asks pre to open the packet, and the returned code
		// decides what follows.
		resetDialog()
		dialog = AlertDialog.Builder(context).setContentView(R.layout.family_red_adapter2)
			.setText(R.id.open_red_name, bean.b)
			.setText(R.id.open_red_text, bean.c)
			.setOnClickListener(R.id.open_red_next) { view ->
				MFGT.gotoFamilyRedPackInfoActivity(context, logid, "2")
				SensorsDataAutoTrackHelper.trackViewOnClick(view)
			}
			.setOnClickListener(R.id.open_red_btn) { view ->
				pre?.postOpenTencentRedPack(
					1, "", "",
					logid, object : CallbackInt {
						override fun onCallback(type: Int) {
							// On Constant.TCRedBackCode1, a chat message carrying the user's own
							// nickname, id and head picture, with text from
							// DataUtil.getRedPackgeSuccess, is sent through pre. The success view
							// is then shown, and obj gets 2 before the dialog closes.
							if (type == Constant.TCRedBackCode1) {
								val messageCommon: MessageCommon = MessageCommon()
								val simpleUserInfo: SimpleUserInfo = DataUtil.getMySimpleInfo()
								messageCommon.nickname = simpleUserInfo.nickname
								messageCommon.userAccId = simpleUserInfo.userId
								messageCommon.userImg = simpleUserInfo.headPic
								messageCommon.sendContent =
									DataUtil.getRedPackgeSuccess(CacheData.mNick)
								pre?.sendMyMessage(messageCommon, madapter)
								pre?.mDelegate?.showSuccessFull()
								// The RedpackgeHistoryEve for v2Msg.msgID is posted through
								// ZyBaseAgent.HANDLER 500 ms later rather than immediately.
								ZyBaseAgent.HANDLER.postDelayed(
									{
										EventBus.getDefault()
											.post(RedpackgeHistoryEve(v2Msg.msgID))
									},
									500
								) //刷新本地消息
								obj.onBack(2, null, null)
								dialog?.dismiss()
							} else if (type == 60501) {
								// Code 60501 also reports 2 but leaves the dialog open. Every
								// other code reports 2, closes the dialog and shows a failure
								// toast.
								obj.onBack(2, null, null)
							} else {
								obj.onBack(2, null, null)
								dialog?.dismiss()
								ToastUtil.showToast("红包领取失败")
							}
						}
					})

				SensorsDataAutoTrackHelper.trackViewOnClick(view)
			}

			.setOnClickListener(R.id.open_red_close) { view ->
				dialog?.dismiss()
				SensorsDataAutoTrackHelper.trackViewOnClick(view)
			}
			.setHeight(415).fullWidth2(AppUtils.dip2px(260f)).location2().show()

		//领取完毕 刷新消息count---刷新历史消息
		if (bean.e == null || bean.e != 0) {
			// Reached when bean.e is null or not 0. The refresh event for v2Msg.msgID goes out at
			// once and open_red_btn is hidden, so the packet can be opened here only when e equals
			// 0.
			EventBus.getDefault().post(RedpackgeHistoryEve(v2Msg.msgID))

			dialog?.getView<ImageView>(R.id.open_red_btn)?.setVisibility(View.GONE)
		} else {
			dialog?.getView<ImageView>(R.id.open_red_btn)?.setVisibility(View.VISIBLE)
		}
		// The sender image bean.d is loaded with GlideEnum.ALL and a rounding argument of 4.
		GlideUtilNew.loadRound(dialog?.getView<ImageView>(R.id.open_red_img), bean.d, GlideEnum.ALL, 4)
	}

    /**
     * Returns true when str parses as an Int or, failing that, as a Double, and false when both
     * parses fail. "12" passes the Int parse. "1.5" and "99999999999" fail it but pass the Double
     * parse, and "NaN" passes Double.parseDouble too. "abc" fails both. Only NumberFormatException
     * is caught.
     */
    fun isNumeric(str: String): Boolean {
        return try {
            Integer.parseInt(str)
            true
        } catch (e: NumberFormatException) {
            try {
                val db: Double = java.lang.Double.parseDouble(str)
                db is Double
            } catch (e1: NumberFormatException) {
                false
            }
        }
    }

    /**
     * Three-tab invite panel. Tab 1 starts from data.a at page data.b of data.c. Tabs 2 and 3
     * start empty at page 1 of 2 and fetch their first page the first time they open while empty.
     * Pull-up on each tab appends the next page from pre.invitePanelList and takes the page and
     * total from the reply. Row taps pass the tapped item to pre.familyInviteOfAppList.
     */
    fun showFamilyInvite(context: Activity, data: invitePanelListData, pre: FamilyHomePresenter?) {
        if (!AppUtil.isActivityRunning(context)) return

        resetDialog()

        // 分页参数
        var currentPage1 = data.b
        // The page counters are locals captured by the load-more and tab handlers, so each opened
        // panel keeps its own paging state.
        var totalPage1 = data.c
        var currentPage2 = 1
        var totalPage2 = 2
        var currentPage3 = 1
        var totalPage3 = 2

        // 当前选中标签
        var currentTab = 1

        // 数据
        var mdata1 = data.a
        var mdata2 = mutableListOf<invitePanelListBean>()
        var mdata3 = mutableListOf<invitePanelListBean>()

        // 构建对话框
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_family_invite)
            .location().fromBottom(true).fullWidth().setCancelable(true)
            .setHeight(418)
            .show()

        // goodgirl_nullbg and family_invite_null both start out reflecting whether the first tab's
        // list is empty.
        if (mdata1.isNotEmpty()) {
            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility = View.GONE
        } else {
            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility = View.VISIBLE
        }

        // 获取视图
        var familyInviteNull = dialog?.findViewById<RelativeLayout>(R.id.family_invite_null)
        var nullText = dialog?.findViewById<TextView>(R.id.nullTip)

        // 初始化"最近"列表
        if (mdata1.size > 0) {
            familyInviteNull?.visibility = View.GONE
        } else {
            familyInviteNull?.visibility = View.VISIBLE
            // family_invite_null and nullTip are shared by all three tabs. Each tab writes its own
            // empty message into nullTip when it shows the empty state.
            nullText?.text = "最近没有收到搭讪招呼\n你的缘分正在路上哦~"
        }

        // 设置顶部图
        val topImageView = dialog?.findViewById<ImageView>(R.id.family_invite_img)
        // A non-null, non-empty data.d is loaded into the top image with GlideEnum.TOP and a
        // rounding argument of 9. Otherwise the image is hidden.
        if (data.d != null && data.d != "") {
            topImageView?.visibility = View.VISIBLE
            GlideUtilNew.loadRound(topImageView, data.d, GlideEnum.TOP, 9)
        } else {
            topImageView?.visibility = View.GONE
        }

        // RecyclerView Adapter
        var madapter1 = FamilyInviteAdapter(mdata1!!)
        // The adapter reads the same list object that tab 1's load-more appends to, so
        // notifyDataSetChanged alone is enough to show new rows.
        dialog?.findViewById<RecyclerView?>(R.id.family_invite_list1)?.let {
            it.adapter = madapter1
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        madapter1.setOnItemClickListener { adapter, view, position ->
            LogUtil.print("邀请面板_最近_position= ${mdata1[position]}")
            // After handing the item to pre, the handler rechecks the empty view against mdata1 as
            // it stands then.
            pre?.familyInviteOfAppList(mdata1[position], null)
            if (mdata1.size > 0) {
                familyInviteNull?.visibility = View.GONE
            } else {
                familyInviteNull?.visibility = View.VISIBLE
                nullText?.text = "最近没有收到搭讪招呼\n你的缘分正在路上哦~"
            }
        }

        var madapter2 = FamilyInviteAdapter(mdata2)
        dialog?.findViewById<RecyclerView?>(R.id.family_invite_list2)?.let {
            it.adapter = madapter2
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        madapter2.setOnItemClickListener { adapter, view, position ->
            LogUtil.print("邀请面板_密友_position= ${mdata2[position]}")
            pre?.familyInviteOfAppList(mdata2[position], null)
        }

        var madapter3 = FamilyInviteAdapter(mdata3)
        dialog?.findViewById<RecyclerView?>(R.id.family_invite_list3)?.let {
            it.adapter = madapter3
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        madapter3.setOnItemClickListener { adapter, view, position ->
            LogUtil.print("邀请面板_粉丝_position= ${mdata3[position]}")
            pre?.familyInviteOfAppList(mdata3[position], null)
        }

        val smartRefreshLayout1 = dialog?.getView(R.id.family_invite_refresh1) as SmartRefreshLayout?
        val smartRefreshLayout2 = dialog?.getView(R.id.family_invite_refresh2) as SmartRefreshLayout?
        val smartRefreshLayout3 = dialog?.getView(R.id.family_invite_refresh3) as SmartRefreshLayout?

        if (smartRefreshLayout1 != null) {
            smartRefreshLayout1.setOnLoadMoreListener {
                // Example: starting at page 1 of 3, a pull asks for page 2, and the reply then
                // overwrites both counters. Once currentPage1 is no longer below totalPage1, a
                // pull only ends the loading footer.
                if (currentPage1 < totalPage1) {
                    currentPage1++
                    val req = invitePanelListReq(CacheData.mUserId, 1, currentPage1)
                    pre?.invitePanelList(req, object : CallBackAny {
                        override fun onBack(code: Int, msg: String?, any: Any?) {
                            LogUtil.print("invitePanelList1= $code" + "_data= ${any}")
                            if (code==0) {
                                val data:invitePanelListData = any as invitePanelListData
                                currentPage1 = data.b
                                totalPage1 = data.c

                                if (data.a != null && data.a?.size!! > 0) {
                                    mdata1?.addAll(data.a!!)
                                    madapter1?.notifyDataSetChanged()
                                }
                            }
                            // finishLoadMore runs for every reply, whatever its code, so the
                            // footer stops after each request.
                            smartRefreshLayout1!!.finishLoadMore()
                        }
                    })
                } else {
                    smartRefreshLayout1!!.finishLoadMore()
                }
            }
        }

        if (smartRefreshLayout2 != null) {
            // Same paging as tab 1, with list kind 2 in invitePanelListReq. A reply overwrites
            // currentPage2 and totalPage2, replacing the 1 of 2 defaults.
            smartRefreshLayout2.setOnLoadMoreListener {
                if (currentPage2 < totalPage2) {
                    currentPage2++
                    val req = invitePanelListReq(CacheData.mUserId, 2, currentPage2)
                    pre?.invitePanelList(req, object : CallBackAny {
                        override fun onBack(code: Int, msg: String?, any: Any?) {
                            LogUtil.print("invitePanelList2= $code" )
                            if (code==0) {
                                val data:invitePanelListData = any as invitePanelListData
                                currentPage2 = data.b
                                totalPage2 = data.c

                                if (data.a != null && data.a?.size!! > 0) {
                                    mdata2?.addAll(data.a!!)
                                    madapter2?.notifyDataSetChanged()
                                }
                            }
                            smartRefreshLayout2!!.finishLoadMore()
                        }
                    })
                } else {
                    smartRefreshLayout2!!.finishLoadMore()
                }
            }
        }


        // Tab 3 follows the same paging with list kind 3.
        smartRefreshLayout3?.setOnLoadMoreListener{
                if (currentPage3 < totalPage3) {
                    currentPage3++
                    val req = invitePanelListReq(CacheData.mUserId, 3, currentPage3)
                    pre?.invitePanelList(req, object : CallBackAny {
                        override fun onBack(code: Int, msg: String?, any: Any?) {
                            LogUtil.print("invitePanelList3= $code" )
                            if (code==0) {
                                val data:invitePanelListData = any as invitePanelListData
                                currentPage3 = data.b
                                totalPage3 = data.c

                                if (data.a != null && data.a?.size!! > 0) {
                                    mdata3?.addAll(data.a!!)
                                    madapter3?.notifyDataSetChanged()
                                }
                            }
                            smartRefreshLayout3!!.finishLoadMore()
                        }
                    })
                } else {
                    smartRefreshLayout3?.finishLoadMore()
                }
        }


        // 标签视图
        val inviteTextView1 = dialog?.getView(R.id.family_invite_text1) as TextView?
        val inviteTextView2 = dialog?.getView(R.id.family_invite_text2) as TextView?
        val inviteTextView3 = dialog?.getView(R.id.family_invite_text3) as TextView?
        val inviteTextLine1 = dialog?.getView(R.id.family_invite_line1) as TextView?
        val inviteTextLine2 = dialog?.getView(R.id.family_invite_line2) as TextView?
        val inviteTextLine3 = dialog?.getView(R.id.family_invite_line3) as TextView?

        dialog?.setOnClickListener(R.id.family_invite_re1, View.OnClickListener {
            // Each tab header makes its own text white and the other two FF999999, shows only its
            // own underline and refresh layout, and then sets the shared empty view for its list.
            LogUtil.print("邀请面板_最近_点击")
            currentTab = 1
            inviteTextView1?.setTextColor(Color.WHITE)
            inviteTextView2?.setTextColor(it.resources.getColor(R.color.FF999999))
            inviteTextView3?.setTextColor(it.resources.getColor(R.color.FF999999))
            inviteTextLine1?.visibility = View.VISIBLE
            inviteTextLine2?.visibility = View.GONE
            inviteTextLine3?.visibility = View.GONE

            smartRefreshLayout1?.visibility = View.VISIBLE
            smartRefreshLayout2?.visibility = View.GONE
            smartRefreshLayout3?.visibility = View.GONE

            val recentList = mdata1
            // A null recent list is treated as empty for the empty-view check.
            if ((recentList ?: mutableListOf()).size > 0) {
                familyInviteNull?.visibility = View.GONE
            } else {
                familyInviteNull?.visibility = View.VISIBLE
                nullText?.text = "最近没有收到搭讪招呼\n你的缘分正在路上哦~"
            }
            madapter1?.notifyDataSetChanged()
        })

        dialog?.setOnClickListener(R.id.family_invite_re2, View.OnClickListener {
            LogUtil.print("邀请面板_密友_点击")
            currentTab = 2
            inviteTextView1?.setTextColor(it.resources.getColor(R.color.FF999999))
            inviteTextView2?.setTextColor(Color.WHITE)
            inviteTextView3?.setTextColor(it.resources.getColor(R.color.FF999999))
            inviteTextLine1?.visibility = View.GONE
            inviteTextLine2?.visibility = View.VISIBLE
            inviteTextLine3?.visibility = View.GONE

            smartRefreshLayout1?.visibility = View.GONE
            smartRefreshLayout2?.visibility = View.VISIBLE
            smartRefreshLayout3?.visibility = View.GONE

            if (mdata2.size < 1) {
                // Page 1 is requested here. This callback does not change currentPage2 or totalPage2,
                // so the first pull-up asks for page 2.
                val req = invitePanelListReq(CacheData.mUserId, 2, 1)
                pre?.invitePanelList(req, object : CallBackAny {
                    override fun onBack(code: Int, msg: String?, any: Any?) {
                        LogUtil.print("invitePanelList2= $code" + "_data= $any")
                        // The empty view is updated only on code 0. After a failure it stays as
                        // the previously shown tab left it.
                        if (code == 0) {
                            val data = any as invitePanelListData
                            if (data.a?.size ?: 0 > 0) {
                                mdata2.addAll(data.a!!)
                                madapter2.notifyDataSetChanged()
                            }
                            if (mdata2.size > 0) {
                                familyInviteNull?.visibility = View.GONE
                            } else {
                                familyInviteNull?.visibility = View.VISIBLE
                                nullText?.text = "亲密度>30℃的密友才会显示到这里哦"
                            }
                        }
                    }
                })
            } else {
                // A tab that already holds rows skips the request and just hides the empty view.
                familyInviteNull?.visibility = View.GONE
            }
            madapter2?.notifyDataSetChanged()
        })

        dialog?.setOnClickListener(R.id.family_invite_re3, View.OnClickListener {
            LogUtil.print("邀请面板_粉丝_点击")
            currentTab = 3
            inviteTextView1?.setTextColor(it.resources.getColor(R.color.FF999999))
            inviteTextView2?.setTextColor(it.resources.getColor(R.color.FF999999))
            inviteTextView3?.setTextColor(Color.WHITE)
            inviteTextLine1?.visibility = View.GONE
            inviteTextLine2?.visibility = View.GONE
            inviteTextLine3?.visibility = View.VISIBLE

            smartRefreshLayout1?.visibility = View.GONE
            smartRefreshLayout2?.visibility = View.GONE
            smartRefreshLayout3?.visibility = View.VISIBLE

            if (mdata3.size < 1) {
                val req = invitePanelListReq(CacheData.mUserId, 3, 1)
                pre?.invitePanelList(req, object : CallBackAny {
                    override fun onBack(code: Int, msg: String?, any: Any?) {
                        LogUtil.print("invitePanelList3= $code" + "_data= $any")
                        if (code == 0) {
                            val data = any as invitePanelListData
                            if (data.a?.size ?: 0 > 0) {
                                mdata3.addAll(data.a!!)
                                madapter3.notifyDataSetChanged()
                            }
                        }
                        // Unlike tab 2, tab 3 rechecks its empty view whatever the reply code.
                        if (mdata3.size > 0) {
                            familyInviteNull?.visibility = View.GONE
                        } else {
                            familyInviteNull?.visibility = View.VISIBLE
                            nullText?.text = "还没有人喜欢你哦，\n多聊天提升用户注意力～"
                        }
                    }
                })
            } else {
                familyInviteNull?.visibility = View.GONE
            }
            madapter3?.notifyDataSetChanged()
        })
    }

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
        // data.a and data.b fill the two texts. sign_dialog_btn and sign_dialog_text2 both report
        // 1 and dismiss, and sign_dialog_close only dismisses. The width comes from 284 dp
        // converted by dip2px.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_family_sign)
            .setText(R.id.sign_dialog_text1, data.a)
            .setText(R.id.sign_dialog_text3, data.b)
            .setOnClickListener(R.id.sign_dialog_close) {
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.sign_dialog_btn) {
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
        // str fills notice_content. notice_close dismisses, and setCancelable(true) also lets the
        // dialog be cancelled.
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
        // Bottom menu of ten actions. The five sort buttons report 1 to 5 and the five con_more
        // rows report 6 to 10, each dismissing after the callback. The views are adjusted after
        // show() from sviptype and type.
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.conversation_bottom_adapter)
            .setOnClickListener(R.id.conversation_sort1) {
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

        var sort1 = dialog?.getView<RoundTextView>(R.id.conversation_sort1)
        var sort2 = dialog?.getView<RoundTextView>(R.id.conversation_sort2)
        var sort3 = dialog?.getView<RoundTextView>(R.id.conversation_sort3)
        var sort4 = dialog?.getView<RoundTextView>(R.id.conversation_sort4)
        var sort5 = dialog?.getView<RoundTextView>(R.id.conversation_sort5)

        var tv = dialog?.getView<TextView>(R.id.con_more_wurao)

        // sviptype 1 and 2 show kong_lin and con_more_lin3, and 2 adds 已开启 to the con_more_wurao
        // label. Any other value hides both rows, so action 8 cannot be reached then.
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
        // The sort button matching type gets a two-colour gradient background and white text, and
        // the other four get #F2F2F7 and black text. A type outside 1 to 5, such as 0, matches no
        // branch and leaves every button as the layout draws it.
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
     * EventBus subscriber, delivered on the main thread, that closes whichever dialog is current
     * when an EventGiftInfo is posted. It receives events only while this object is registered:
     * showPayNew registers it on opening, and its dismiss listener unregisters it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRechargeCallback(event: EventGiftInfo) {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * First-pay offer dialog. When data.f is null it returns without showing anything, but
     * resetDialog has already closed the previous dialog. Otherwise this object stays registered
     * on the default EventBus while the dialog is open. The first entry of data.f becomes the
     * RechargeCategoryBean for the quick-payment sheet. Display tracking is sent on show, and once
     * more on dismiss if the recharge button was never tapped.
     */
    fun showPayNew(context: Activity, data: FirstPayGiftCheckData, source: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        if (data.f == null) {
            return
        }
        isClickRecharge = false
        // This registration is balanced by the unregister in the dismiss listener below, and it is
        // what lets receiveRechargeCallback close this dialog.
        EventBus.getDefault().register(this@DialogHelper)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_pay_new)
            .setText(R.id.newpay_title1, data.d)
            .setText(R.id.newpay_title2, data.e)
            .setText(R.id.newpay_btn1, data.b)
            .setOnClickListener(R.id.newpay_close) {
                // Closing the offer first opens RechargeDialogFirst's second dialog on the same
                // context, then dismisses this one.
                val rechargeDialogSecond = RechargeDialogFirst()
                rechargeDialogSecond.showSecondDialog(context, null)
                DialogManger.dismiss(dialog)
            }
            .location2()
            .setCancelable(true)
            .fullWidth2(AppUtils.dip2px(284f))
            .show()

        // Every dismissal of this dialog, whatever its cause, unregisters the helper. Unless the
        // recharge button was tapped, it also sends one more recharge tracking call with false.
        dialog?.setOnDismissListener {
            LogUtil.d("xx", "充值成功回调 关闭")
            EventBus.getDefault().unregister(this@DialogHelper)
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

        // The cast requires context to be a FragmentActivity, because the payment sheet is shown
        // through its supportFragmentManager; any other Activity throws ClassCastException here.
        val activity = context as FragmentActivity
        // data.f!![0] needs at least one entry, and an empty list throws
        // IndexOutOfBoundsException. When building the bean, null .h and .j become empty strings
        // and the last argument is always true.
        val rechargeCategoryBean2 = data.f!![0]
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
        // The recharge click is marked before the quick-payment sheet opens, so a later dismiss
        // skips the extra tracking call. A result of 1 from the sheet dismisses the offer dialog.
        subBtn?.setOnClickListener {
            isClickRecharge = true
            val rechargeQuickPaymentDialog = RechargeQuickPaymentDialog.newInstance(
                xbRechargeCategoryBean,
                "${source}_新首充弹窗展示"
            ) {
                if (it == 1) {
                    DialogManger.dismiss(dialog)
                }
            }
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            rechargeQuickPaymentDialog.show(fragmentManager, "RechargeQuickPaymentDialog")
        }
        // The other three buttons navigate without dismissing the offer: newpay_btn3 goes through
        // MFGT.gotoEtcActivity with source, newpay_btn2 opens VipMemberCenterActivity and
        // newpay_btn4 opens DailyRewardActivity.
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
            // Reached when data.a is neither null nor empty; GlideUtilNew then loads it into
            // newpay_img. Otherwise the image is hidden.
            if (img != null) {
                img.visibility = View.VISIBLE
            }
            GlideUtilNew.load(img, data.a)
        } else {
            img?.visibility = View.GONE
        }
        // newpay_btn2 is shown, with data.c as its label, only when data.c is neither null nor
        // empty.
        if (data.c != null && data.c != "") {
            shuBtn?.visibility = View.VISIBLE
            shuBtn?.text = data.c
        } else {
            shuBtn?.visibility = View.GONE
        }

    }
}
