/*
 * Runs the answering side of a call. Heartbeat and report calls go to AnswerHeartHelper and
 * AnswerModel, a background HandlerThread ticks once per second, and the bottom hang-up
 * confirmation dialog is shown from here. Each tick posts the same EventAnswerTime to EventBus
 * until the video page held by ZyBaseAgent is finished; that tick then calls recycleRes, which
 * resets call flags across CallAgent, Constants, CacheData and IMAgent, tears down the call engine
 * and calls onDestroy. initCallTime stores a local-minus-server clock offset, and
 * sendHangupMessage subtracts it to stamp hang-up messages.
 */
package zyxd.fish.live.presenter

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.ServerTimeRes
import com.callenia.baselibrary.dialog.CustomDialog
import com.callenia.baselibrary.event.EventAnswerTime
import com.callenia.baselibrary.event.ShenCeTrackEvent
import com.callenia.baselibrary.event.ShenCeTrackType
import com.callenia.baselibrary.extras.postDelay
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.manager.MediaVoiceManager
import com.callenia.baselibrary.manager.MyCallManager
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.tencent.imsdk.conversation.IMAgent
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.App
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.imlib.call.CallAgent
import zyxd.fish.live.imlib.call.ReceiveHeart
import zyxd.fish.live.manager.AnswerHeartHelper
import zyxd.fish.live.manager.AnswerPageManager
import zyxd.fish.live.manager.VideoFloatManager
import zyxd.fish.live.manager.VoiceFloatManager
import zyxd.fish.live.pagemodel.AnswerModel
import zyxd.fish.live.pageview.AnswerPageView
import zyxd.fish.live.ui.activity.AnswerActivity
import zyxd.fish.live.utils.DialogHelper2
import zyxd.fish.live.utils.ExitRoomListener
import zyxd.fish.live.utils.ImUtils
import com.callenia.baselibrary.utils.ToastUtil

class AnswerPresenter(view: AnswerPageView?) {
    private val view: AnswerPageView?
    private var handler: Handler? = null
    private var threadTask: HandlerThread? = null
    private val timeMsg = 1
    val mDialogHelper by lazy { DialogHelper2() }
    private val model by lazy { AnswerModel() }
    /**
     * setAcceptState keeps this in step with the heart helper's own flag; here it is only read in
     * the tick log.
     */
    private var isAccept = false
    /**
     * Created on first use, with a reference back to this presenter.
     */
    private val answerHeartHelper by lazy {AnswerHeartHelper(this)}

    fun setAcceptState(accept: Boolean) {
        isAccept = accept
        answerHeartHelper.isAccept = accept
    }

