/*
 * Sends live-room messages through HttpUtil's api service on the IO scheduler, retrying with
 * RetryWithDelay, and only logs the outcome.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.bean.sendLiveRoomMessageReq
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.HttpUtil
import zyxd.fish.live.data.CacheData

/**
 * 直播间里发出的消息
 */
object MsgSend {

    private const val TAG = "MsgSend_"

    /**
     * 选了礼物后在直播间 liveId 发一条答谢消息：消息类型为 type，不带文字；结果只记日志
     */
    fun sendThanks(liveId: Int, type: Int) {
        // The sender is the logged-in user from CacheData.mUserId, and the Int liveId is widened
        // to Long for the request.
        HttpUtil.getInstance().apiService
            .sendLiveRoomMessage(sendLiveRoomMessageReq(CacheData.mUserId, liveId.toLong(), type, ""))
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                // A nonzero code is only logged; the user sees nothing either way.
                LogUtil.d(TAG, "sendThanks code:${it.code} msg:${it.msg}")
            }, {
                LogUtil.d(TAG, "sendThanks ${it.message}")
            })
    }
}
