/*
 * Sends a named event to the server. setReportEvent maps the event id to a sort number through
 * EventReportEm and turns that number into a list of strings. reportEventToServer then posts the
 * list together with the user id, channel, app version and device id. One shared instance is
 * created lazily under a class lock.
 */
package com.callenia.baselibrary.trakerpoint

import android.text.TextUtils

import com.callenia.baselibrary.bean.EventReportReq
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SystemUtil
import com.callenia.baselibrary.utils.http.RequestBack
import com.callenia.baselibrary.utils.http.RequestManagerNew
import com.google.gson.Gson

/**
 * 点位上报工具类
 */
class ServerReportUtil {

    companion object {
        private var reportUtil: ServerReportUtil? = null
        @JvmStatic
        fun getInstance(): ServerReportUtil {
            // The check is repeated inside the lock so that two threads that both saw null still
            // create only one instance.
            if (reportUtil == null) {
                synchronized(ServerReportUtil::class.java) {
                    if (reportUtil == null) {
                        reportUtil = ServerReportUtil()
                    }
                }
            }
            return reportUtil!!
        }
    }

    /**
     * 根据点位 ID 查找排序号，并上报对应的点位
     */
    fun setReportEvent(eventID: String) {
        if (TextUtils.isEmpty(eventID)) {
            return
        }
        val eventSortNo: Int = EventReportEm.getValueForSortNo(eventID)
        LogUtil.logLogic("---点位上报--eventSortNo---$eventSortNo")
        reportEventToServer(EventReportEm.getValue(eventSortNo))
    }


    /**
     * 点位上报
     */
    private fun reportEventToServer(list: List<String>) {
        if (list.size == 0) {
            return
        }
        val oaId = CacheData.deviceId //OAId
        LogUtil.logLogic("---点位上报--oaId= $oaId")
        val versionCode: String? = SystemUtil.getAppVer()

        val eventParam = EventReportReq(
            CacheData.mUserId,
            list,
            ConfigValue.CHANNEL,
            versionCode,
            oaId
        )
        // A failure goes only to the base RequestBack handling, and nothing here retries the
        // event. A success logs the request body as JSON.
        RequestManagerNew.uploadPoint2(eventParam, 0, object : RequestBack<Any?>() {
            override fun onFail(msg: String?, code: Int, subCode: Int) {
                super.onFail(msg, code, subCode)
            }

            override fun onSuccess(t: Any?, msg: String?, code: Int, subCode: Int) {
                super.onSuccess(t, msg, code, subCode)
                LogUtil.logLogic("----点位上报--upload suc--" + Gson().toJson(eventParam))
            }

        })

    }

}
