/*
 * Reports analytics events through the Sensors Analytics SDK. Each public reporting function names
 * one event and passes its arguments as key/value pairs to the private track, which builds a
 * JSONObject and sends it. The openTrack switch gates track and loginShenCe, but not getShenCeId
 * or appStart. homePageVisitTime is shared state that home reads at call time, so it must be set
 * before home is called.
 */
package com.callenia.baselibrary.track

import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.LogUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 神策埋点：每个方法上报一个事件，参数作为事件属性
 */
object ShenCeTrackHelper {

    /**
     * 是否开启神策统计
     */
    var openTrack = true

    /**
     * 进入约会页的时间，0 表示未记录
     */
    @JvmField
    var datingEnterTime = 0L

    /**
     * home() sends this as visit_time. It stays 0 until some caller assigns it.
     */
    var homePageVisitTime = 0L

    private fun track(event: String, vararg properties: Pair<String, Any?>) {
        // With tracking off, nothing is built, logged or sent.
        if (!openTrack) return
        try {
            val json = JSONObject()
            // Null values become empty strings, so every listed key is still present. For example,
            // block(null) sends {"source":""} rather than an empty object.
            properties.forEach { json.put(it.first, it.second ?: "") }
            LogUtil.d("神策上报事件", "$event：$json")
            SensorsDataAPI.sharedInstance().track(event, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the SDK's distinct id, or an empty string if the id is null or the SDK throws.
     */
    fun getShenCeId(): String = try {
        SensorsDataAPI.sharedInstance().distinctId ?: ""
    } catch (e: Exception) {
        ""
    }

    fun loginShenCe(userId: Long) {
        // Zero or negative ids are never sent to the SDK as a login.
        if (!openTrack || userId <= 0) return
        try {
            SensorsDataAPI.sharedInstance().login(userId.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 启动事件带上用户
     */
    fun appStart(properties: JSONObject) {
        // Adds user_id to the caller's object in place. It sends nothing itself and ignores
        // openTrack.
        try {
            properties.put("user_id", CacheData.mUserId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setDatingEnterTime(time: Long) {
        datingEnterTime = time
    }

    /**
     * This and the one-liners that follow each send one event named after the function. The
     * argument goes under source, except that clickLogin uses login_type and checkCode uses
     * is_click_code.
     */
    fun AP_exit(source: String?) = track("AP_exit", "source" to source)

    fun block(source: String?) = track("block", "source" to source)

    fun report(source: String?) = track("report", "source" to source)

    fun follow(source: String?) = track("follow", "source" to source)

    fun publishDynamic(source: String?) = track("publishDynamic", "source" to source)

    fun clickLogin(loginType: String?) = track("clickLogin", "login_type" to loginType)

    fun checkCode(isClickCode: Boolean) = track("checkCode", "is_click_code" to isClickCode)

    /**
     * Sends the event with an empty property object.
     */
    fun enterInformation() = track("enterInformation")

    /**
     * The value of homePageVisitTime at this moment is what gets sent.
     */
    fun home() = track("home", "visit_time" to homePageVisitTime)

    fun jumpToFamilyChat(source: String?) = track("jumpToFamilyChat", "source" to source)

    fun jumpToLiveRoom(source: String?) = track("jumpToLiveRoom", "source" to source)

    fun familyInvite(isSuccess: Boolean, reason: String?) =
        track("familyInvite", "is_success" to isSuccess, "fail_reason" to reason)

    fun familySquare(source: String?, duration: Long, currentPage: String?) =
        track("familySquare", "source" to source, "duration" to duration, "current_page" to currentPage)

    fun familyView(source: String?, familyName: Any?, stayTime: Long, groupId: String?, event: String?) =
        track(
            "familyView", "source" to source, "family_name" to familyName, "stay_time" to stayTime,
            "group_id" to groupId, "event" to event
        )

    @JvmOverloads
    fun mainFunction(name: String?, visitTime: Long = 0L) =
        track("mainFunction", "function_name" to name, "visit_time" to visitTime)

    fun recharge(source: String?, isSuccess: Boolean) =
        track("recharge", "source" to source, "is_success" to isSuccess)

    fun hello(userName: String?, userId: Any?, source: String?, isSuccess: Boolean, reason: String?) =
        track(
            "hello", "target_name" to userName, "target_id" to userId, "source" to source,
            "is_success" to isSuccess, "fail_reason" to reason
        )

    /**
     * Forwards to hello, so this reports a hello event, with the strings passed in unchanged as
     * target_name and target_id.
     */
    fun reportHello(userNames: String?, userIds: String?, source: String?, isSuccess: Boolean, reason: String?) =
        hello(userNames, userIds, source, isSuccess, reason)

    /**
     * isSuccess is nullable here. A null is sent as an empty string by track.
     */
    fun sendMsg(userId: String?, userName: String?, msgType: Int, source: String?, isSuccess: Boolean?, reason: String?) =
        track(
            "sendMsg", "target_id" to userId, "target_name" to userName, "msg_type" to msgType,
            "source" to source, "is_success" to isSuccess, "fail_reason" to reason
        )

    fun callVideo(
        userId: String?, userName: String?, gender: String?, duration: Long, entryPage: String?,
        isConnected: Boolean, reason: String?, source: String?, callType: String?
    ) = track(
        "callVideo", "target_id" to userId, "target_name" to userName, "gender" to gender,
        "duration" to duration, "entry_page" to entryPage, "is_connected" to isConnected,
        "reason" to reason, "source" to source, "call_type" to callType
    )

    fun receiveVideo(
        inviter: String?, imgUrl: String?, gender: String?, age: Long, city: String?,
        isConnected: Boolean, reason: String?, callType: String?
    ) = track(
        "receiveVideo", "inviter" to inviter, "img_url" to imgUrl, "gender" to gender, "age" to age,
        "city" to city, "is_connected" to isConnected, "reason" to reason, "call_type" to callType
    )

    fun dating(
        userName: String?, age: Any?, userId: Long, action: String?, tab: String?, time: Long,
        isSuccess: Boolean, reason: String?
    ) = track(
        "dating", "target_name" to userName, "age" to age, "target_id" to userId, "action" to action,
        "tab" to tab, "time" to time, "is_success" to isSuccess, "fail_reason" to reason
    )

    fun realName(
        source: String?, name: String?, idCard: String?, face: Any?, picNum: Any?,
        isSuccess: Boolean, reason: String?
    ) = track(
        "realName", "source" to source, "name" to name, "id_card" to idCard, "face" to face,
        "pic_num" to picNum, "is_success" to isSuccess, "fail_reason" to reason
    )

    fun share(
        userId: String?, userName: String?, contentId: String?, title: String?, channel: String?,
        shareType: String?, target: String?
    ) = track(
        "share", "user_id" to userId, "user_name" to userName, "content_id" to contentId, "title" to title,
        "channel" to channel, "share_type" to shareType, "target" to target
    )
}
