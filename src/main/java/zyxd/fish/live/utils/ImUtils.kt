/*
 * Sends one-to-one custom messages through the Tencent IM V2TIMManager message manager, and turns
 * call signalling data into JSON. Each sender encodes a string as UTF-8 bytes for the custom
 * message body. Some senders also attach a Gson-serialized MsgCustomInfoBean as cloudCustomData.
 * Each message is sent with an empty group ID and priority 0, so it goes to a single user.
 * sendHangupVideo and sendC2CMsg2 read the stored video start time from SpUtils2 and deliver only
 * to online users, while sendC2CMsg3 does not limit delivery to online users. Send results are
 * only logged and never returned to the caller.
 */
package zyxd.fish.live.utils

import android.text.TextUtils
import com.callenia.baselibrary.bean.MsgCustomInfoBean
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.imlib.base.CallModel

object ImUtils {
    private const val TAG = "ImUtils"

    fun loginIm(userId: String, sig: String, avatar: String, nick: String) {
        // Intentionally left empty.
    }

    /**
     * 发送挂断视频通话的消息，只发送给在线用户
     * [userId] 聊天用户ID
     */
    fun sendHangupVideo(
        userId: String?,
        time: Long,
        reason: String?
    ) {

        // A null or empty receiver skips the send entirely; sendC2CMsg2 and sendC2CMsg3 have no
        // such check.
        if (TextUtils.isEmpty(userId)) return
        LogUtil.d(
            "ImUtils",
            "sendC2CMsg2_chat消息_msgContent参数_" + "answerHeart"
        )
        // The body is always this fixed text, whatever time or reason is passed; those details
        // travel in cloudCustomData instead.
        val cid = "answerHeart".toByteArray(charset("UTF-8"))

        val message = V2TIMManager.getMessageManager().createCustomMessage(cid)
        val msgCustomInfoBean = MsgCustomInfoBean()
        // The hangup is marked with the current user ID from CacheData, not with the receiver
        // userId.
        msgCustomInfoBean.setHangupVideoUserId(CacheData.mUserId)
        msgCustomInfoBean.setHangupVideoTimeStamp(time)
        if (!TextUtils.isEmpty(reason)) {
            msgCustomInfoBean.setHangupReason(reason)
        }
        // 0 is both the default for a missing key and the "no start recorded" value, so a stored 0
        // is treated like an absent one.
        val videoTime = SpUtils2.getLong(SpKey.KEY_START_VIDEO_TIME, 0L)
        if (videoTime != 0L) {
            msgCustomInfoBean.setStartVideoTime(videoTime)
        }

        /**
         * 【消息云端自定义扩展字段】
         * 其他端可以在消息的 cloudCustomData 参数中读取到
         */
        message.cloudCustomData = Gson().toJson(msgCustomInfoBean)


        // Arguments in order: empty group ID for a one-to-one send, priority 0, true for
        // online-only delivery, and no offline push info.
        V2TIMManager.getMessageManager().sendMessage(
            message,
            userId,
            "",
            0,
            true,
            null,
            object : V2TIMSendCallback<V2TIMMessage?> {
                // Runs asynchronously after sendHangupVideo has returned, so it can only log the
                // outcome.
                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                    LogUtil.d(
                        TAG,
                        "ConnectionRequest sendMessage == onSuccess  " + (v2TIMMessage?.msgID) + "_" + (v2TIMMessage?.cloudCustomData)
                    )
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtil.d(
                        TAG,
                        "sendMessage == onError ${code}_$desc"
                    )
                }

                override fun onProgress(progress: Int) {}
            })
    }

    /**
     * 发送自定义消息，只发送给在线用户；有视频开始时间时附带在 cloudCustomData 中
     */
    fun sendC2CMsg2(
        msgContent: String,
        userId: String
    ) {
        LogUtil.d(
            "ImUtils",
            "sendC2CMsg2_chat消息_msgContent参数_$msgContent"
        )
        val cid = msgContent.toByteArray(charset("UTF-8"))
        val message = V2TIMManager.getMessageManager().createCustomMessage(cid)
        val msgCustomInfoBean = MsgCustomInfoBean()
        // With no stored start time, for example a value of 0, the message is sent with no
        // cloudCustomData at all.
        val videoTime = SpUtils2.getLong(SpKey.KEY_START_VIDEO_TIME, 0L)
        if (videoTime != 0L) {
            msgCustomInfoBean.setStartVideoTime(videoTime)

            /**
             * 【消息云端自定义扩展字段】
             * 其他端可以在消息的 cloudCustomData 参数中读取到
             */
            message.cloudCustomData = Gson().toJson(msgCustomInfoBean)
        }

        V2TIMManager.getMessageManager().sendMessage(
            message, userId, "",
            0, true, null, object : V2TIMSendCallback<V2TIMMessage?> {
                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                    LogUtil.d(
                        TAG,
                        "sendMessage == onSuccess  " + (v2TIMMessage?.msgID)
                    )
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtil.d(
                        TAG,
                        "sendMessage == onError ${code}_$desc"
                    )
                }

                override fun onProgress(progress: Int) {}

            })
    }


    /**
     * 发送自定义消息，不限于在线用户
     */

    fun sendC2CMsg3(
        msgContent: String,
        userId: String
    ) {
        LogUtil.d(
            "ImUtils",
            "sendC2CMsg3_chat消息_msgContent参数_$msgContent"
        )
        val cid = msgContent.toByteArray(charset("UTF-8"))
        val message = V2TIMManager.getMessageManager().createCustomMessage(cid)
        // Passing false for online-only delivery means the message is not limited to users who are
        // online. No cloudCustomData is attached here.
        V2TIMManager.getMessageManager().sendMessage(message,
            userId, "", 0, false, null, object : V2TIMSendCallback<V2TIMMessage?> {
                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                    LogUtil.d(
                        TAG,
                        "sendMessage == onSuccess  " + (v2TIMMessage?.msgID)
                    )
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtil.d(
                        TAG,
                        "sendMessage == onError ${code}_$desc"
                    )
                }

                override fun onProgress(progress: Int) {}

            })
    }

    /**
     * 把通话信令信息序列化为 JSON
     */
    fun getMsgCallModel2(requestUser: String, businessID: String, action: Int): String {
        // Only these three fields are set, so every other CallModel field is serialized with its
        // default value.
        val groupCallModel = CallModel()
        groupCallModel.requestUser = requestUser
        groupCallModel.businessID = businessID
        groupCallModel.action = action
        return Gson().toJson(groupCallModel)

    }

}
