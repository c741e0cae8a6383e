/*
 * Runs the answering side's call heartbeat on its own HandlerThread. report starts the loop once
 * the user has accepted; each what=1 message calls presenter.reportHeart and queues the next one 5
 * seconds later. quick posts what=0, which tears down the thread and handler through cancelTask.
 * On each successful reply the helper either hangs up (the server says the call ended, a non-zero
 * code, or the caller's heartbeats fall behind) or posts the shared AnswerHeartbeatEvent. The lag
 * check compares localCount with ReceiveHeart.receiveCount, which receiveCallHeart increments.
 */
package zyxd.fish.live.manager

import zyxd.fish.live.imlib.call.ReceiveHeart
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import com.callenia.baselibrary.bean.AnswerHeartRsp
import com.callenia.baselibrary.bean.VideoHeartReq
import com.callenia.baselibrary.event.AnswerHeartbeatEvent
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.VersionUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.presenter.AnswerPresenter
import zyxd.fish.live.ui.activity.AnswerActivity
import zyxd.fish.live.utils.ImUtils

class AnswerHeartHelper(private var presenter: AnswerPresenter) {
    private val tag = "AnswerHeartHelper_"
    private var threadTask: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * Keeps report from starting a second loop; it is set true after initTask and reset by
     * cancelTask.
     */
    private val isStartTask = AtomicBoolean(false)
    /**
     * One instance is reused for every post, so its data is overwritten on each successful reply.
     */
    private val event = AnswerHeartbeatEvent(null)
    private var count: Int = 0
    /**
     * A single mutable request. report fills a (own user id), b (peer id), c (status) and d
     * (message), and the same object travels through every queued message.
     */
    private var request = VideoHeartReq(0, 0, 0, "")
    private var callActivity: AnswerActivity? = null
    /**
     * Counts successful replies on the version-gated path, for comparison against the caller's
     * received heartbeats.
     */
    private var localCount: Int = 0 //本地计数
    /**
     * Must be true both for report to start and for success replies to do anything beyond logging.
     */
    var isAccept = false

    /**
     * 接收发送方心跳
     */
    fun receiveCallHeart() {
        // This shared counter is what the lag check in startReportTask compares localCount
        // against.
        ReceiveHeart.receiveCount++
        LogUtil.print(tag, "接收拨打方心跳")
        LogUtil.print(tag, "咚咚咚咚video receive callHeart:" + ReceiveHeart.receiveCount)
    }

    fun quick() {
        LogUtil.print(tag, "quick")
        // When no loop is running the handler is null and this does nothing; otherwise message 0
        // reaches cancelTask on the heartbeat thread.
        handler?.run {
            sendEmptyMessage(0)
        }
    }

    fun report(activity: AnswerActivity, userId: Long, num: Int, code: String?) {
        LogUtil.print(tag, "start task:" + userId + "_" + isStartTask.get() + "_isAccept:" + isAccept)
        if (!isAccept) return
        if (AppUtils.isPageFinish(activity)) return

        LogUtil.print(tag, "start task:" + userId + "_" + isStartTask.get())
        if (userId == 0L) {
            LogUtil.print(tag, "userId=0")
            return
        }
        if (isStartTask.get()) {
            LogUtil.print(tag, "心跳已启动")
            return
        }
        callActivity = activity
        val msg = Message()
        msg.what = 1
        request.a = AppUtils.getUserId()
        request.b = userId
        request.c = num
        request.d = code
        msg.obj = request
        // initTask must come before the flag is set, because it calls cancelTask, which resets
        // isStartTask to false.
        initTask()
        isStartTask.set(true)
        LogUtil.print(tag, "report")
        AppUtils.updateHangUpInfo(null)
        AppUtils.updateHangUpInfo(request)
        // The first heartbeat is handled right away, and later ones are queued by startReportTask.
        handler?.sendMessage(msg)
    }

