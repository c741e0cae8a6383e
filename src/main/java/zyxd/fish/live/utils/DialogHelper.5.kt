package zyxd.fish.live.utils

import com.callenia.baselibrary.utils.ToastUtil
import android.app.Activity
import android.os.CountDownTimer
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.FamilyRedPackageInfoData
import com.callenia.baselibrary.bean.callDisplayBean
import com.callenia.baselibrary.bean.queryUnPaidOrderData
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.manager.MediaVoiceManager
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.widget.round.RoundTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.callback.CallbackInt
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.dialog.UserUpRemindDialog
import zyxd.fish.live.event.RedpackgeHistoryEve
import zyxd.fish.live.imlib.call.CallAgent
import zyxd.fish.live.ui.family.FamilyChatPresenter

class DialogHelper {
	private var dialog: AlertDialog? = null
	private var dialog2: AlertDialog? = null
	fun OrderRetention(context: Activity, querydata: queryUnPaidOrderData, callback: MsgCallback) {
		// Returns without showing anything when the activity is not running.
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
		val viewG2 = dialog?.findViewById<TextView>(R.id.order_text2)
		// Lets a long giveItemDesc scroll inside its TextView.
		viewG2?.movementMethod = ScrollingMovementMethod.getInstance()
		// With ticketId > 0 the ticket name, the order_lin2 row and the "-worth" discount line are
		// shown; otherwise all three are hidden.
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
		count.element = querydata.expireSeconds //设置时间
		val timer = Ref.ObjectRef<CountDownTimer>()
		// The 1000L makes the multiplication Long, so a large expireSeconds cannot overflow Int;
		// 900 seconds gives 900000 ms. count starts at the same seconds value and is handed to the
		// timer.
		timer.element = OrderRetentionTimer(count, this, querydata.expireSeconds * 1000L)
		timer.element?.start() //开始倒计时
		// Cancels the countdown whenever the dialog goes away, so ticks never outlive the dialog.
		dialog?.setOnDismissListener {
			timer.element?.cancel()
		}
	}

	/**
	 * 女神保底持绿
	 */
	fun goodgirl_Retain(context: Activity, str: String) {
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
		if (!AppUtil.isActivityRunning(context)) return
		resetDialog()
		// Any open UserUpRemindDialog is dismissed before the call dialog appears.
		if (UserUpRemindDialog().getDialog() != null) {
			UserUpRemindDialog().getDialog()?.dismiss()
		}
		// This dialog is kept in dialog2, apart from the one held in dialog.
		dialog2 = AlertDialog.Builder(context).setContentView(R.layout.dialog_answer_video)
			.setText(R.id.dialog_video_name, callBean.b)
			.setText(R.id.dialog_video_sex, "" + callBean.f)
			.setText(R.id.dialog_video_text, callBean.j)
			.setOnClickListener(R.id.btn_accept) { v ->
				dialog2?.dismiss()
				// Accept dismisses before calling back, while reject and no-face call back first.
				// Codes are 1 accept, 2 reject, 3 no-face.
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

		val timer = Ref.ObjectRef<CountDownTimer>()
		// The ring window is 30 s with one tick per second. Any tick that finds
		// CallAgent.isVideoDialog false closes the dialog early and stops the timer.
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
		// This runs only on cancel, such as back or an outside touch. The buttons call dismiss(),
		// which does not fire it.
		dialog2?.setOnCancelListener {
			Log.e("callagent_log", "OnCancelListener")
			MediaVoiceManager.stopCalling()
			timer.element?.cancel()
		}
		if (callBean.d) {
			dialog2?.getView<ImageView>(R.id.dialog_video_youzhi)?.setVisibility(View.VISIBLE)
		} else {
			dialog2?.getView<ImageView>(R.id.dialog_video_youzhi)?.setVisibility(View.GONE)
		}
		// The image is shown and loaded only for a non-null, non-empty value; otherwise it is
		// hidden.
		if (callBean.i != null && callBean.i != "") {
			dialog2?.getView<ImageView>(R.id.dialog_video_near)?.setVisibility(View.VISIBLE)
			GlideUtilNew.load(dialog2?.getView<ImageView>(R.id.dialog_video_near), callBean.i)
		} else {
			dialog2?.getView<ImageView>(R.id.dialog_video_near)?.setVisibility(View.GONE)
		}
		// Each location chip is visible only when its text is non-null and non-empty.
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
	fun showFamilyRed2(context: Activity,logid: String, v2Msg: V2TIMMessage, madapter: MessageRecyclerView, bean: FamilyRedPackageInfoData, pre: FamilyChatPresenter?, obj: CallbackInt) {
		if (!AppUtil.isActivityRunning(context)) {
			return
		}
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
							// Success sends a message built from my own profile, then refreshes
							// history 500 ms later. 60501 reports 2 but leaves the dialog open
							// with no toast. Any other code dismisses and shows the failure toast.
							if (type == Constant.TCRedBackCode1) {
								val messageCommon: MessageCommon = MessageCommon()
								val simpleUserInfo: SimpleUserInfo = DataUtil.getMySimpleInfo()
								messageCommon.nickname = simpleUserInfo.nickname
								messageCommon.userAccId = simpleUserInfo.userId
								messageCommon.userImg = simpleUserInfo.headPic
								messageCommon.sendContent =
									DataUtil.getRedPackgeSuccess(CommonUtils.getMyName())
								pre?.sendMyMessage(messageCommon, madapter)
								pre?.mDelegate?.showSuccessFull()
								// The history refresh is delayed 500 ms, so it is posted after
								// sendMyMessage has run.
								emitter.postDelayed(
									{
										EventBus.getDefault()
											.post(RedpackgeHistoryEve(v2Msg.msgID))
									},
									500
								) //刷新本地消息
								obj.onCallback(2)
								dialog?.dismiss()
							} else if (type == 60501) {
								obj.onCallback(2)
							} else {
								obj.onCallback(2)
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
			EventBus.getDefault().post(RedpackgeHistoryEve(v2Msg.msgID))

			dialog?.getView<ImageView>(R.id.open_red_btn)?.setVisibility(View.GONE)
		} else {
			dialog?.getView<ImageView>(R.id.open_red_btn)?.setVisibility(View.VISIBLE)
		}
		GlideUtilNew.loadRound(dialog?.getView<ImageView>(R.id.open_red_img), bean.d, GlideEnum.ALL, 4)
	}
}
