/*
 * Records custom tracking events. Each track overload passes an event name to trackEvent, which
 * builds a JSON object from the cached device info, the user id, event name, gender and
 * CacheData.rgTime (keys a, b, c and h), and any extra properties. addEvent sends the object only
 * when the configured upload category is REAL_TIME, and commitRealTimeEvent parses it into a
 * PointUpload and uploads it. init must run first because it stores the configuration and device
 * info that later calls read. Events flagged isToRepeat are limited to ten successful uploads per
 * user, event and day, counted in PointListSp.
 */
package com.callenia.baselibrary.trakerpoint

import androidx.annotation.Keep

import com.callenia.baselibrary.bean.PointUpload
import com.callenia.baselibrary.trakerpoint.trackerdb.PointListSp
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SystemUtil
import com.callenia.baselibrary.utils.http.RequestBack
import com.callenia.baselibrary.utils.http.RequestManagerNew
import com.google.gson.Gson

import org.json.JSONObject

@Keep
object TrackerPoint {

    /**
     * Set only by init. A track call made before init ends in an exception that is caught and
     * printed, so the event is dropped.
     */
    private var config: TrackConfiguration? = null
    private var mDeviceInfo: Map<String, *>? = null

    @Keep
    fun init(config: TrackConfiguration?) {
        // A null config fails here with IllegalArgumentException before anything is stored.
        requireNotNull(config) { "config can't be null" }
        setTrackerConfig(config)
        // Device info is read once here and reused for every event, so identifiers that change
        // later are picked up only when init runs again.
        mDeviceInfo = SensorsDataUtil.getDeviceInfo(KBaseAgent.context.applicationContext)
        LogUtil.d("初始化本地打点类---设备信息：$mDeviceInfo")
        uploadStrategy() //上传策略
    }

    private fun uploadStrategy() {
        // 定时上传策略暂未实现
        when (config!!.uploadCategory) {
            UploadCategory.NEXT_KNOWN_MINUTER.value -> {
            }
        }
    }

    private fun setTrackerConfig(config: TrackConfiguration?) {
        if (config != null) {
            this.config = config
        }
    }

    //---------------------------- 上传策略区域-----------------------------------------

    private fun trackEvent(eventName: String, properties: JSONObject?, isToRepeat: Boolean) {
        val userId = CacheData.mUserId
        val gender = CacheData.mSex
        // A negative user id drops the event before any JSON is built.
        if (userId < 0) return
        // The JSON starts as a copy of the device info map. Properties merged in later can
        // overwrite any key, including a, b, c and h.
        val sendProperties = JSONObject(mDeviceInfo)
        try {
            sendProperties.put("a", userId)
            sendProperties.put("b", eventName)
            sendProperties.put("c", gender)
            sendProperties.put("h", CacheData.rgTime)
            if (properties != null) SensorsDataUtil.mergeJSONObject(properties, sendProperties)
            LogUtil.d("发送的数据-sendProperties: $sendProperties")
            val saveData = sendProperties.toString()
            addEvent(eventName, saveData, isToRepeat)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addEvent(eventName: String, result: String, isToRepeat: Boolean) {
        // Events under any other upload category are neither sent nor saved.
        if (config!!.uploadCategory == UploadCategory.REAL_TIME.value) {
            commitRealTimeEvent(eventName, result, isToRepeat)
            LogUtil.d("实时上传点位 - REAL_TIME - 用户数据 UserData:\n$result\n点位名：$eventName")
        }

    }

    private fun commitRealTimeEvent(eventName: String, result: String, isToRepeat: Boolean) {
        LogUtil.d("实时上传点位：$result")
        // The JSON is parsed back into PointUpload, whose a and b fields build the daily key. For
        // example, user 42 and event login give 42_login_ followed by today's yyyy-MM-dd date, so
        // a new day starts a fresh count.
        val upload = Gson().fromJson<PointUpload>(result, PointUpload::class.java)
        val currentDate = SystemUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
        val key: String = upload.a.toString() + "_" + upload.b.toString() + "_" + currentDate
        if (isToRepeat) { //是否需要重复上报 （次数限制10次以内上报，超过则不上报）
            val uploadTimes: Int = PointListSp.getInstance().getInt(key, 0)
            LogUtil.d("实时上传参数打印：当前日期：$currentDate---当前事件拼接key：$key---上次存储的事件次数：$uploadTimes---")
            // Filtering starts once the stored count reaches 10. Counts rise only on
            // success, so failed uploads do not use up the allowance.
            if (uploadTimes >= 10) { //超过10次直接过滤掉。
                return
            }
        }
        // A failed upload is only logged and is not counted.
        RequestManagerNew.uploadPoint(upload, 0, object : RequestBack<Any?>() {
            override fun onFail(msg: String?, code: Int, subCode: Int) {
                super.onFail(msg, code, subCode)
                LogUtil.d("上传点位失败: $msg --- $code---")
            }

            override fun onSuccess(t: Any?, msg: String?, code: Int, subCode: Int) {
                super.onSuccess(t, msg, code, subCode)
                //如果需要限制存储
                LogUtil.d("上传成功，存储数据: $msg --- $code ---")
                if (isToRepeat) {
                    // Trace with a stored count of 9: the check passes, a successful upload saves
                    // 10, and the next call with the same key returns before uploading.
                    var i: Int = PointListSp.getInstance().getInt(key, 0)
                    //存储
                    i.plus(1).let {
                        i = it
                    }
                    PointListSp.getInstance().saveInt(key, i)
                    LogUtil.d("上传成功，存储数据: " + "次数：$i---key:$key")
                }
            }
        })
    }


    //----------------------------公有方法-----------------------------------------

    /**
     * 这是一个代码打点的一个入口
     * 有自定义属性的传入
     * 代码埋点 -- JAVA
     * @param eventName  事件名称
     * @param properties 自定义属性
     */
    fun track(eventName: String, properties: JSONObject?) {
        LogUtil.d("自定义打点事件：$eventName" + "\n" + properties)
        try {
            // Each overload catches and prints any Exception, so tracking problems are not passed
            // to the caller. Only the three-argument form can turn on the daily limit.
            trackEvent(eventName, properties, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 这是一个代码打点的一个入口
     * 代码埋点  -- JAVA
     *
     * @param eventName 事件名称
     */
    fun track(eventName: String, value: String) {
        LogUtil.d("自定义打点事件：$eventName $value")
        try {
            trackEvent(eventName, null, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 这是一个代码打点的一个入口
     * 代码埋点  -- JAVA
     *
     * @param eventName  事件名称
     * @param isToRepeat 是否需要重复上报   true -需要一天最多上报10次，不能重复上报,超过次数不打点  false -可以重复上报
     */
    fun track(eventName: String, value: String, isToRepeat: Boolean) {
        LogUtil.d("自定义打点事件：$eventName $value")
        try {
            trackEvent(eventName, null, isToRepeat)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 这是一个代码打点的一个入口
     * 代码埋点  -- JAVA
     *
     *
     * @param eventName  事件名称
     */
    fun track(eventName: String) {
        LogUtil.d("自定义打点事件：$eventName")
        try {
            trackEvent(eventName, null, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