    private fun cancelTask() {
        isStartTask.set(false)
        // quitSafely drops delayed messages. Clearing the queue and nulling the handler make later
        // quick or sendMessageDelayed calls no-ops.
        threadTask?.quitSafely()
        threadTask = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private fun initTask() {
        cancelTask()
        threadTask = HandlerThread("AnswerHeartHelperTask")
        threadTask?.start()
        // Returning false lets the default Handler.handleMessage run, which is empty in Handler
        // itself.
        handler = Handler(threadTask!!.looper) {
            LogUtil.print(tag, "receive:" + it.what)
            // Checked before every message, so a finished video page ends the loop even for a
            // heartbeat tick.
            if (AppUtils.isPageFinish(ZyBaseAgent.getVideoPage())) { //页面已销毁了
                cancelTask()
                return@Handler true
            }
            when (it.what) {
                0 -> {
                    cancelTask()
                }
                1 -> {
                    val obj = it.obj
                    // Any other payload is ignored, and since nothing is rescheduled the loop
                    // stops.
                    if (obj is VideoHeartReq) {
                        startReportTask(obj)
                    }
                }
                else -> {}
            }
            false
        }
    }

    private fun startReportTask(heartReq: VideoHeartReq) {
        // Each early exit here stops the loop before the next tick is queued.
        if (AppUtils.isPageFinish(callActivity)) { //通话页面不在了，直接退出心跳
            quick()
            return
        }
        val videoUserId = presenter.userId
        if (videoUserId == null || videoUserId == 0L) { //没拿到发起接听方id，结束心跳
            quick()
            return
        }
        val userId = AppUtils.getUserId()
        if (userId == 0L) {
            quick()
            return
        }
        val msg = Message()
        msg.what = 1
        msg.obj = heartReq
        // 5秒心跳
        handler?.sendMessageDelayed(msg, 5000)
        // A failure is only logged; the already queued tick keeps the loop going.
        presenter.reportHeart(id = heartReq.b, status = heartReq.c, message = heartReq.d, resultBack = object : RequestDataBack {
            override fun onFail(msg: String?, code: Int, data: Any?, requestCode: Int) {
                LogUtil.print(tag, "heart fail:$code")
            }

            override fun onSuccess(data: Any?, msg: String?, codeMsg: String?, code: Int, codeBean: Int?, extra: Any?, completeCode: Int) {
                LogUtil.print(tag, "success")
                LogUtil.print(tag, "IM初始化流程_answer:" + data + "_version:" + presenter.userVersion)
                if (!isAccept) {
                    LogUtil.print(tag, "当前用户未接听")
                    // Before acceptance, replies are ignored while the loop keeps running.
                    return  //手动接听才执行
                }
                // An exact match on this server message ends the call: send hangup, track it, exit
                // the room, free resources, then stop the loop.
                if (!TextUtils.isEmpty(msg) && TextUtils.equals(msg, "通话已结束")) {
                    ToastUtil.showToast(msg)
                    LogUtil.print(tag, "IM初始化流程_sureExitRoom 1")
                    LogUtil.print(tag, "视频通话流程_IM初始化流程_sureExitRoom 7")
                    presenter.sendHangupMessage("")
                    presenter.sendTrackEvent("接听心跳 包含通话已结束 挂断电话", true)
                    callActivity?.sureExitRoom()
                    // 回收资源
                    callActivity?.recycleRes()
                    quick()
                    return
                }
                // 计算接收发送过来的心跳
                if (!TextUtils.isEmpty(presenter.userVersion) && VersionUtil.isEqualOrHigh(presenter.userVersion, "2.9.51")) { //新版本才需要
                    // 发送消息
                    if (code == 0) {
                        AppUtils.updateHangUpInfo(heartReq)
                        if (videoUserId != 0L) {
                            LogUtil.print(tag, "咚咚咚咚video send answerHeart")
                            val userIdStr = AppUtils.longToStr(videoUserId)
                            ImUtils.sendC2CMsg2("answerHeart", userIdStr)
                        }
                    }
                    //本地心跳次数+1
                    localCount++
                    LogUtil.print(tag, "心跳校验，receiveCount:" + ReceiveHeart.receiveCount + "_localCount:" + localCount)
                    LogUtil.print(tag, "咚咚咚咚video receiveCount:" + ReceiveHeart.receiveCount + " localCount:" + localCount)
                    // Example: receiveCount 3, localCount 7 gives a gap of 4 > 3, so the call
                    // hangs up. With receiveCount 2, no gap triggers it, because more than 2
                    // caller beats are required first.
                    if (localCount > ReceiveHeart.receiveCount && (localCount - ReceiveHeart.receiveCount) > 3 && ReceiveHeart.receiveCount > 2) { //本地计数比对方计数多3以上
                        LogUtil.print(tag, "心跳校验 心跳连接超时")
                        //连接有问题了，直接退出
                        LogUtil.print(tag, "咚咚咚咚video exist")
                        presenter.sendHangupMessage("")
                        presenter.sendTrackEvent("接听心跳 接收不到拨打方心跳 挂断电话", true)
                        callActivity?.sureExitRoom()
                        // 回收资源
                        callActivity?.recycleRes()
                        quick()
                        return
                    }
                }
                // Applies for every peer version; on the gated path localCount has already been
                // incremented for this reply.
                if (code != 0) {
                    ToastUtil.showToast(msg)
                    LogUtil.print(tag, "视频通话流程_IM初始化流程_sureExitRoom 6")
                    presenter.sendHangupMessage("")
                    presenter.sendTrackEvent("接听心跳 返回异常code:$code $msg 挂断电话", true)
                    callActivity?.sureExitRoom()
                    // 回收资源
                    callActivity?.recycleRes()
                    quick()
                } else {
                    if (AppUtils.isPageFinish(ZyBaseAgent.getVideoPage())) {
                        quick()
                        return
                    }
                    // Only an AnswerHeartRsp payload is posted; other payloads are skipped without
                    // stopping the loop.
                    if (data is AnswerHeartRsp) {
                        count++
                        event.data = data
                        LogUtil.print(tag, tag + "success bro")
                        EventBus.getDefault().post(event)
                    }
                }
            }
        })
    }
}
