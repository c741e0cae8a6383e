/*
 * Runs the call screen's per-second tick and its teardown, and delegates heartbeats to
 * CallHeartHelper and network requests to CallModel. startTimer builds a background HandlerThread
 * whose handler posts the shared EventCallTime over EventBus every second. Once the video page is
 * found finished, recycleRes stops the thread, resets the global call flags, removes the floating
 * windows, releases the end-tone player and destroys the call engine 1200 ms later. initCallTime
 * stores a local-minus-server clock offset, which sendHangupMessage uses to timestamp hang-up
 * messages. retentionVideoDialog asks before hanging up, and its confirm button sends the tracking
 * event and the hang-up.
 */
package zyxd.fish.live.presenter

import android.app.Activity
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.ServerTimeRes
import com.callenia.baselibrary.dialog.CustomDialog
import com.callenia.baselibrary.event.EventCallTime
import com.callenia.baselibrary.event.ShenCeTrackEvent
import com.callenia.baselibrary.event.ShenCeTrackType
import com.callenia.baselibrary.extras.postDelay
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.manager.GiftPlayHelper
import com.callenia.baselibrary.manager.MediaVoiceManager
import com.callenia.baselibrary.manager.YiDunHelper
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.tencent.imsdk.conversation.IMAgent
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.App
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.AnswerPageManager
import zyxd.fish.live.manager.CallHeartHelper
import zyxd.fish.live.manager.CallVideoRemindHelper
import zyxd.fish.live.manager.VideoFloatManager
import zyxd.fish.live.manager.VoiceFloatManager
import zyxd.fish.live.pagemodel.CallModel
import zyxd.fish.live.pageview.CallPageView
import zyxd.fish.live.ui.activity.CallActivity
import zyxd.fish.live.utils.DialogHelper2
import zyxd.fish.live.utils.ExitRoomListener
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.SoftManager
import com.callenia.baselibrary.utils.ToastUtil

class CallPagePresenter(private var view: CallPageView?) {

    /**
     * threadTask and handler are meant to exist together; startTimer discards either one when it
     * is left alone, and onDestroy clears both.
     */
    private var threadTask: HandlerThread? = null
    private var handler: Handler? = null
    private val timeMsg = 0x1
    /**
     * Kept in sync with callHeartHelper by setAcceptState and reset to false by recycleRes.
     */
    private var isAccept: Boolean = false
    /**
     * One instance is reused for every tick, so subscribers receive the same object each second.
     */
    private val timeEvent = EventCallTime(1)
    /**
     * Holds at most one dialog; it is set back to null on cancel, dismiss or confirm, so the next
     * call builds a fresh one.
     */
    private var retentionDialog: CustomDialog? = null

    val videoRemindHelper by lazy { CallVideoRemindHelper() }
    private val callHeartHelper: CallHeartHelper by lazy { CallHeartHelper(this) }

    /**
     * sendHangupMessage sends nothing while this is null, and recycleRes skips stopRemoteView.
     */
    var userId: Long? = 0L
    var userVersion: String? = ""

    /**
     * 礼物播放类
     */
    val giftPlayHelper: GiftPlayHelper by lazy { GiftPlayHelper() }
    val mEndPlayer: MediaPlayer by lazy {
        MediaPlayer.create(KBaseAgent.getApplication(), R.raw.end)
    }

    /**
     * Both copies must change together, because the heartbeat helper reads its own field.
     */
    fun setAcceptState(isAccept: Boolean) {
        this.isAccept = isAccept
        callHeartHelper.isAccept = isAccept
    }

