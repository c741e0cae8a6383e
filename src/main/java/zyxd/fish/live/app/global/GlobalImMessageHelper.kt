/*
 * Receives IM messages, logs every field, and parses the content as a JSON envelope with a type
 * and a body. The body is turned back into a JSON string and routed by type in handleNewMsg. That
 * method parses only "BARRAGE_NOTICE_V2" bodies and logs a warning for any other type. Parsing
 * errors anywhere in this path are caught in onReceiveNewMessage and logged rather than thrown to
 * the caller.
 */
package zyxd.fish.live.app.global

import com.callenia.baselibrary.bean.CommonNewCustomImMsgBean
import com.callenia.baselibrary.bean.GlobalFloatScreenInfoBean
import com.callenia.baselibrary.utils.LogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daltavia.pins_common.interf.IChatMessageListener

/**
 * IM 消息
 */
class GlobalImMessageHelper : IChatMessageListener {

    private val TAG = "GlobalImMessageHelper"

    /**
     * Created once on first use and shared by parsing and re-serialising.
     */
    private val gson by lazy { Gson() }

    /**
     * Any field may be null; a null or blank msgContent is only logged. Every message is
     * logged first, even blank or malformed ones.
     */
    override fun onReceiveNewMessage(userId: String?, userName: String?, userAvatar: String?,
                                     msgID: String?, msgGroupID: String?, msgTimestamp: Long,
                                     msgContent: String?, msgExtra: String?) {
        printLog(userId, userName, userAvatar, msgID, msgGroupID, msgTimestamp, msgContent, msgExtra)


        // 处理推送消息
        if (!msgContent.isNullOrBlank()) {
            try {
                // With body typed as Any, Gson reads a JSON object body as a map and its numbers
                // as doubles. So {"type":"X","body":{"a":1}} reaches handleNewMsg as type "X" with
                // body {"a":1.0}.
                val bean: CommonNewCustomImMsgBean<Any> = gson.fromJson(msgContent, object: TypeToken<CommonNewCustomImMsgBean<Any>>() {}.type)
                // A null type goes to the warning branch. An exception from handleNewMsg, such as
                // one from a malformed BARRAGE_NOTICE_V2 body, is caught by this same try.
                handleNewMsg(userId, userName, userAvatar, msgID, msgGroupID, bean.type, gson.toJson(bean.body))
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.d(TAG, "解析自定义消息出错：${e.message}")
            }
        }

    }

    /**
     * 处理新消息
     * @param userId
     * @param userName
     * @param userAvatar
     * @param msgID
     * @param msgGroupID
     * @param msgType   消息类型
     * @param msgBody   消息体
     */
    private fun handleNewMsg(userId: String?, userName: String?, userAvatar: String?,
                                     msgID: String?, msgGroupID: String?, msgType: String?,
                                     msgBody: String?) {
        when(msgType) {
            "BARRAGE_NOTICE_V2" -> {
                // 仅解析浮屏消息体，暂未处理
                gson.fromJson(msgBody, GlobalFloatScreenInfoBean::class.java)
            }
            else -> {
                LogUtil.w(TAG, "IM消息：未定义的消息类型：${msgType}  msgBody = $msgBody")
            }
        }
    }

    private fun printLog(userId: String?, userName: String?, userAvatar: String?, msgID: String?, msgGroupID: String?, msgTimestamp: Long, msgContent: String?, msgExtra: String?) {
        LogUtil.d(TAG, "-------------------------接受到IM消息---------------------------")
        LogUtil.d(TAG, "----------------------------打印开始---------------------------")
        LogUtil.d(TAG, "userId =  $userId  userName =  $userName  userAvatar =  $userAvatar ")
        LogUtil.d(TAG, "msgID = $msgID  msgGroupID = $msgGroupID msgTimestamp = $msgTimestamp")
        // Content and extra go through formatDataFromJson and are logged at warning level, unlike
        // the other lines.
        LogUtil.w(TAG, "msgContent =  ${LogUtil.formatDataFromJson(msgContent)}")
        LogUtil.w(TAG, "msgExtra =  ${LogUtil.formatDataFromJson(msgExtra)}")
        LogUtil.d(TAG, "----------------------------打印结束---------------------------")
        LogUtil.d(TAG, " ")
    }

}