    /**
     * Every step checks for null first, so a repeated call, such as the one made from recycleRes,
     * does nothing more to the thread and handler.
     */
    fun onDestroy() {
        model.onDestroy()
        answerHeartHelper.quick()
        if (null != threadTask) {
            // quitSafely still runs messages that are already due but drops delayed ones, so the
            // pending one-second tick is not delivered.
            threadTask!!.quitSafely()
            threadTask = null
        }
        //停止计时
        if (null != handler) {
            handler!!.removeMessages(timeMsg)
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    fun receiveCallHeart(){
        answerHeartHelper.receiveCallHeart()
    }

    fun startHeart(vet: AnswerActivity, id: Long, channelId: Int, message: String?) {
        answerHeartHelper.report(vet,id, channelId, message)
    }

    /**
     * 上报
     */
    fun reportHeart(id: Long, status: Int, message: String?, resultBack: RequestDataBack) {
        model.reportHeart(id, status, message, resultBack)
    }


    /**
     * 通话倒计时
     */
    private val timeEvent = EventAnswerTime(timeMsg)


    /**
     * 开启计时任务
     */
    fun startTimer() {
        // First repairs a half-torn-down state: a thread without a handler is quit, and a handler
        // without a thread is dropped, so only a complete pair counts as already running.
        if (null == handler) {
            if (null != threadTask) {
                threadTask!!.quitSafely()
                threadTask = null
            }
        } else {
            if (null == threadTask) {
                handler!!.removeMessages(timeMsg)
                handler = null
            }
        }
        //当前已在倒计时中了
        if (null != handler && null != threadTask) {
            return
        }
        // Ticks are handled on this thread, so EventBus subscribers with the default posting mode
        // receive timeEvent off the main thread.
        threadTask = HandlerThread("answerVideoTask")
        threadTask!!.start()
        handler = object : Handler(
                threadTask!!.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // A finished page is what stops the loop: recycleRes calls onDestroy, which quits
                // this thread and clears handler, so no further tick is queued.
                if (AppUtils.isPageFinish(ZyBaseAgent.getVideoPage())) {
                    recycleRes()
                } else {
                    if (msg.what == timeMsg) {
                        LogUtil.print("CallHeartHelper_", "AnswerHeartHelper_answer time,isAccept:$isAccept")
                        // The next tick is queued before the event is posted, so ticks started at
                        // 0 s arrive near 1 s, 2 s, 3 s, each drifting by the previous message's
                        // run time.
                        handler?.sendEmptyMessageDelayed(timeMsg, 1000L)
                        EventBus.getDefault().post(timeEvent)
                    }
                }
            }
        }
        // The first tick fires one second after start, not immediately.
        handler!!.sendEmptyMessageDelayed(timeMsg, 1000L)
    }

    /**
     * Starts at 0 rather than null, so sendHangupMessage and recycleRes act on id 0 until a caller
     * assigns the peer.
     */
    var userId: Long? = 0
    var userVersion: String? = ""

    /**
     * 销毁页面资源
     */
    private fun recycleRes() { //销毁回收
        // When reached from handleMessage, this runs on the timer thread. Inside each try block,
        // the first exception skips the rest of that block only.
        CallAgent.mInvitedId = ""
        CallAgent.mInvitedIdFromMsg = ""
        CallAgent.recycle()
        AppUtils.updateHangUpInfo(null)
        onDestroy() //销毁回收
        ZyBaseAgent.clearVideoPage()
        ReceiveHeart.stop()
        LogUtil.print("校验重启通话界面 销毁接听页面")
        CacheData.callInfo = ""
        Constants.isVideoIng = false
        Constants.videoCalling = false
        Constants.isOnCalling = false
        Constants.answerFinish = true
        Constants.isCommunication = false
        // The same three values are reset again after 1200 ms, overriding anything written to them
        // during that delay.
        postDelay(1200) { // 通话息屏时宝粒不消耗问题
            Constants.mPayUserId = 0L
            IMAgent.callingType = 0
            Constants.isCommunication = false
        }
        try {
            MyCallManager.stopRing()
            // Clearing the field after recycle keeps later code from touching a recycled bitmap.
            if (null != soundBitmap) {
                soundBitmap!!.recycle()
                soundBitmap = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        CacheData.isVideoIng = false
        CacheData.isanswer = false
        CacheData.iscall = false
        Constants.mPayUserId = 0L
        IMAgent.callingType = 0
        Constants.isCommunication = false
        IMAgent.isCalling = false
        Constants.answerFront = false
        Constants.answerUserId = ""
        Constants.isCall = 0
        try {
            // 停止铃声
            MyCallManager.stopRing()
            //停止动画
            MediaVoiceManager.stopCalling()
            //关闭窗口
            VideoFloatManager.remove()
            VoiceFloatManager.remove()
            VideoFloatManager.recycle()
            // userId is nullable but defaults to 0, so this branch runs unless a caller sets it to
            // null.
            if (userId != null) {
                App.sCall().stopRemoteView(userId.toString())
            }
            App.sCall().clearBeauty()
            App.sCall().destroy()
            CacheData.iswindow = false
            CacheData.isanswer = false
            mDialogHelper.dismiss()
            mDialogHelper.dialog?.hide()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        this.view = view
    }

    /**
     * 挂断确认弹框
     */
    private var retentionDialog: CustomDialog? = null
    fun retentionVideoDialog( //退费挽留弹框 视频
            context: Activity,
            title: String,
            title2: String,
            title3: String,
            listener: ExitRoomListener,  //挂断
    ) {
        // Only one confirmation dialog at a time: a call while it is visible returns without
        // changing anything.
        if (retentionDialog != null && retentionDialog!!.isShowing) return
        retentionDialog = CustomDialog(context, R.layout.dialog_close_live5)
        retentionDialog!!.fromBottom()
        retentionDialog!!.setText(R.id.tv_title, title)
        retentionDialog!!.setText(R.id.btn_cancel, title2)
        retentionDialog!!.setText(R.id.btn_sure, title3)
        // Cancel and dismiss both close the dialog and drop the reference, so the next call builds
        // a fresh dialog.
        retentionDialog!!.setOnClick(R.id.btn_cancel) { v ->
            retentionDialog?.closeDialog()
            retentionDialog = null
        }
        retentionDialog!!.setOnDismissListener {
            retentionDialog?.closeDialog()
            retentionDialog = null
        }
        retentionDialog!!.setOnClick(R.id.btn_sure
        ) { v ->
            sendTrackEvent("用户手动挂断结束视频通话", true)
            sendHangupMessage("接听方主动挂断")
            Constants.isHangUp = true
            IMAgent.isCalling = false
            Constants.callType = 0 //主动挂断
            Constants.videoCalling = false
            Constants.isCommunication = false
            IMAgent.callingType = 0
            DialogManger.dismiss(retentionDialog)
            retentionDialog = null
            AnswerPageManager.stopCommunicateTask()
            listener.sureExitRoom()
            EventBus.getDefault().post("postBeautyOpenPreview")
            ToastUtil.showToast("通话结束")
        }
        retentionDialog!!.show()
    }


    /**
     * 神策埋点上报
     */
    fun sendTrackEvent (reason: String, connect: Boolean) {
        // The event is posted rather than reported here, so nothing is reported unless a
        // ShenCeTrackEvent subscriber is registered.
        val event = ShenCeTrackEvent().apply {
            setConnect(connect)
            setReason(reason)
            setType(ShenCeTrackType.ANSWER_ACTIVITY)
        }
        EventBus.getDefault().post(event)
    }

    /**
     * connect 是否接通
     * reason 挂断原因
     */
    fun trackHangUp (name: String?, imgUrl: String?, age: Long, city: String?, connect: Boolean, reason: String?) {
        // Every gender value other than 0, including unknown ones, maps to "女".
        val gender = if (AppUtils.getMyGender() == 0) "男" else "女"
        ShenCeTrackHelper.receiveVideo(name, imgUrl, gender, age, city, connect, reason, "视频")
    }

    /**
     * im消息通话拒绝,自动挂断
     */
    fun sendHangupMessage(reason: String?) {
        // Nothing is sent when userId is null; with the default 0, a message is still sent.
        userId?.let {
            val id = it.toLong()
            // The stored offset is 0 until initCallTime has succeeded. The timestamp is the local
            // time minus that offset.
            val timeDuration = SpUtils2.getLong(SpKey.KEY_SERVER_TIME_INTERVAL, 0L)
            ImUtils.sendHangupVideo(AppUtils.longToStr(id), System.currentTimeMillis() - timeDuration, reason )
        }
    }

    /**
     * 时间戳差请求 ##日志
     */
    fun initCallTime () {
        val sTime = System.currentTimeMillis();
        model.requestServerTime(object : RequestDataBack {
            override fun onSuccess(data: Any?, msg: String?, json: String?, errorCode: Int, errorMsg: Int?, requestMsg: Any?, type: Int) {
                if (data is ServerTimeRes) {
                    val eTime = System.currentTimeMillis()
                    val timeDuration = eTime - sTime
                    // sTime + timeDuration equals eTime, so the offset is the local time at the
                    // response minus the server time. For example, sTime 1000, eTime 1300 and
                    // server 1100 give 200, and a later hang-up is stamped with now minus 200.
                    val timeInterval = (sTime + timeDuration) - data.a
                    SpUtils2.putLong(SpKey.KEY_SERVER_TIME_INTERVAL, timeInterval)
                    LogUtil.d("CallPagePresent", "当前的服务器时间差：${timeInterval}_服务器时间：${data.a}_请求时间：${timeDuration}")
                }
            }

            // A failure leaves any previously stored offset unchanged, and a success whose data is
            // not a ServerTimeRes is ignored as well.
            override fun onFail(error: String?, errorCode: Int, requestMsg: Any?, type: Int) {
            }
        })
    }

    /**
     * Recycled and cleared by recycleRes.
     */
    var soundBitmap: Bitmap? = null
}
