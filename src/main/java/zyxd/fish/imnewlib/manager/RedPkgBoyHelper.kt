/*
 * Decides when to ask the open chat page's presenter to request or report a red-packet task.
 * receiver() records the last received message and reacts to each reply the user sends.
 * requestRedPkgInfo() and reportRedPkgInfo() call through only when the page from
 * IMNAppUtil.getChatPage() is still open.
 */
package zyxd.fish.imnewlib.manager

import android.text.TextUtils
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.tencent.imsdk.v2.V2TIMMessage
import zyxd.fish.imnewlib.chatpage.ChatPagePresenter
import zyxd.fish.imnewlib.chatpage.IMNChatActivity
import zyxd.fish.imnewlib.util.IMNAppUtil

/**
 * description :红包任务（男）
 */
class RedPkgBoyHelper {

    private var isActiveTask = false

    private var isHasAngleMsg = false

    // 回复的消息
    var answerMessage: V2TIMMessage? = null

    // 收到的消息
    var receiveMessage: V2TIMMessage? = null

    /**
     * Does nothing unless Constants.chatPageUserId parses to a non-zero id.
     */
    fun init() {
        if (AppUtils.toLong(Constants.chatPageUserId) == 0L) {
            return
        }
        requestRedPkgInfo()
    }

    /**
     * A reply triggers a report when the presenter has no redPkgInfo yet, and again when the reply
     * is newer than the stored received message. A message received at 100 and a reply at 105
     * report and clear receiveMessage. The next reply then reports only after a new incoming
     * message, or while redPkgInfo is still null.
     */
    fun receiver(presenter: ChatPagePresenter?, message: V2TIMMessage) {
        LogUtil.d("reportRedPkgTask 1")
        if (AppUtils.getMyGender() == 0) {
            LogUtil.d("reportRedPkgTask 2")
            return
        }
        if (TextUtils.isEmpty(Constants.chatPageUserId)) {
            LogUtil.d("reportRedPkgTask 3")
            return
        }
        if (AppUtils.isReceiveMessage(message)) {
            LogUtil.d("reportRedPkgTask 4")
            receiveMessage = message
            return
        }
        if (!AppUtils.isReplyMessage(message)) {
            LogUtil.d("reportRedPkgTask 5")
            return
        }
        answerMessage = message
        if (presenter != null && presenter.redPkgInfo == null) {
            LogUtil.d("reportRedPkgTask 6")
            reportRedPkgInfo()
        }
        if (receiveMessage == null) {
            LogUtil.d("reportRedPkgTask 7")
            return
        }
        LogUtil.d("reportRedPkgTask 8")
        if (answerMessage!!.timestamp > receiveMessage!!.timestamp) {
            receiveMessage = null
            LogUtil.d("reportRedPkgTask 9")
            reportRedPkgInfo()
        }
    }

    private fun requestRedPkgInfo() {
        val activity = IMNAppUtil.getChatPage()
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        activity.presenter.requestRedPkgTask()
    }

    private fun reportRedPkgInfo() {
        val activity = IMNAppUtil.getChatPage()
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        activity.presenter.reportRedPkgTask()
    }
}
