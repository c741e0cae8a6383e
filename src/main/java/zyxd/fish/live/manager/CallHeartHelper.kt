/*
 * Runs a repeating call heartbeat on a dedicated HandlerThread while a call page is open. report()
 * checks its preconditions, rebuilds the thread and handler, fills the shared request and posts
 * message 1. The handler then runs startReportTask, which re-posts itself every 5 seconds and
 * calls presenter.reportHeart. The response callback updates the balance and compares local and
 * received IM heartbeat counts. On code 1, on the "通话已结束" message or on any other nonzero code, it
 * hangs up, leaves the room and calls quick(), which sends message 0 to tear the thread down.
 */
package zyxd.fish.live.manager

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import com.callenia.baselibrary.bean.IdT
import com.callenia.baselibrary.bean.VideoHeartReq
import com.callenia.baselibrary.event.CallHeartbeatEvent
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.VersionUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.App
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.presenter.CallPagePresenter
import zyxd.fish.live.ui.activity.CallActivity
import zyxd.fish.live.utils.ImUtils
import zyxd.fish.live.utils.MFGT
import com.callenia.baselibrary.utils.ToastUtil

/**
 * The presenter supplies the peer user id, the peer version, the heartbeat request itself and the
 * hangup and tracking calls.
 */
class CallHeartHelper(
    private val presenter: CallPagePresenter
) {

    private val tag = "CallHeartHelper_"
    /**
     * Set true by report after initTask and cleared by cancelTask, so a second report cannot start
     * a parallel loop while one is running.
     */
    private val isStartTask = AtomicBoolean(false)
    private val isSendMsg = AtomicBoolean(false)
    private var handler: Handler? = null
    private var threadTask: HandlerThread? = null
    private var callActivity: CallActivity? = null

    /**
     * One event instance is reused for every post; only its IdT is replaced each time.
     */
    private val eventCallHeartBeat = CallHeartbeatEvent(null)
    private var receiveCount = 0 //接收到的对方心跳次数
    private var localCount = 0 //IM自身计算的心跳次数
    /**
     * A single request instance is carried by every queued message, so report overwriting its
     * fields changes what later heartbeats send.
     */
    private val request = VideoHeartReq(0L, 0L, 0, "")
    /**
     * Must be set true from outside before report does anything; the success callback also ignores
     * every response while it is false.
     */
    var isAccept = false

    /**
     * 接收到接听方发送的心跳事件
     */
    fun receiveAnswerHeart() {
        // Only incremented here, and read by the staleness check in the success callback.
        receiveCount++
        LogUtil.print(tag, "咚咚咚咚video receive answerHeart:$receiveCount" + "_local:$localCount")

        LogUtil.print(tag, "接收接听方心跳")
    }

    /**
     * 快速结束当前心跳事件
     */
    fun quick() {
        LogUtil.print(tag, "quick")
        // Message 0 makes the worker thread run cancelTask; if no task was ever started, handler
        // is null and nothing is sent.
        handler?.sendEmptyMessage(0)
    }

    /**
     * 发起心跳事件
     */
    fun report(activity: CallActivity, userId: Long, id: Int, msg: String?) {
        LogUtil.print(tag, "start task:${userId}_${isStartTask.get()}_isAccept:${isAccept}")

        if (!isAccept) {
            return
        }

        if (AppUtils.isPageFinish(activity)) {
            LogUtil.print(tag, "video page is finish")
            return
        }

        if (userId == 0L) {
            LogUtil.print(tag, "userId=0")
            return
        }

        if (isStartTask.get()) {
            LogUtil.print(tag, "心跳已启动")
            return
        }
        // Stored before initTask because startReportTask reads it on the worker thread.
        this.callActivity = activity
        initTask()
        isStartTask.set(true)
        LogUtil.print(tag, "report")
        val message = Message()
        message.what = 1
        // Fields a and b get the current user id and the peer userId, and c and d get id and msg.
        request.a = AppUtils.getUserId()
        request.b = userId
        request.c = id
        request.d = msg
        message.obj = request

        // Hang-up info is first cleared with null and then set to this request.
        AppUtils.updateHangUpInfo(null)
        AppUtils.updateHangUpInfo(request)

        // The first heartbeat runs at once; each run then queues the next one.
        handler?.sendMessage(message)
    }

    @Synchronized
    private fun cancelTask() {
        // The flag is cleared first so a later report can start again. quitSafely drops delayed
        // messages that are not yet due, and removeCallbacksAndMessages clears anything still
        // queued on the old handler.
        isStartTask.set(false)
        threadTask?.quitSafely()
        threadTask = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    @Synchronized
    private fun initTask() {
        cancelTask()
        threadTask = HandlerThread("CallHeartHelperTask")
        threadTask?.start()
        // getLooper on a started HandlerThread waits until the looper exists, so the non-null
        // assertion holds right after start().
        handler = object : Handler(threadTask?.looper!!) {

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                LogUtil.print(tag, "receive:${msg.what}_${msg.obj}")

                // Every message, the periodic ones included, first checks the page that
                // ZyBaseAgent reports and stops the loop if that page is finished.
                val videoPage = ZyBaseAgent.getVideoPage()
                if (AppUtils.isPageFinish(videoPage)) {
                    cancelTask()
                    return
                }

                when (msg.what) {
                    0 -> {
                        cancelTask()
                    }

                    1 -> {
                        if (msg.obj is VideoHeartReq) {
                            val callHeartReq = msg.obj as VideoHeartReq
                            startReportTask(callHeartReq)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the worker thread. It stops the loop if the page is finished, if the presenter user
     * id is null or 0, or if the own user id is 0.
     */
    private fun startReportTask(videoRequest: VideoHeartReq) {
        if (AppUtils.isPageFinish(callActivity)) {
            LogUtil.print(tag, "page finish")
            cancelTask()
            return
        }

        val videoPage = callActivity ?: return
        val userId = presenter.userId
        if (userId == null || userId == 0L) {
            LogUtil.print(tag, "page userId null")
            cancelTask()
            return
        }
        if (AppUtils.getUserId() == 0L) {
            cancelTask()
            return
        }

        val msg = Message()
        msg.what = 1
        msg.obj = videoRequest
        // The next heartbeat is queued before the request is made, so the 5000 ms spacing does not
        // wait for the response.
        handler?.sendMessageDelayed(msg, 5000)

        presenter.reportHeart(videoPage, userId, videoRequest.c, videoRequest.d, object : RequestDataBack {
            override fun onSuccess(
                answer: Any?,
                msg: String?,
                detail: String?,
                code: Int,
                msgCode: Int?,
                data: Any?,
                extra: Int
            ) {
                LogUtil.print(tag, "heart success:${code}_${msg}_${msgCode}_$detail")

                LogUtil.print(tag, "IM初始化流程_answer:$answer" + "_version:${presenter.userVersion}")

                if (!isAccept) {
                    LogUtil.print(tag, "当前用户未接听")
                    return
                }

                // If the page ends between request and response, only the loop is stopped, and the
                // exit steps below are skipped.
                if (AppUtils.isPageFinish(ZyBaseAgent.getVideoPage())) {
                    LogUtil.print(tag, "电话页面已经结束")
                    quick()
                    return
                }

                // code=0正常
                // code=1异常需要退出页面
                // msg 错误描述

                if (code == 0) {
                    // Only a code 0 response refreshes the stored hang-up info.
                    AppUtils.updateHangUpInfo(videoRequest)
                }

                // 先判断是否支持IM双向心跳，在检测心跳的有效性
                if (
                    !TextUtils.isEmpty(presenter.userVersion) &&
                    VersionUtil.isEqualOrHigh(presenter.userVersion, "2.9.51")
                ) {
                    if (
                        !TextUtils.isEmpty(presenter.userVersion) && code == 0 &&
                        (userId == null || userId != 0L)
                    ) {
                        isSendMsg.set(true)
                        LogUtil.print(tag, "咚咚咚咚video send callHeart")
                        // 发送原始心跳给对方
                        val userIdStr = AppUtils.longToStr(userId)
                        ImUtils.sendC2CMsg2("answerHeart", userIdStr)
                    }

                    // 计算对方的心跳有效性,双方都需要校验
                    localCount++
                    LogUtil.print(tag, "IM初始化流程_心跳校验，receiveCount:$receiveCount" + "_localCount:$localCount")

                    LogUtil.print(tag, "咚咚咚咚video receiveCount:$receiveCount" + " localCount:$localCount")
                    // 本地发送的心跳次数已经大于对方返回心跳的情况；
                    // 且两者差值大于3表示 接收不到对方心跳了
                    // receiveCount > 2 避免通话刚接听成功的问题，这种情况不用检测心跳
                    if (localCount > receiveCount && localCount - receiveCount > 3 && receiveCount > 2) {
                        LogUtil.print(tag, "咚咚咚咚video exist")
                        LogUtil.print(tag, "IM初始化流程_心跳校验 心跳连接超时")
                        LogUtil.print(tag, "接收不到对方心跳结束页面")
                        presenter.sendHangupMessage("")
                        presenter.sendTrackEvent("拨打方心跳接口：接收不到接听方心跳，结束通话", true)
                        callActivity?.sureExitRoom()
                        callActivity?.recycleRes(2)
                        quick()
                        return
                    }
                }

                // For code 0 or 1 with an IdT answer, answer.b goes to CacheData, the stored money
                // and the posted heartbeat event.
                if (code == 0 || code == 1) { // 正常 + 异常心跳
                    if (answer is IdT) {
                        val balance = answer.b
                        CacheData.mUserBalance = balance
                        // 更新用户金额信息
                        AppUtils.cacheMyMoney(KBaseAgent.getApplication().applicationContext, balance)
                        eventCallHeartBeat.setIdT(answer)
                        EventBus.getDefault().post(eventCallHeartBeat)
                    }
                }

                // Code 1 hangs up through App.sCall with the peer id, Constants.callLength and the
                // request's c. It then stops the loop, destroys the presenter and exits the room
                // with recycleRes(3).
                if (code == 1) {
                    VideoFloatManager.remove()

                    LogUtil.print(tag, "IM初始化流程_callHeart")
                    LogUtil.print(tag, "视频通话流程_IM初始化流程_callHeartHelper")

                    App.sCall().hangup(AppUtils.longToStr(userId), Constants.callLength, videoRequest.c)

                    // msgCode 5 matters only when the current user is Constants.mPayUserId. In
                    // that case the recharge page opens if the foreground activity is still alive,
                    // and a toast is always shown.
                    if (msgCode == 5) { // 余额不足
                        val currentUserId = AppUtils.getUserId()
                        if (currentUserId == Constants.mPayUserId) {
                            // 自己是拨打方
                            if (!AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
                                MFGT.gotoEtcActivity("拨打方：视频中余额不足")
                            }
                            ToastUtil.showToast("余额不足，请充值后再续缘分")
                        }
                    }
                    LogUtil.print(tag, "电话异常退出心跳")

                    presenter.sendHangupMessage("")
                    // 异常情况，退出当前页面
                    quick()
                    presenter.sendTrackEvent(
                        "拨打方心跳接口,心跳接口结束通话：code=${code}，msgCode=${msgCode},msg:$msg",
                        true
                    )

                    presenter.onDestroy()
                    callActivity?.sureExitRoom()
                    callActivity?.recycleRes(3)
                    return
                }

                // An exact match on this message text ends the call even when code is 0.
                if (!TextUtils.isEmpty(msg) && TextUtils.equals(msg, "通话已结束")) {
                    LogUtil.print(tag, "IM初始化流程_sureExitRoom 2")
                    LogUtil.print(tag, "视频通话流程_IM初始化流程_sureExitRoom 1")

                    LogUtil.print(tag, "电话异常退出心跳 通话已结束")
                    presenter.sendHangupMessage("")
                    presenter.sendTrackEvent("拨打方心跳接口：返回的消息内容包含通话已结束：$msg", true)

                    callActivity?.sureExitRoom()
                    callActivity?.recycleRes(4)
                    quick()
                    return
                }

                // Any remaining nonzero code shows the server message as a toast and exits with
                // recycleRes(5).
                if (code != 0) {
                    LogUtil.print(tag, "电话异常退出心跳 非正常退出")
                    com.callenia.baselibrary.utils.ToastUtil.showToast(msg)
                    LogUtil.print(tag, "视频通话流程_IM初始化流程_sureExitRoom 2")
                    presenter.sendHangupMessage("")
                    presenter.sendTrackEvent(
                        "拨打方心跳接口,返回异常状态：code=${code}，msgCode=${msgCode},msg:$msg",
                        true
                    )
                    callActivity?.sureExitRoom()
                    callActivity?.recycleRes(5)
                    quick()
                    return
                }
            }

            // A failed request is only logged; the loop goes on because the next heartbeat is
            // already queued.
            override fun onFail(msg: String?, code: Int, data: Any?, extra: Int) {
                LogUtil.print(tag, "heart fail:${code}")
            }
        })
    }
}
