/*
 * Sends the requests that end a call (hang up, reject and cancel) for a VideoCall through
 * ChatEndModel. Each request uses RetryWithDelay, is tracked by addSubscription and runs its
 * callbacks only while mView is attached. Most outcomes are only logged. The single visible effect
 * is that a disconnect response hands its tipsMsg to DialogUtil.remindNoIncome.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.mvp.model.ChatEndModel
import zyxd.fish.live.utils.DialogUtil

class ChatEndPresenter : BasePresenter<ChatEndContract.View>() {
    private val model: ChatEndModel by lazy { ChatEndModel() }

    /**
     * This is the only method of the three whose result reaches the UI. The other two only log.
     */
    fun disconnectCall(videoCall: VideoCall) {
        LogUtil.d("disconnectCall:" + videoCall.toString())
        addSubscription(model.disconnectCall(videoCall)
                .retryWhen(RetryWithDelay())
                .subscribe({  t: HttpResult<Any> ->
                    mView?.let {
                        LogUtil.d("挂断成功:" + t.msg)
                        // The result code is not checked, so every server response to a hang-up,
                        // whatever its code, passes its tipsMsg to the reminder.
                        DialogUtil.remindNoIncome(t.tipsMsg)
                    }
                }, { t: Throwable ->
                    mView?.let {
                        LogUtil.d("挂断失败:" + t.message)
                    }
                }))
    }

    /**
     * Logs before sending and again on success or failure. Nothing is passed to the view.
     */
    fun getrejectCall(videoCall: VideoCall) {
        LogUtil.d("disconnectCall:" + videoCall.toString())
        LogUtil.logLogic("电话拒接：aaaaa")
        addSubscription(model.rejectCall(videoCall)
                .retryWhen(RetryWithDelay())
                .subscribe({ t: HttpResult<Any> ->
                    mView?.let {
                        LogUtil.d("拒绝成功:" + t.msg)
                    }
                }, { t: Throwable ->
                    mView?.let {
                        LogUtil.d("拒绝失败:" + t.message)
                    }
                }))
    }

    /**
     * Same log-only pattern as the reject call, sent through model.cancelCall.
     */
    fun getcancelCall(videoCall: VideoCall) {
        LogUtil.d("disconnectCall:" + videoCall.toString())
        addSubscription(model.cancelCall(videoCall)
                .retryWhen(RetryWithDelay())
                .subscribe({ t: HttpResult<Any> ->
                    mView?.let {
                        LogUtil.d("取消成功:" + t.msg)
                    }
                }, { t: Throwable ->
                    mView?.let {
                        LogUtil.d("取消失败:" + t.message)
                    }
                }))
    }
}