    /**
     * Because each tick queues the next one, removing the pending messages here is what ends the
     * loop; quitSafely still lets messages that are already due run first.
     */
    fun onDestroy() {
        model.onDestroy()
        LogUtil.print("CallHeartHelper_", "CallHeartHelper_CallPagePresenter onDestroy")
        callHeartHelper.quick()
        threadTask?.let {
            it.quitSafely()
            threadTask = null
        }
        handler?.let {
            it.removeMessages(timeMsg)
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    val mSoftManager: SoftManager by lazy { SoftManager() }
    val mDialogHelper: DialogHelper2 by lazy { DialogHelper2() }
    private val model: CallModel by lazy { CallModel() }

    fun receiveAnswerHeart() {
        callHeartHelper.receiveAnswerHeart()
    }

    fun startHeart(activity: CallActivity, loginUserId1: Long, userId: Int, userVersion: String?) {
        callHeartHelper.report(activity, loginUserId1, userId, userVersion)
    }

    /**
     * The activity argument is not passed on; only the ids, version and callback reach the model.
     */
    fun reportHeart(
        activity: CallActivity,
        loginUserId1: Long,
        userId: Int,
        userVersion: String?,
        resultBack: RequestDataBack
    ) {
        model.reportHeart(loginUserId1, userId, userVersion, resultBack)
    }

    /**
     * Normalizes half-built state first: with no handler, a leftover thread is quit; with a
     * handler but no thread, the handler is dropped. Only a complete pair counts as running, which
     * makes repeated calls a no-op.
     */
    fun startTimer() {
        if (handler == null) {
            threadTask?.let {
                it.quitSafely()
                threadTask = null
            }
        } else {
            if (threadTask == null) {
                handler?.let {
                    it.removeMessages(timeMsg)
                }
                handler = null
            }
        }
        if (handler != null && threadTask != null) {
            return
        }

        threadTask = HandlerThread("callVideoTask").also {
            it.start()
        }
        // The handler runs on the background looper, so EventBus posting-mode subscribers receive
        // the tick on this thread and not on the main thread.
        handler = object : Handler(threadTask!!.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // The page check comes before rescheduling, so a finished page ends the loop
                // through recycleRes instead of queuing another tick.
                if (AppUtils.isPageFinish(ZyBaseAgent.getVideoPage())) {
                    LogUtil.print("CallHeartHelper_", "页面已销毁，停止心跳")
                    recycleRes()
                    return
                }
                when (msg.what) {
                    timeMsg -> {
                        // The next tick is queued before the event is posted, which keeps a
                        // roughly one-second cadence.
                        handler?.sendEmptyMessageDelayed(timeMsg, 1000)
                        LogUtil.print("CallHeartHelper_", "CallHeartHelper_time xx:" + isAccept)
                        EventBus.getDefault().post(timeEvent)
                    }
                }
            }
        }
        // The first tick fires one second after start, not immediately.
        handler!!.sendEmptyMessageDelayed(timeMsg, 1000)
    }

    /**
     * Usually runs on the timer thread, from the page check. onDestroy runs first so no further
     * ticks are queued while the global state is reset.
     */
    private fun recycleRes() {
        onDestroy()
        YiDunHelper.resetVideoCall()
        // 不是通话中 释放掉通话缓存信息
        AppUtils.updateHangUpInfo(null)
        ZyBaseAgent.clearVideoPage()
        giftPlayHelper.quit()
        Constants.isVideoIng = false
        CacheData.isVideoIng = false
        IMAgent.callingType = 0
        Constants.callType = 0
        Constants.isCommunication = false
        Constants.isOnCalling = false

        // The flag resets below still run right away; only the engine destroy waits.
        postDelay(1200, recycleResTask())

        Constants.mPayUserId = 0
        IMAgent.callingType = 0
        IMAgent.isCalling = false
        Constants.videoCalling = false
        Constants.answerUserId = ""
        isAccept = false
        Constants.isCall = 0
        CacheData.isanswer = false
        CacheData.iscall = false

        // An exception skips the rest of this block, but the flag resets and the player release
        // below still run.
        try {
            if (userId != null) {
                App.sCall().stopRemoteView(userId!!.toString())
            }
            App.sCall().clearBeauty()
            VideoFloatManager.remove()
            VoiceFloatManager.remove()
            VideoFloatManager.recycle()
            MediaVoiceManager.stopCalling()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        CacheData.iswindow = false
        CacheData.iscall = false

        try {
            // stop is only called while playing; reset and release follow in either case, and the
            // dialog helper is then dismissed and hidden.
            if (mEndPlayer.isPlaying) {
                mEndPlayer.stop()
            }
            mEndPlayer.reset()
            mEndPlayer.release()
            mDialogHelper.dismiss()
            mDialogHelper.dialog?.hide()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 通话引擎在挂断消息发出后延迟销毁
     */
    private fun recycleResTask(): () -> Unit = {
        App.sCall().destroy()
    }

    fun retentionVideoDialog(
        context: Activity,
        title: String,
        title2: String,
        title3: String,
        listener: ExitRoomListener
    ) {
        // A second request while the dialog is visible is ignored.
        retentionDialog?.let {
            if (it.isShowing) {
                return
            }
        }
        retentionDialog = CustomDialog(context, R.layout.dialog_close_live5)
        retentionDialog?.fromBottom()

        retentionDialog?.setText(R.id.tv_title, title)
        retentionDialog?.setText(R.id.btn_cancel, title2)
        retentionDialog?.setText(R.id.btn_sure, title3)
        retentionDialog?.setOnClick(R.id.btn_cancel) {
            retentionDialog?.closeDialog()
            retentionDialog = null
        }
        retentionDialog?.setOnDismissListener {
            retentionDialog?.closeDialog()
            retentionDialog = null
        }
        // On confirm, the track event and the hang-up message go out before the call flags are
        // cleared. The dialog is then dismissed, the communicate task stopped and the listener
        // told to exit.
        retentionDialog?.setOnClick(R.id.btn_sure) {
            sendTrackEvent("用户手动挂断结束视频通话", true)
            sendHangupMessage("拨打方主动挂断")
            Constants.isHangUp = true
            IMAgent.isCalling = false
            Constants.callType = 0
            Constants.videoCalling = false
            Constants.isCommunication = false
            IMAgent.callingType = 0
            DialogManger.dismiss(retentionDialog)
            retentionDialog = null
            AnswerPageManager.stopCommunicateTask()
            listener.sureExitRoom()
            // 结束视频通话，重新打开预览界面
            EventBus.getDefault().post("postBeautyOpenPreview")
            ToastUtil.showToast("通话结束")
        }
        retentionDialog?.show()
    }

    /**
     * Tracking goes through EventBus as a CALL_ACTIVITY event rather than calling the tracker
     * directly.
     */
    fun sendTrackEvent(reason: String, isConnect: Boolean) {
        val event = ShenCeTrackEvent()
        event.connect = isConnect
        event.reason = reason
        event.type = ShenCeTrackType.CALL_ACTIVITY
        EventBus.getDefault().post(event)
    }

    fun clickCancelCall() {
        sendTrackEvent("取消拨打电话", false)
    }

    fun trackHangUp(
        id: Long,
        name: String?,
        duration: Long,
        entry_page: String?,
        is_connected: Boolean,
        url: String?,
        article_title: String?
    ) {
        // A gender of 0 maps to "男"; any other value maps to "女".
        val myGender: String = if (AppUtils.getMyGender() == 0) "男" else "女"
        ShenCeTrackHelper.callVideo(
            AppUtils.longToStr(id),
            name,
            myGender,
            duration,
            entry_page,
            is_connected,
            url,
            article_title,
            "视频"
        )
    }

    /**
     * Worked example: with startTime 10,000, a reply at 10,200 and server time a 9,000, time is
     * 200 and timeInterval is 10,000 + 200 - 9,000 = 1,200. That is the reply time minus the
     * server time, so the request's round-trip delay is included in the offset.
     */
    fun initCallTime() {
        val startTime = System.currentTimeMillis()
        model.requestServerTime(object : RequestDataBack {
            override fun onSuccess(
                `object`: Any?,
                msg: String?,
                page: String?,
                codes: Int,
                cnt: Int?,
                isFromCache: Any?,
                pos: Int
            ) {
                if (`object` is ServerTimeRes) { // 计算本地时间和服务器时间差
                    val callBackTime = System.currentTimeMillis()
                    val time = callBackTime - startTime
                    val timeInterval = startTime + time - `object`.a
                    SpUtils2.putLong(SpKey.KEY_START_VIDEO_TIME, `object`.a)
                    SpUtils2.putLong(SpKey.KEY_SERVER_TIME_INTERVAL, timeInterval)
                    LogUtil.d(
                        "CallPagePresent",
                        "当前的服务器时间差：" + timeInterval + "_服务器时间：" + `object`.a + "_请求时间：" + time
                    )
                }
            }

            // On failure nothing is written, so whatever offset was stored earlier stays in use;
            // if none was stored, the default of 0 applies.
            override fun onFail(msg: String?, codes: Int, data: Any?, pos: Int) {}
        })
    }

    fun sendHangupMessage(hangUpSource: String?) {
        userId?.let {
            // The stored offset is subtracted from the local clock to get the hang-up timestamp
            // sent over IM.
            val serverTimeInterval = SpUtils2.getLong(SpKey.KEY_SERVER_TIME_INTERVAL, 0L)
            // Example: with a local clock of 50,000 and a stored offset of 1,200, the message
            // carries 48,800.
            ImUtils.sendHangupVideo(
                AppUtils.longToStr(it),
                System.currentTimeMillis() - serverTimeInterval,
                hangUpSource
            )
        }
    }

}
